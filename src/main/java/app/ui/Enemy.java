/*
 * Holds one board enemy: its grid cell, pixel position, the path of GridSize steps it follows, its
 * frightened and harmed state and its animation. Outside code sets a path with setPath and then
 * calls nextStep repeatedly to take one step at a time. updatePosition gives the enemy to a new
 * BoardSearch. draw picks a two-frame sprite set by state and toggles the frame by its own tick
 * count.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.callalio.hophop_27535016.R;

import java.util.Vector;

public class Enemy
{
	private int gridY, gridX;

	private float x;

	private float y;

	private GridSize target;

	private Vector path;

	private Bitmap[] sprites;

	private Bitmap[] frightenedFrames;
	
	private Bitmap[] harmedFrames;

	private int frame;

	private int pathIndex;

	private int type;

	public boolean visible;

	private int animTick;

	public boolean paused;

	private int waitTicks;

	private boolean active = true;

	public boolean movingHorizontally, movingVertically;

	private boolean frightened;

	private boolean harmed;
	
	private int delay;

	public Enemy(Context context, int x, int y, int type)
	{
		this.gridX = x;

		this.gridY = y;

		this.type = type;

		frightenedFrames = new Bitmap[]
		{ BitmapCache.getBitmap(context, R.drawable.frightened1,false),
				BitmapCache.getBitmap(context, R.drawable.frightened2,false) };
		
		harmedFrames = new Bitmap[]
		{ BitmapCache.getBitmap(context, R.drawable.snake_harmed1,false),
				BitmapCache.getBitmap(context, R.drawable.snake_harmed2,false) };
	
		// Sets the first path and counters. The normal-state sprites still have to come later from
		// setBitmaps.
		reset();
	}

	/**
	 * Resets the enemy's path and state.
	 */
	public void reset()
	{
		// Grid and pixel position, target, type and sprite arrays stay as they are.
		path = new Vector();

		frightened = false;

		active = true;
		
		delay = 0;
		
		harmed = false;
		
		harmed = false;
		
		frame = 0;
		
		animTick = 0;
		
		paused = false;
		
		paused = false;
		
		waitTicks = 0;
		
		// Starts at -1 so that the first nextStep returns element 0.
		pathIndex = -1;
	}

	public void setPosX(float pX)
	{
		this.x = pX; 
	}

	public void setPosY(float pY)
	{
		this.y = pY;
	}
	
	public void setGridY(int gridY)
	{
		this.gridY = gridY; 
	}

	public void setGridX(int gridX)
	{
		this.gridX = gridX;
	}

	public float getX()
	{
		return x;
	}

	public float getY()
	{
		return y;
	}
	
	public int getGridY()
	{
		return gridY; 
	}

	public int getGridX()
	{
		return gridX;
	}

	public GridSize getTarget()
	{
		return target;
	}

	public void moveTo(GridSize inPath)
	{
		target = inPath;
	}

	public void setPath(Vector inPath)
	{
		path = inPath;
	}

	/**
	 * Returns the next co-ordinates along the path, or null if there is no step this call.
	 */
	public GridSize nextStep()
	{
		// While frightened and not harmed, only move on every third call
		if (frightened && !harmed && waitTicks != 2)
		{
			// Trace while frightened: the first two calls return null as waitTicks goes from 0 to
			// 1 and from 1 to 2. The third call sees 2, steps and resets waitTicks to 0.
			waitTicks++;

			return null;
		}

		// Already at the last coordinate
		if (pathIndex+ 1 == path.size())
		{
			// With an empty path and pathIndex -1 this holds at once. Either way, the step below
			// is skipped and null is returned.
			active = false;
		}

		if (path instanceof Vector && pathIndex +1 < path.size())
		{
			pathIndex++; 
			waitTicks = 0;
			
			return (GridSize) path.elementAt(pathIndex);
		}
		else
		{
			return null;
		}
	}

	public Vector getPath()
	{
		return path;
	}

	public void setBitmaps(Bitmap[] inSprites)
	{
		sprites = inSprites;
	}

	public void setPathIndex(int pathIndex)
	{
		this.pathIndex = pathIndex;
	}

	public int getType()
	{
		return type;
	}

	public void setFrightened(boolean pFrightened)
	{
		frightened = pFrightened;
	}

	public void updatePosition()
	{
		// Builds a new BoardSearch on each call and gives it this enemy.
		new BoardSearch().solve(this);
	}
	
	public void setActive(boolean b)
	{
		this.active = b;
	}

	public boolean isFrightened()
	{
		return frightened;
	}
	
	public boolean isHarmed()
	{
		return harmed;
	}
	
	public void setDead(boolean harmed)
	{
		// Sets the harmed flag that draw and nextStep read.
		this.harmed = harmed;
	}

	public void setDelay (int src)
	{
		this.delay = src;
	}
	
	public int getDelay ()
	{
		return delay;
	}
	
	public void draw(Canvas canvas)
	{

		// frightened wins when both flags are set. The normal case needs setBitmaps to have
		// supplied at least two frames, because frame reaches 1.
		if (frightened)
		{
			canvas.drawBitmap(frightenedFrames[frame], x, y, null);
		}
		else if (harmed)
		{
			canvas.drawBitmap(harmedFrames[frame], x, y, null);	
		}
		else 
		{
			canvas.drawBitmap(sprites[frame], x, y, null);
		}
		

		// Periodically toggle between the two animation frames
		if (animTick == 7)
		{
			animTick = 0;

			if (frame == 0)
			{
				frame = 1;
			}
			else
			{
				frame = 0;
			}
		}
		animTick++;
	}
	
	/**
	 * Snapshot of the grid position, taken by savePreviousPosition().
	 */
	
	private int prevGridX;
	
	private int prevGridY;
	
	/**
	 * Copies gridX into prevGridX and gridY into prevGridY.
	 */
	public void savePreviousPosition ()
	{
		prevGridX = gridX;
		
		prevGridY = gridY;
		 
	}
	public int getPrevGridX()
	{
		return prevGridX;
		
	}
	public int getPrevGridY()
	{
		return prevGridY;
		
	}
}
