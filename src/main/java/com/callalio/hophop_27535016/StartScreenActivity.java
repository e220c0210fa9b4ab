/*
 * Runs the game's start menu: it lays out five scaled menu buttons plus sound and Facebook
 * buttons, loops background music, and sends each click to the level screen, help dialog,
 * more-apps, billing, a share chooser or a Facebook posting chain. Lifecycle callbacks share state
 * through GamePrefs: onRestart compares the now and previous unlocking counters to offer a brag
 * prompt, and onStart uses a launch flag and a review flag to show a rate prompt, skipped once via
 * returningFromDialog when onRestart has just shown a dialog. The static gameStartTime set on Play
 * is read in onActivityResult to log session length in seconds. Everything else depends on
 * settings and backgroundMusic, which onCreate creates.
 */
package com.callalio.hophop_27535016;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;

import app.ui.AppHelper;
import app.ui.BitmapCache;
import app.ui.BitmapHelper;
import app.ui.BragDialogFragment;
import app.ui.BundleCallback;
import app.ui.DisplayScale;
import app.ui.ExitDialog;
import app.ui.FacebookHelper;
import app.ui.GamePrefs;
import app.ui.HelpDialog;
import app.ui.RateUsDialog;
import app.ui.ResultCallback;
import app.ui.ScreenMetrics2;
import app.ui.AdsManager;
import app.ui.ThanksDialog;

public class StartScreenActivity extends FragmentActivity  implements View.OnClickListener
{

	/**
	 * Created in onCreate and released in onDestroy; onResume starts it only when sound is on, and
	 * onPause pauses it without touching the saved setting.
	 */
	private MediaPlayer backgroundMusic;
	private ImageButton soundButton;
	/**
	 * Built once in setupButtons and swapped onto soundButton each time the sound setting is
	 * toggled.
	 */
	private Drawable muteDrawable,soundDrawable;

	/**
	 * Loaded in setupButtons and reused by onPrepareDialog to style the help dialog's texts.
	 */
	private Typeface typeface;


	
	private GamePrefs settings;



	/**
	 * Static, so it outlives this activity instance; it holds the millisecond time Play was
	 * pressed, and zero means no timed session is open.
	 */
	private static long gameStartTime;

	/**
	 * Set when onRestart shows the brag dialog; onStart, which runs right after onRestart, reads
	 * it to skip the rate prompt in that cycle and then clears it.
	 */
	private boolean returningFromDialog;
	
	/**
	 * Public static flag; onResume clears it only when the game is unpurchased, not in debug and
	 * the network is available.
	 */
	public static boolean pendingRefresh;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Created before setupButtons, which places buttons using DisplayScale's screen width,
		// height and dp helpers.
		new DisplayScale(this);
		setContentView(R.layout.activity_start_screen);
		findViewById(R.id.startScreenLayoutId).setBackgroundDrawable(new BitmapDrawable(BitmapHelper.loadBitmap(this, R.drawable.mainbg,true)));
		// Needed before setupButtons, which reads the purchase and sound state from it.
		settings = GamePrefs.getInstance(this);
		setupButtons();
		
		ScreenMetrics2.loadScreenMetrics(this);
		AppHelper.init();
		AdsManager.start(this);
		// The analytics session opens only when enabled and outside debug; onDestroy ends it under
		// the same condition.
		if(AppHelper.flurryEnabled && !AppHelper.isDebug) {
			FlurryAgent.onStartSession(this, AppHelper.resolveKey(this, getResources().getString(R.string.com_flurry_product_api_key)));
		}
		Log.d("tester", "here is device width "+ScreenMetrics2.screenWidth + "device height"+ScreenMetrics2.screenHeight);
		
