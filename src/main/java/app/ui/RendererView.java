/*
 * Runs a render loop on a thread it creates. resume sets running and starts run; each pass updates
 * a smoothed frame rate, draws one frame through the activity's current screen, and sleeps out the
 * rest of the 1/GameConfig.FPS budget. The SurfaceHolder callbacks keep surfaceHolder current and
 * gate drawing through surfaceReady. A frame locks the canvas, hands it to GameActivity.graphics,
 * runs the screen's update, render and present, overlays the frame rate and posts. clipBounds is
 * shared with onConfigurationChanged under the view's lock.
 */
package app.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.ajani.gameframework.impl.GameActivity;

/**
 * Renders on its own thread: resume() starts the loop, and pause() stops it and waits for the
 * thread to end.
 */
public class RendererView extends SurfaceView implements SurfaceHolder.Callback, Runnable
{
	private long frameStartTime;
	private long lastFrameTime;
	private long sleepMillis;
	private Paint fpsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private float frameRate;
	private Rect clipBounds;
	private volatile Canvas canvas;
	protected Thread thread;
	protected GameActivity activity;
	protected SurfaceHolder surfaceHolder;
	/**
	 * volatile so the render thread sees pause clear it; the loop then ends after its current
	 * pass.
	 */
	private volatile boolean running;
	private boolean surfaceReady;
	
	/**
	 * Registers no surface callback, so surfaceReady stays false and drawFrame draws nothing for a
	 * view built this way.
	 */
	public RendererView(Context context, AttributeSet attr)
	{
		super(context, attr);
	}
	@TargetApi(11)
	public RendererView(GameActivity activity)
	{
		super(activity);
		fpsPaint.setColor(Color.RED);
		fpsPaint.setTextSize(20f);
		this.activity = activity;
		surfaceHolder = getHolder();
		// Registering makes the surface methods below run, and they set surfaceReady.
		surfaceHolder.addCallback(this);
		
	}
	
    @Override
    protected synchronized void onConfigurationChanged(Configuration newConfig) {
        // clip bounds are measured again on the next frame
        clipBounds = null;
    }
    
    @Override
	public void surfaceCreated(SurfaceHolder holder) {
    	surfaceHolder = holder;
    	surfaceReady = true;
    
    }

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		surfaceHolder  = holder;
		
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceReady = false;
	}

	@Override
	public void run() {
		frameStartTime = lastFrameTime =  System.nanoTime();
		System.out.println("Thread " + running);
		while(running)
		{
			 updateFrameRate();
		     drawFrame();
		     try {
				updateSleepTime();
				// An overrun frame gives a negative value, so no sleep is taken.
				if(sleepMillis > 0)
				 Thread.sleep(sleepMillis);
			 } catch (InterruptedException e) {	
				
			}
			 // Taken after the sleep, so the next pass's budget is measured from here.
			 frameStartTime = System.nanoTime();
		}
		
	}

	public void drawFrame()
	{
		// Skips the frame while no surface exists; lockCanvas can still return null, which is
		// checked next.
		if(!surfaceReady) return;	
		canvas = surfaceHolder.lockCanvas();
		if(canvas == null) return;
		// The shared graphics object draws into this canvas, so it must be set before the screen
		// updates and renders.
		GameActivity.graphics.canvas = canvas;
		activity.getCurrentScreen().update();
		activity.getCurrentScreen().render();
		activity.getCurrentScreen().present();
		// The clip bounds are read once from a locked canvas and reused until the configuration
		// changes.
		synchronized (this) {
			if (clipBounds == null) {
				clipBounds = new Rect();
			    canvas.getClipBounds(clipBounds);
			}

			canvas.drawText("FrameRate : " +frameRate, 10, 20, fpsPaint);	
			// Posting comes last, so the frame-rate text is drawn over the scene.
			surfaceHolder.unlockCanvasAndPost(canvas);
		}
		
		
	}
	
	private void updateSleepTime()
	{
		long time = System.nanoTime();
		// Sleep is the frame budget minus the time spent. At 60 FPS the budget is 16,666,666 ns,
		// so a 10 ms frame leaves 6,666,666 ns, which becomes 6 ms.
		long sleepNanos =  ((1000000000/GameConfig.FPS) - (time - frameStartTime));
	    sleepMillis =  sleepNanos / 1000000;
	}
	
	private void updateFrameRate()
	{
		long frameTime =  this.frameStartTime - lastFrameTime;
		// On the first pass both times are equal, so this skips a division by zero.
		if(frameTime > 0)
		this.frameRate = (frameRate * .90f ) + (1.0f/(frameTime *1.0f/1000000000f))*0.10f;
	   // Taken after the update, so the next frameTime spans this pass's drawing and sleep.
	   this.lastFrameTime =  System.nanoTime();
	}

	public void resume()
	{
		// Set before the thread starts, so run's loop condition holds on its first check; each
		// call creates a new thread.
		running = true;
		thread = new Thread(this);
		thread.start();
		
		System.out.println("RendererView.resume()");
	}
	
	public void pause()
	{
		running = false;
		// Must follow resume(), because thread is null before it. Retries the join until the
		// render thread has ended, even when interrupted.
		while(true)
		{
			try {
				thread.join();
				break;
			} catch (InterruptedException e) {
				Logger2.debug(e.getMessage());
			}
		}
	}

}
