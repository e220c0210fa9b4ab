/*
 * Feeds a level-select grid from two preference strings read through GamePrefs: one character per
 * level for the lock state and one digit per level for stars earned. The constructor builds a
 * LevelState per level and loads the bitmaps, star drawables and font once. getView shows each
 * cell either as locked or as a numbered button with a star image. refreshLevels rereads the
 * strings into the same LevelState objects and notifies the grid. getView uses DisplayScale's
 * static scaling, so a DisplayScale must be constructed first.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callalio.hophop_27535016.R;

public class LevelGridAdapter extends BaseAdapter
{
	private GamePrefs prefs;
	private Typeface typeface;
	private LayoutInflater inflater;
	
	private Bitmap[] lockedBitmaps;
	private Bitmap[] outerBitmaps;
	
	private Drawable[] starDrawables;
	
	private LevelState levels[];	
	
	public LevelGridAdapter(Context context)
	{
		prefs = GamePrefs.getInstance(context);
		
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		lockedBitmaps = new Bitmap[]{BitmapHelper.loadBitmap(context, R.drawable.locked_focus,false),
				BitmapHelper.loadBitmap(context, R.drawable.locked,false)};
		
		
		outerBitmaps = new Bitmap[]{BitmapHelper.loadBitmap(context, R.drawable.outer_focus,false),
				BitmapHelper.loadBitmap(context, R.drawable.outer,false)};
		
		starDrawables = new Drawable[]{BitmapHelper.loadDrawable(context, R.drawable.starearned1,false),
				BitmapHelper.loadDrawable(context, R.drawable.starearned2,false),BitmapHelper.loadDrawable(context, R.drawable.starearned3,false)};
		
		
		
		String levelsLocking = prefs.getLevelsLock();
		
		String starsEarned = prefs.getStarsEarned();
		
		// The lock string's length sets the level count. starsEarned must be at least that long
		// and hold digits at the unlocked positions, or parsing throws.
		levels= new LevelState[levelsLocking.length()];
		
		Log.d("jdoe", "levelsLocking" + levelsLocking.length());
		
		for (int i=0;i<levels.length;i++)
		{
			// A '1' gives locked true and stars 9. getView treats 9 as showing no stars.
			if (levelsLocking.charAt(i) =='1')
			{
				levels[i] = new LevelState();
				levels[i].locked = true;
				levels[i].stars = 9;
				
			}
			else
			{
				levels[i] = new LevelState();
				levels[i].locked = false;
				// Example: lock "001" with stars "230" makes levels 1 and 2 unlocked with 2 and 3
				// stars, and level 3 locked.
				levels[i].stars = Integer.parseInt(""+starsEarned.charAt(i));
			}
		}
		
		
		
		typeface = Typeface.createFromAsset(context.getAssets(), "font/font.ttf");
	}

	@Override
	public int getCount() 
	{
		return levels.length;
	}

	@Override
	public Object getItem(int position) 
	{
		return levels[position];
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{		
		

		// Only newly inflated cells get the size, typeface and text size set here; recycled cells
		// keep theirs, while the per-level content below is set every time.
		if (convertView==null)
		{
			convertView =  inflater.inflate(R.layout.activity_one_grid_screen, parent,false);
			
			TextView tvLevelNum = (TextView)convertView.findViewById(R.id.buttonOneGridChild);
			
			// Every cell's text view takes the locked bitmap's size, so the outer_* background is
			// also drawn at that size.
			tvLevelNum.setLayoutParams(new RelativeLayout.LayoutParams(lockedBitmaps[0].getWidth(),lockedBitmaps[0].getHeight()));
			
			tvLevelNum.setTypeface(typeface);
			
			tvLevelNum.setTextSize(DisplayScale.dpToPx(70));
			
		}
		
		TextView tvLevelNum = (TextView) convertView.findViewById(R.id.buttonOneGridChild);
		
		ImageView stars= (ImageView) convertView.findViewById(R.id.imageViewStarsOneGrid);
		
		LevelState state = (LevelState)getItem(position);
		
		// Locked cells get the locked_* background and no number. All others get the outer_*
		// background, the 1-based level number and possibly stars.
		if (state.locked == true)
		{
			// Visibility is set on both branches because a recycled view may still show stars from
			// another level.
			tvLevelNum.setBackgroundDrawable(BitmapHelper.createStateDrawable(lockedBitmaps[0],lockedBitmaps[1]));
			
			stars.setVisibility(View.INVISIBLE);
			
			tvLevelNum.setText("");
		} 
		else
		{
			tvLevelNum.setBackgroundDrawable(BitmapHelper.createStateDrawable(outerBitmaps[0], outerBitmaps[1]));
			
			tvLevelNum.setText(""+(position+1));
			
			// Values other than 0 to 3 and 9 change nothing here, so a recycled view keeps its
			// earlier star image.
			if (state.stars == 0 || state.stars == 9)
			{
				stars.setVisibility(View.INVISIBLE);
			}
			if (state.stars == 1)
			{
				stars.setVisibility(View.VISIBLE);
				
				stars.setBackgroundDrawable(starDrawables[0]);
				
				RelativeLayout.LayoutParams starParams = new RelativeLayout.LayoutParams(starDrawables[0].getBounds().width(),starDrawables[0].getBounds().height());
				
				// Places the stars 10 scaled pixels from the left and 40 scaled pixels above the
				// cell's bottom; a 200 px cell with scaleY 1.5 gets a top margin of 140.
				starParams.setMargins((int)DisplayScale.scaleWidth(10), (int)(lockedBitmaps[0].getHeight()- DisplayScale.scaleHeight(40)), 0, 0);
				
				stars.setLayoutParams(starParams);
				
			}
			else if (state.stars == 2)
			{
				stars.setVisibility(View.VISIBLE);
				
				stars.setBackgroundDrawable(starDrawables[1]);
				
				RelativeLayout.LayoutParams starParams = new RelativeLayout.LayoutParams(starDrawables[1].getBounds().width(),starDrawables[1].getBounds().height());
				
				starParams.setMargins((int)DisplayScale.scaleWidth(10), (int)(lockedBitmaps[0].getHeight()- DisplayScale.scaleHeight(40)), 0, 0);
				
				stars.setLayoutParams(starParams);
			}
			else if (state.stars == 3)
			{
				stars.setVisibility(View.VISIBLE);
				
				stars.setBackgroundDrawable(starDrawables[2]);
				
				RelativeLayout.LayoutParams starParams = new RelativeLayout.LayoutParams(starDrawables[2].getBounds().width(),starDrawables[2].getBounds().height());
				
				starParams.setMargins((int)DisplayScale.scaleWidth(10), (int)(lockedBitmaps[0].getHeight()- DisplayScale.scaleHeight(40)), 0, 0);
				
				stars.setLayoutParams(starParams);
			}
		}
		
		
		
		
		
		return convertView;
	}
	
	
	public void refreshLevels()
	{
			
		// Reuses the LevelState objects from the constructor, so this string must not be longer
		// than the level count built then.
		String levelsLocking = prefs.getLevelsLock();
		
		String starsEarned = prefs.getStarsEarned();
		
		
		
		for (int i=0;i<levelsLocking.length();i++)
		{
			
			
			if (levelsLocking.charAt(i) =='1')
			{
				
				levels[i].locked = true;
				levels[i].stars = 9;
				
			}
			else
			{
				
				levels[i].locked = false;
				Log.d("adapter","here is stars Earned " + starsEarned + "   levels" + i);
				levels[i].stars = Integer.parseInt(""+starsEarned.charAt(i));
				
			}
			// Sits inside the loop, so the grid is notified once per level, each time after that
			// level is updated.
			notifyDataSetChanged();
		}	
		
		
	}

}