		// Created but not started here; onResume starts it when sound is on.
		backgroundMusic = MediaPlayer.create(getApplicationContext(), R.raw.home_screen);
		backgroundMusic.setLooping(true);
	}
	
	/**
	 * Id 25 is the help dialog shown from the Help click; any other id goes to the base
	 * implementation.
	 */
	@Override
	protected Dialog onCreateDialog(int id, Bundle args)
	{
		Dialog dialog;
		
		switch(id)
		{
		case 25:
			dialog = new HelpDialog(this);
			break;

		default:
			dialog = super.onCreateDialog(id);
		}
		
		return dialog;
	}

	private void setupButtons()
	{
		typeface = Typeface.createFromAsset(getAssets(), "font/font.ttf");

		// Play Button
		Button btnPlay = (Button)findViewById(R.id.buttonPlayStartScreen);
		// Each menu button gets normal and focus images at x = 4.6% of screen width; y steps by
		// about 0.13 of screen height (0.364, 0.494, 0.625, 0.755, 0.885) to stack the five
		// buttons, so on an 800 px tall screen Play sits at about y = 291.
		BitmapHelper.setButtonImage(btnPlay, R.drawable.button_mainscreen, R.drawable.button_mainscreen_focus, DisplayScale.getScreenWidth() * 0.046f, DisplayScale.getScreenHeight() * 0.364f, this);
		btnPlay.setTextSize(DisplayScale.dpToPx(40));
		btnPlay.setOnClickListener(this);
		btnPlay.setTypeface(typeface);
		
		//Button Help
		btnPlay = (Button)findViewById(R.id.buttonHelpStartScreen);
		BitmapHelper.setButtonImage(btnPlay, R.drawable.button_mainscreen, R.drawable.button_mainscreen_focus, DisplayScale.getScreenWidth() * 0.046f, DisplayScale.getScreenHeight() * 0.494f, this);
		btnPlay.setTextSize(DisplayScale.dpToPx(40));
		btnPlay.setTypeface(typeface);
		btnPlay.setOnClickListener(this);
		
		
		//Get Apps Button
		btnPlay = (Button)findViewById(R.id.buttonGetMoreAppsStartScreen);
		BitmapHelper.setButtonImage(btnPlay, R.drawable.button_mainscreen, R.drawable.button_mainscreen_focus, DisplayScale.getScreenWidth() * 0.046f, DisplayScale.getScreenHeight() * 0.625f, this);
		btnPlay.setTextSize(DisplayScale.dpToPx(40));
		btnPlay.setTypeface(typeface);
		btnPlay.setOnClickListener(this);
		
		// Remove Ads
		btnPlay = (Button)findViewById(R.id.buttonRemoveAdsStartScreen);
		BitmapHelper.setButtonImage(btnPlay, R.drawable.button_mainscreen, R.drawable.button_mainscreen_focus, DisplayScale.getScreenWidth() * 0.046f, DisplayScale.getScreenHeight() * 0.755f, this);
		btnPlay.setTextSize(DisplayScale.dpToPx(40));
		btnPlay.setTypeface(typeface);
		btnPlay.setOnClickListener(this);
		// Purchased players don't see Remove Ads; onActivityResult hides it again if a purchase
		// happens while the level screen is open, and nothing here shows it again.
		if(settings.isGamePurchased())
			btnPlay.setVisibility(View.INVISIBLE);
		
		//Share via the system share sheet
		btnPlay = (Button)findViewById(R.id.buttonShareNative);
		BitmapHelper.setButtonImage(btnPlay, R.drawable.button_mainscreen, R.drawable.button_mainscreen_focus, DisplayScale.getScreenWidth() * 0.046f, DisplayScale.getScreenHeight() * 0.885f, this);
		btnPlay.setTextSize(DisplayScale.dpToPx(40));
		btnPlay.setTypeface(typeface);
		btnPlay.setOnClickListener(this);
		// The share button is hidden for purchased players as well.
		if(settings.isGamePurchased())
			btnPlay.setVisibility(View.INVISIBLE);
		
		
		Bitmap muteBitmap = BitmapHelper.loadBitmap(this, R.drawable.button_mainscreen_mute, false);			
		muteDrawable = new BitmapDrawable(muteBitmap);
		soundDrawable = new BitmapDrawable(BitmapHelper.loadBitmap(this, R.drawable.button_mainscreen_sound,false));		
	
		soundButton = (ImageButton)findViewById(R.id.imageButtonSound);

		// The sound button is sized to the mute bitmap's pixels for both states and pinned to the
		// bottom-right corner.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(muteBitmap.getWidth(), muteBitmap.getHeight());
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		
		soundButton.setLayoutParams(layoutParams);
		soundButton.setOnClickListener(this);
		// The starting icon mirrors the saved sound setting; onClick keeps the two in step
		// afterwards.
		if(settings.isSoundOn())
		{
			soundButton.setBackgroundDrawable(soundDrawable);
		}
		else
		{
			soundButton.setBackgroundDrawable(muteDrawable);	
		}

		Bitmap fbBitmap = BitmapCache.getBitmap(this, R.drawable.fb, false);
		ImageButton btn = (ImageButton)findViewById(R.id.buttonSharefb);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(fbBitmap.getWidth(), fbBitmap.getHeight());
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		
		// The Facebook button sits at the top-right with 10 scaled units of top and right margin.
		params.setMargins(0, (int)DisplayScale.scaleHeight(10f), (int)DisplayScale.scaleWidth(10f), 0);
		
		btn.setImageBitmap(fbBitmap);
		btn.setLayoutParams(params);
		
		btn.setOnClickListener(this);		
	}

	
	
	private void launchFacebookInvite()
	{
		FacebookHelper.postOnPage(this, "examplestudio", "Check out the new game. Its really fun playing in your free time.",
				"http://facebook.getempower.com/img.php?pid=YOUR_EMPOWER_PID", "http://facebook.getempower.com/share.php?pid=YOUR_EMPOWER_PID",
				"Hop Hop", "Checkout the cute hoppie searching for the orange shaped round sweet, Jalebi.",
				"Help the cute little monster, get all the round shaped sweets from the labyrinth.", false, new ResultCallback() {
			
			@Override
			public void onResult(String path) {
				if(path == null)
				{
					FacebookHelper.inviteFriends(StartScreenActivity.this, 
						"I got this cute game with this really cute character. Get it on http://www.appworld.blackberry.com/webstore/content/YOUR_APPWORLD_ID",
						new BundleCallback() {
							@Override
							public void onComplete(Bundle values) {
								FacebookHelper.postFeed(StartScreenActivity.this, "Hop Hop",
										"http://facebook.getempower.com/img.php?pid=YOUR_EMPOWER_PID", "http://facebook.getempower.com/share.php?pid=YOUR_EMPOWER_PID",
										"I cleared " + (GamePrefs.getInstance(StartScreenActivity.this).getNowUnlocking()-1) + " level(s)", 
										"Help the cute little monster, get all the round shaped sweets from the labyrinth.", false, null);
							}
						});
				}
			}
		});
		
		FacebookHelper.login(this, "examplestudio", new ResultCallback() {
			@Override
			public void onResult(String path) {
				if(path != null)
					return;
			}
		});		
	}
	
	@Override
	protected void onRestart()
	{
		// New levels were cleared since the last visit
		if(hasNewClearedLevels())
		{
			// Both counters are saved before either branch so the strict comparison in
			// hasNewClearedLevels is false on the next restart and the prompt is not repeated.
			settings.savePreviousUnlocking();
			settings.saveNowUnlocking();	
			
			// With a valid Facebook session the posting chain runs directly; otherwise the brag
			// dialog is shown and returningFromDialog is set so the following onStart doesn't
			// stack the rate prompt on top.
			if(FacebookHelper.isFacebookSessionValid(this))
				launchFacebookInvite();
			else
			{
				returningFromDialog = true;			
				AppHelper.showDialogFragment(getSupportFragmentManager(), BragDialogFragment.class.getName(), BragDialogFragment.popupTag);
			}
		}
		
		super.onRestart();
	}
	
	private boolean hasNewClearedLevels()
	{
		// Strict comparison: now 5 against previous 3 returns true, while equal counters, as right
		// after onRestart saves them, mean nothing new.
		return settings.getNowUnlocking() > settings.getPreviousUnlocking();
	}
	
	@Override
	protected void onStart()
	{
		// The rate prompt appears only when the launch flag is set, no review was given and no
		// dialog was just shown by onRestart; the review counter is reset each time it appears.
		if(shouldShowPromo() && !returningFromDialog)
		{
			settings.resetReviewCounter();
			AppHelper.showDialogFragment(getSupportFragmentManager(), RateUsDialog.class.getName(), RateUsDialog.TAG);
		}
		
		returningFromDialog = false;
		
		// The thanks dialog is shown only once, since setFbConnected makes this check false on
		// every later start.
		if(!settings.isFbConnected())
		{
			AppHelper.showDialogFragment(getSupportFragmentManager(), ThanksDialog.class.getName(), ThanksDialog.DIALOG_TAG);
			settings.setFbConnected();
		}
		AdsManager.onStart(this);
		super.onStart();
	}
	
	private boolean shouldShowPromo()
	{
		return settings.isStartActivityThirdTime() && !settings.isReviewGiven();
	}
	
	@Override
	protected void onStop()
	{
		AdsManager.onStop(this);
		super.onStop();
	}

	@Override
	protected void onDestroy()
	{
		// Frees the player's resources; no callback uses backgroundMusic after this.
		backgroundMusic.release();
		
		if(AppHelper.flurryEnabled && !AppHelper.isDebug) {
			FlurryAgent.onEndSession(this);
		}
	
		super.onDestroy();
	}
	
	@Override
	protected void onResume()
	{	
		super.onResume();
		if(!settings.isGamePurchased() && !AppHelper.isDebug && BitmapHelper.isNetworkAvailable(this) && pendingRefresh) {
			pendingRefresh = false;
		}
		AdsManager.onResume();
		// Starts music only if sound is on and it isn't already playing, so resuming doesn't
		// restart it.
		if(settings.isSoundOn())
		{
			if(!backgroundMusic.isPlaying())
			{
				backgroundMusic.start();
			}
		}
	}

	@Override
	protected void onPause() 
	{
		// Pauses without changing the sound setting, so onResume can continue the track.
		if(backgroundMusic.isPlaying())
		{
			backgroundMusic.pause();	
		}
		super.onPause();
	}
	
	
	
	/**
	 * Single-argument variant: id 25 builds the help dialog and any other id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id)
	{
		Dialog dialog = null;
		
		switch(id)
		{
		case 25:
			dialog = new HelpDialog(this);
			break;

		default:
			break;
		}
		
		return dialog;
	}

	/**
	 * Runs each time a managed dialog is shown, so the help dialog's typeface and back-button
	 * dismissal are reapplied on every showing.
	 */
	@Override
	protected void onPrepareDialog(int id, final Dialog dialog)
	{
		switch(id)
		{
		case 25:
			((TextView)dialog.findViewById(R.id.textViewHelpHeading)).setTypeface(typeface);
			((TextView)dialog.findViewById(R.id.textViewHelpText)).setTypeface(typeface);
			((Button)dialog.findViewById(R.id.buttonHelpScreenBack)).setTypeface(typeface);
			dialog.findViewById(R.id.buttonHelpScreenBack).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			break;

		default:
			break;

		}
	}
	
	@Override
	public void onBackPressed() 
	{		
		// When AdsManager reports it handled the press, the exit dialog is not shown.
		if(AdsManager.handleBackPressed())
			return;
		AppHelper.showDialogFragment(getSupportFragmentManager(), ExitDialog.class.getName(), ExitDialog.dialogTag);
	}
	
	/**
	 * Logs the share, tries a login if the session is invalid, then posts to the page; a null path
	 * moves on to a feed post, and a further null path opens a friend invite with no callback.
	 */
	public void shareOnFacebook()
	{
		FlurryAgent.logEvent("FACEBOOK_SHARE");
		if(!FacebookHelper.isFacebookSessionValid(this)) {
			FacebookHelper.login(this, "examplestudio", null);			
		}
		FacebookHelper.postOnPage(this, "examplestudio", "Check out the new game. Its really fun playing in your free time.",
				"http://facebook.getempower.com/img.php?pid=YOUR_EMPOWER_PID", "http://facebook.getempower.com/share.php?pid=YOUR_EMPOWER_PID",
				"Hop Hop", "Checkout the cute hoppie searching for the orange shaped round sweet, Jalebi.",
				"Help the cute little monster, get all the round shaped sweets from the labyrinth.", true, new ResultCallback() {
			
			@Override
			public void onResult(String path) {
				if(path == null)
				{
					FacebookHelper.postFeed(StartScreenActivity.this, "Hop Hop",
							"http://facebook.getempower.com/img.php?pid=YOUR_EMPOWER_PID", "http://facebook.getempower.com/share.php?pid=YOUR_EMPOWER_PID",
							"Checkout the cute hoppie searching for the orange shaped round sweet, Jalebi.", 
							"Help the cute little monster, get all the round shaped sweets from the labyrinth.", true,
							new ResultCallback() {
								
								@Override
								public void onResult(String path) {
									if(path == null)
									{
										FacebookHelper.inviteFriends(StartScreenActivity.this,
												"I got this cute game with this really cute character. Get it on http://www.appworld.blackberry.com/webstore/content/YOUR_APPWORLD_ID",
												null);
									}
								}
							});
				}
			}
		});
		
			
	}
	
	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
		case R.id.buttonPlayStartScreen:
			FlurryAgent.logEvent("GAME_PLAY");
			// Play updates the launch flag read by shouldShowPromo, stamps the start time and
			// opens the level screen under request code 105 so onActivityResult can time the
			// session.
			settings.updateThirdStartFlag();
			gameStartTime = System.currentTimeMillis();
			Intent intent = new Intent(this, LevelScreenActivity.class);
			startActivityForResult(intent, 105);
			break;
			
		case R.id.buttonHelpStartScreen:
			FlurryAgent.logEvent("HELP");
			showDialog(25);
			break;
			
		case R.id.buttonGetMoreAppsStartScreen:
			FlurryAgent.logEvent("GET_MORE_APPS");
			AdsManager.showMoreApps();
			break;
			
		case R.id.buttonShareNative:
			shareText();
			break;
			
		case R.id.imageButtonSound:
			// Toggling saves the new setting, pauses or starts the music and swaps the icon to
			// match.
			if(settings.isSoundOn())
			{
				settings.setSound(false);
				backgroundMusic.pause();
				soundButton.setBackgroundDrawable(muteDrawable);
			}
			else
			{
				settings.setSound(true);
				backgroundMusic.start();
				soundButton.setBackgroundDrawable(soundDrawable);
			}
			break;
			
		case R.id.buttonSharefb:
			// Facebook sharing runs only when online; offline taps do nothing.
			if(AppHelper.isOnline(this))
				shareOnFacebook();
			break;
			
		case R.id.buttonRemoveAdsStartScreen:
			FlurryAgent.logEvent("REMOVE_ADS");
			startActivity(new Intent(this, MyBillingActivity.class));
			break;
			
		default:
		break;
		}
	}
	
	public void shareText() 
	{
        // Plain-text share through the system chooser, using the share_msg string.
        Intent share_intent = new Intent(Intent.ACTION_SEND);
        share_intent.setType("text/plain");
        share_intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_msg));  
        startActivity(Intent.createChooser(share_intent, "Share Via.."));
	}
	
	@Override
	protected void onActivityResult(int request, int result, Intent intent)	{
		// 105: level screen request, 106: game played
		if(request == 105)
		{
			// Result 106 with an open timestamp logs whole seconds: started at 1,000,000 ms and
			// returned at 1,095,500 ms gives DURATION "95"; resetting to zero stops a later result
			// without a new Play from being logged again.
			if(result == 106 && gameStartTime != 0) {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("DURATION", "" + ((System.currentTimeMillis() - gameStartTime)/1000) );
				FlurryAgent.logEvent("TOTAL_GAME_PLAY", params);				
				gameStartTime = 0;				
			}
			
			// Rechecks the purchase after the level screen returns and hides Remove Ads if it was
			// bought meanwhile.
			if(settings.isGamePurchased()) {
				
					findViewById(R.id.buttonRemoveAdsStartScreen).setVisibility(View.INVISIBLE);
					
			}
		}

	}
}
