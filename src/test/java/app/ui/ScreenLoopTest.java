/*
 * Drives a ScreenHandler through RendererView and the touch pipeline without a real surface or
 * touch screen. setUp builds a GameActivity whose input manager hands back the test's own touches
 * list. It links that activity both ways to an anonymous ScreenHandler, which appends update,
 * render and present to calls and collects every event it passes to onUnhandledEvent. One test
 * checks the frame order and the canvas; the other presses, releases and misses an ImageButton2.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import com.ajani.gameframework.impl.GameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ScreenLoopTest
{
	private final ArrayList<TouchEvent> touches = new ArrayList<TouchEvent>();
	private final ArrayList<TouchEvent> unhandled = new ArrayList<TouchEvent>();
	private String calls = "";
	private GameActivity activity;
	private ScreenHandler screen;

	@Before
	public void setUp()
	{
		activity = Robolectric.buildActivity(GameActivity.class).create().get();
		// The input holder is replaced so getTouchEvents returns the list each test fills, and
		// onTouch consumes nothing.
		activity.input = new InputEventHolder();
		activity.input.inputManager = new GestureTouchListener()
		{
			@Override
			public ArrayList<TouchEvent> getTouchEvents() { return touches; }

			@Override
			public boolean onTouch(View v, MotionEvent event) { return false; }
		};
		screen = new ScreenHandler()
		{
			@Override
			protected void load() { }

			@Override
			protected void update() { calls += "update "; }

			@Override
			protected void render() { calls += "render "; }

			@Override
			protected void present() { calls += "present"; }

			@Override
			protected void onUnhandledEvent(TouchEvent event) { unhandled.add(event); }
		};
		screen.activity = activity;
		activity.activeScreen = screen;
	}

	@Test
	public void drawFrameRunsTheActiveScreen()
	{
		// Robolectric's own surface holder gives no canvas, so this one hands out a bitmap's.
		final Canvas canvas = new Canvas(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
		// Only lockCanvas answers, with the bitmap canvas; every other SurfaceHolder method
		// returns null.
		SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { SurfaceHolder.class },
				(proxy, method, args) -> method.getName().equals("lockCanvas") ? canvas : null);
		RendererView view = new RendererView(activity);
		view.surfaceCreated(holder);
		view.drawFrame();
		// One frame runs each step once, in this order.
		assertEquals("update render present", calls);
		assertSame(canvas, GameActivity.graphics.canvas);
	}

	@Test
	public void touchesPressAndReleaseButtonsAndTheRestGoUnhandled()
	{
		ImageButton2 button = new ImageButton2();
		button.normalImage = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		button.pressedImage = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		button.bounds = new RectF(10, 10, 50, 50);
		// The list keeps one event, and each processTouchEvents call reads it anew, so set(0, ...)
		// below swaps the touch in place.
		touches.add(touch(0, 20, 20));
		// a screen with no buttons hands the touch on
		screen.processTouchEvents();
		assertSame(touches.get(0), unhandled.get(0));
		screen.buttons.add(button);

		// Action 0 at (20, 20), inside bounds 10..50, shows the pressed image.
		screen.processTouchEvents();
		assertSame(button.pressedImage, button.currentImage);
		// Action 1 at the same point puts the normal image back.
		touches.set(0, touch(1, 20, 20));
		screen.processTouchEvents();
		assertSame(button.normalImage, button.currentImage);
		// A press at (100, 100) misses the bounds, leaves the button alone and goes to
		// onUnhandledEvent.
		TouchEvent outside = touch(0, 100, 100);
		touches.set(0, outside);
		screen.processTouchEvents();
		assertSame(button.normalImage, button.currentImage);
		assertSame(outside, unhandled.get(unhandled.size() - 1));
	}

	private static TouchEvent touch(int action, int x, int y)
	{
		TouchEvent event = new TouchEvent();
		event.action = action;
		event.x = x;
		event.y = y;
		return event;
	}
}
