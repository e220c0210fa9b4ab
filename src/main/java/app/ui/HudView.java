/*
 * The constructor fixes the paint, bitmaps and x positions once. onDraw draws the header bitmap,
 * then the level text and the "Life" label on one baseline, then three hearts. The setters for
 * score, lives and level each store the value and call invalidate, so the view is drawn again with
 * the new state.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;

import com.callalio.hophop_27535016.R;

/**
 * Header strip showing the level, a "Life" label and three heart icons, all sized from
 * ScreenMetrics2.screenWidth.
 */
public class HudView extends View{

	private Paint textPaint;
	private int score;
	/**
	 * The default of 2 makes all three hearts appear filled before setLifes is called.
	 */
	private int lives = 2;
	private int level;
	private Bitmap headerBitmap;
	private float heartsX;
	private float lifeX , levelX;
	private Bitmap[] lifeBitmaps;
	
	public HudView(Context context) {
		super(context);
		textPaint = new Paint();
		headerBitmap = BitmapCache.getBitmap(context, R.drawable.headerabove, false);
		Typeface font = Typeface.createFromAsset(context.getAssets(), "font/font.ttf");
		textPaint.setTypeface(font);
		textPaint.setTextSize(ScreenMetrics2.screenWidth*0.05f);
		textPaint.setColor(Color.WHITE);
		levelX = ScreenMetrics2.screenWidth*0.02f;
		lifeX = ScreenMetrics2.screenWidth*0.4f;
	    heartsX = ScreenMetrics2.screenWidth*0.53f;
	    lifeBitmaps = new Bitmap[]{	BitmapCache.getBitmap(context, R.drawable.alive, false),
    		BitmapCache.getBitmap(context, R.drawable.nolife, false)};
	}
	
	
	@Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(headerBitmap, 0, 0, null);
        // Ascent is negative, so negating it gives a positive baseline offset of 3.5/4 of the
        // text's ascent below the top.
        canvas.drawText("Level - "+level, levelX, -textPaint.ascent()*3.5f/4, textPaint);
        canvas.drawText("Life", lifeX, -textPaint.ascent()*3.5f/4, textPaint);
        for (int i = 1; i <= 3; i++) {
            // lives+1 hearts are filled: with lives 0, only i=1 passes and two empty hearts
            // follow; with lives 2 or more, all three are filled.
            if (i <= lives+1)
            {
                // Hearts are spaced by bitmap width plus 10 px; with 40 px wide bitmaps they sit
                // at heartsX, heartsX+50 and heartsX+100.
                canvas.drawBitmap(lifeBitmaps[0],  heartsX + (i-1) * (lifeBitmaps[0].getWidth() + 10),  DisplayScale.scaleHeight(10), null);
            }
            else
            {
                canvas.drawBitmap(lifeBitmaps[1],  heartsX + (i-1) * (lifeBitmaps[1].getWidth() + 10),  DisplayScale.scaleHeight(10), null);
            }
        }
       
    }
    
    public void setScore(int score) {
        this.score = score;
        invalidate();
    }
    
    public void setLifes(int lives) {
        this.lives = lives;
        invalidate();
    }

    public void setCurrentLevel(int level) {
    	this.level = level ;
        invalidate();
    }
}
