/*
 * Holds the player's state: grid cell, the cell saved before a move, pixel position, direction and
 * a powerful flag. draw paints the current frame at the pixel position and advances a two-frame
 * animation. currentBitmap picks the powered or normal pair by the flag, with the same frame index
 * for both.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.callalio.hophop_27535016.R;

public class HoppieSprite {

	private int direction;
	private Bitmap[] powerfulBitmaps;
	private Bitmap[] normalBitmaps;
	private boolean powerful;
	private float posX;
	private float posY;
	private int gridX;
	private int prevGridY;
	private int prevGridX;

	public int getGridY() {
		return gridY;
	}

	public float getPosX() {
		return posX;
	}

	public float getPosY() {
		return posY;
	}

	/**
	 * Call before changing gridX or gridY, so that getPrevGridX and getPrevGridY return the cell
	 * being left.
	 */
	public void savePreviousPosition() {
		this.prevGridX = gridX;
		this.prevGridY = gridY;
	}

	public int getPrevGridX() {
		return prevGridX;
	}

	public int getPrevGridY() {
		return prevGridY;
	}

	private int gridY;
	private int frame;
	private int frameCounter;
	private int count = 3;

	public int getGridX() {
		return gridX;
	}

	public boolean isPowerful() {
		return powerful;
	}

	public void setGridY(int i) {
		gridY = i;
	}

	/**
	 * The bitmaps come from BitmapCache, so every sprite shares the same four images. The pixel
	 * position stays at 0,0 until setPosX and setPosY run.
	 */
	public HoppieSprite(Context context, int startX, int startY) {
		this.gridX = startX;
		this.gridY = startY;
		powerfulBitmaps = new Bitmap[] {			
				BitmapCache.getBitmap(context, R.drawable.hoppie_powerfull1,
						false),
				BitmapCache.getBitmap(context, R.drawable.hoppie_powerfull2,
						false) };
		normalBitmaps = new Bitmap[] {				
				BitmapCache.getBitmap(context, R.drawable.hoppie1, false),
				BitmapCache.getBitmap(context, R.drawable.hoppie2, false) };
	}

	public void setPowerful(boolean powerful) {
		this.powerful = powerful;
	}

	public void setPosX(float posX) {
		this.posX = posX;
	}

	public void setPosY(float posY) {
		this.posY = posY;
	}

	public void setGridX(int gridX) {
		this.gridX = gridX;
	}
	
	
	public Bitmap currentBitmap() {
		if (powerful) {
			return powerfulBitmaps[frame];
		}
		return normalBitmaps[frame];
	}

	public void draw(Canvas canvas) {
		canvas.drawBitmap(currentBitmap(), posX, posY,
				null);
		// With count 3 the frame flips when frameCounter reaches 7. The first flip comes on the
		// eighth draw and each later one seven draws after it. The bitmap is drawn before the
		// check, so the new frame shows on the next draw.
		if (frameCounter == count + 4) {
			frameCounter = 0;
			if (frame == 0) {
				frame = 1;
			} else {
				frame = 0;
			}
		}
		frameCounter++;
	}

	public int getDirection() {
		return direction;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}
}
