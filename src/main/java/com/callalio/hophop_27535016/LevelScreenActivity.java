/*
 * Shows the level-selection grid and sends the chosen level to the play screen. onCreate loads the
 * shared GamePrefs progress, calls savePreviousUnlocking, and fills a screen-sized GridView from
 * LevelGridAdapter. A tap checks the lock string from GamePrefs, logs an analytics event and
 * starts PlayScreenActivity with request code 100. onActivityResult then refreshes the grid and
 * may close this screen. The back button and a play result of 20 both finish with result code 106,
 * so the caller sees one code for either way of leaving.
 */
package com.callalio.hophop_27535016;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

import app.ui.BitmapCache;
import app.ui.BitmapHelper;
import app.ui.DisplayScale;
import app.ui.GamePrefs;
import app.ui.LevelGridAdapter;

public class LevelScreenActivity extends Activity implements
		AdapterView.OnItemClickListener {
	private LevelGridAdapter levelAdapter;
	private Typeface typeface;
	private GamePrefs progress;
	private GridView gridView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_level_grid_screen);
		findViewById(R.id.relativeLayoutLevelScreenActivity)
				.setBackgroundDrawable(
						new BitmapDrawable(BitmapCache.getBitmap(this,
								R.drawable.background_playscreen, true)));
		// Grid size is the screen size minus the scaled 200 on each axis, which leaves room for
		// the scaled 100 margins set next on both sides.
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
				(int) (DisplayScale.getScreenWidth() - DisplayScale
						.scaleWidth(200)),
				(int) (DisplayScale.getScreenHeight() - DisplayScale
						.scaleHeight(200)));
		param.setMargins((int) DisplayScale.scaleWidth(100),
				(int) DisplayScale.scaleHeight(100),
				(int) DisplayScale.scaleWidth(100),
				(int) DisplayScale.scaleHeight(100));

		this.typeface = Typeface.createFromAsset(getAssets(), "font/font.ttf");
		progress = GamePrefs.getInstance(this);
		progress.savePreviousUnlocking();
		levelAdapter = new LevelGridAdapter(this);
		gridView = (GridView) findViewById(R.id.gridView1);
		gridView.setLayoutParams(param);
		gridView.setAdapter(levelAdapter);
		gridView.setHorizontalSpacing((int) DisplayScale.scaleWidth(30));
		gridView.setVerticalSpacing((int) DisplayScale.scaleWidth(30));
		gridView.setCacheColorHint(0);
		gridView.setOnItemClickListener(this);

		Button b = (Button) findViewById(R.id.buttonLevelScreenBack);
		Drawable btnDrawBack = BitmapHelper.createStateDrawable(
				BitmapCache.getBitmap(this, R.drawable.button_popup_focus,
						false),
				BitmapCache.getBitmap(this, R.drawable.button_popup, false));
		b.setBackgroundDrawable(btnDrawBack);
		// The button takes its size from the state drawable's bounds, so it matches the bitmap
		// rather than the layout file.
		b.setLayoutParams(new RelativeLayout.LayoutParams(btnDrawBack.getBounds().width(),
				btnDrawBack.getBounds().height()));
		b.setTypeface(this.typeface);
		b.setPadding(0, 0, 0, 0);
		b.setTextSize(DisplayScale.dpToPx(40));
		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlock progress is saved before setResult and finish, so the caller sees updated
				// prefs when it receives 106.
				progress.saveNowUnlocking();
				setResult(106);
				finish();
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String levelsLock = progress.getLevelsLock();
		progress.getStarsEarned().charAt(0);

		// A '1' at the tapped index marks the level locked; any other character lets it be played.
		// The lock string must have at least as many characters as the grid has cells.
		if (levelsLock.charAt(position) == '1') {
			Toast.makeText(this, "LEVELS LOCKED",
					Toast.LENGTH_SHORT).show();
		} else {

			Map<String, String> levelParams = new HashMap<String, String>();
			// Position is zero-based, so tapping the first cell sends "1".
			levelParams.put("LEVEL_NO", (position + 1) + "");
			// The value gets a leading space, e.g. " true".
			levelParams.put("LEVEL_ALREADY_CLEARED",
					" " + isLevelCleared(position));
			FlurryAgent.logEvent("LEVEL_PLAYED", levelParams);

			Intent in = new Intent(LevelScreenActivity.this,
					PlayScreenActivity.class);
			in.putExtra("levelToPlay", position);
			// Request code 100 is the only one onActivityResult handles.
			startActivityForResult(in, 100);
		}
	}

	private boolean isLevelCleared(int position) {
		// Treats the cell just before the first '1' as the newest unlocked level. For example,
		// with "0001…" indexOf gives 3 and lastLevel is 2, so position 2 counts as not cleared and
		// positions 0 and 1 count as cleared. With no '1' at all, lastLevel is -2 and every level
		// counts as cleared.
		int lastLevel = progress.getLevelsLock().indexOf("1") - 1;
		if (lastLevel == position) {
			return false;
		} else
			return true;
	}

	@Override
	public void onBackPressed() {
		progress.getNowUnlocking();
		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 100) {

			// Refresh runs for every result code, so unlocks earned during play appear even when
			// the player returns normally.
			levelAdapter.refreshLevels();
			if (resultCode == 20) {
				progress.getNowUnlocking();
				setResult(106);
				finish();
			}
		}
	}
}
