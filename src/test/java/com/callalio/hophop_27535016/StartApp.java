/*
 * Draws the launched start screen's decor view, at the size it was laid out to, into an ARGB_8888
 * bitmap and compresses it to PNG, where the quality argument 100 has no effect. Native graphics
 * mode gives the canvas real pixels to draw.
 */
package com.callalio.hophop_27535016;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start under Robolectric, its host here: launches the start screen from the launcher
 * intent on a 1280x768 landscape screen and writes a picture of it to target/start-screen.png.
 * Run with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp
{
	@Test
	public void start() throws Exception
	{
		View screen = TestApp.start().getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		// The target directory must already exist, or FileOutputStream throws
		// FileNotFoundException.
		FileOutputStream out = new FileOutputStream("target/start-screen.png");
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Start screen written to target/start-screen.png");
	}
}
