/*
 * Runs one level of the game: onCreate stacks a score and lives bar over the top 15% of the screen
 * height, puts the game view in the remaining 85% and adds a pause button at the top right, and
 * the first onResume starts the game loop. The game view is driven back through updateScore,
 * updateLives, showGameOverDialog and showLevelClearedDialog, which open managed dialogs by id
 * (101 game over, 102 pause, 103 level cleared), while currentDialogId records which one is open.
 * A replay may first show a Chartboost interstitial, and the static replayRequested flag links
 * replayLevel to the ad delegate, which restarts the level once the ad is dismissed or fails to
 * load. Level clears write stars and unlock state into GamePrefs and can share progress on
 * Facebook, and leaving for home finishes with result 20 from the pause path or 21 from the end
 * dialogs.
 */
package com.callalio.hophop_27535016;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chartboost.sdk.ChartboostDelegate;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;

import app.ui.AdsManager;
import app.ui.AppHelper;
import app.ui.BitmapCache;
import app.ui.BitmapHelper;
import app.ui.BundleCallback;
import app.ui.DisplayScale;
import app.ui.FacebookHelper;
import app.ui.GameBoard;
import app.ui.GameOverDialog;
import app.ui.GamePrefs;
import app.ui.GameView;
import app.ui.HudView;
import app.ui.LevelLoader;
import app.ui.LifeLostToast;
import app.ui.PauseDialog;
import app.ui.ResultCallback;
import app.ui.ScreenMetrics2;

public class PlayScreenActivity extends Activity {
		
	private GameView gamePanel;
	private HudView hudView;
	/**
	 * Id of the dialog on screen, or -1 when none; onPrepareDialog sets it and each dialog's
	 * dismiss listener resets it, and onResume and onBackPressed open the pause dialog only while
	 * it is -1, so dialogs are not stacked.
	 */
	private int currentDialogId=-1;
	/**
	 * Stays false until the first onResume, which starts the game loop; every later resume shows
	 * the pause dialog instead of restarting play silently.
	 */
	private boolean resumed=false;
	private GamePrefs progress;
	private Typeface font;
	
	/**
	 * Static so the dialog handlers and the ad delegate see the same flag; it is set before a
	 * replay that may wait on an ad and cleared by whichever path restarts the level.
	 */
	public static boolean replayRequested = false;
	public void setCurrentLevel(int level){
		hudView.setCurrentLevel(level);
	}
	
    @SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppHelper.init();
		AdsManager.start(this);
		Intent intent = getIntent();
		// The extra defaults to -1 when absent; the board level is this value plus one, so an
		// extra of 0 plays level 1.
		int playLevel = intent.getIntExtra("levelToPlay", -1);
		Log.d("gamelog", "here is data " + playLevel);
		
		int lvl = playLevel+1;
		
		//initilize my level board
		if (savedInstanceState == null) {
			 lvl = playLevel+1;
		}else{
			// After recreation the level comes from the saved state that onSaveInstanceState took
			// from the board, so a level reached through Next Level is kept instead of the
			// intent's level.
			lvl = savedInstanceState.getInt("SAVE_LEVEL");
		}
		
		rootLayout = new RelativeLayout(this);
		progress = GamePrefs.getInstance(this);
		// For a screen 1280 px high this gives the HUD 192 px, and the game view below gets 1088
		// px.
		RelativeLayout.LayoutParams hudLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, (int) (ScreenMetrics2.screenHeight*.15f));
            hudView = new HudView(this);
            // Id 100 is what the game view's BELOW rule refers to, so the two values must change
            // together.
            hudView.setId(100);
			rootLayout.addView(hudView, hudLayoutParams);
			font = Typeface.createFromAsset(getAssets(), "font/font.ttf");
			RelativeLayout.LayoutParams gameParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, (int)(ScreenMetrics2.screenHeight*.85f));
			// The game view is built for the chosen level before it is added under the HUD.
			gamePanel = new GameView(this, lvl);
			gameParams.addRule(RelativeLayout.BELOW, 100);
			rootLayout.addView(gamePanel, gameParams);
		
		Button pauseButton=new Button(this);
		Drawable pauseDrawable=BitmapHelper.loadDrawable(this, R.drawable.button_pause, false);
		pauseButton.setBackgroundDrawable(pauseDrawable);
		// The button takes its size from the drawable's bounds, so it is only as large as the
		// bounds loadDrawable leaves set.
		RelativeLayout.LayoutParams pauseParams=new RelativeLayout.LayoutParams(pauseDrawable.getBounds().width(),pauseDrawable.getBounds().height());
			pauseParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			// Margins of 10 and 20 base units are scaled to the screen by DisplayScale.
			pauseParams.topMargin=(int) DisplayScale.scaleHeight(10.0f);
			pauseParams.rightMargin=(int)DisplayScale.scaleWidth(20.0f);
		pauseButton.setText("");
		pauseButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				HashMap<String, String> input = new HashMap<String,String>();
				input.put("LEVEL_PAUSE_NO", GameBoard.getInstance().getLevel()+"");
				FlurryAgent.logEvent("LEVEL_PAUSED", input);
				// Pausing both flags the game as paused and clears running, so resumeGame later
				// restarts the loop.
				gamePanel.setGamePause(true);
				gamePanel.running = false;
				// pause dialog
				showDialog(102);
				
			}
		});

		rootLayout.setBackgroundDrawable(BitmapHelper.loadDrawable(this, R.drawable.background_playscreen, true));
		rootLayout.addView(pauseButton, pauseParams);
		
		LifeLostToast.display(this);
		
		setContentView(rootLayout);
	}
		
	
	private RelativeLayout rootLayout;


	@Override
	protected void onPause() {
		// Stopping the loop here, with resumed already true, means the next onResume shows the
		// pause dialog instead of carrying on.
		gamePanel.setGamePause(true);
		gamePanel.running = false;
		super.onPause();

	}
	
	//Save instance when it goes to pause (e.g calling a message)
	 @Override
	 protected void onSaveInstanceState(Bundle outState) {
	 	// Saves the board's current level rather than the intent's, so a recreated activity stays
	 	// on the level in progress.
	 	outState.putInt("SAVE_LEVEL", GameBoard.getInstance().getLevel());
	     super.onSaveInstanceState(outState);
	 }
	
	@Override
	protected void onResume() {
		super.onResume();
		 // Only the first resume starts the loop directly.
		 if (!resumed) {
			 resumed = true;
			 gamePanel.running = true;
	         gamePanel.startGame();
	         return;
	     }
		 // On later resumes the player continues through the pause dialog, unless another dialog
		 // is already open.
		 if(currentDialogId==-1)
	           showDialog(102);
		
	}
	
	
	//onStart and onStop hand the activity lifecycle to the ad manager
	@Override
	protected void onStart() {
		AdsManager.onStart(this);
		// The delegate is set again on every start, so ad callbacks reach this activity while it
		// is visible.
		AdsManager.setDelegate(chartboostDelegate);
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		AdsManager.onStop(this);
		super.onStop();
	}
	
	
	 @Override
	    public boolean onCreateOptionsMenu(Menu menu) {
		 getMenuInflater().inflate(R.menu.new_pacman, menu);
	        return true;
	    }
	 
	 /**
	  * Forwards the score to the HUD.
	  */
	 public void updateScore(int score) {
		 hudView.setScore(score);

	}

	/**
	 * Forwards the life count to the HUD.
	 */
	public void updateLives(int lives) {

		hudView.setLifes(lives);
	}
	 
	 
	 @Override
	 protected Dialog onCreateDialog(int id){
		 // Each id's dialog is built once here and refilled by onPrepareDialog on every show; all
		 // three dismiss listeners set currentDialogId back to -1.
		 switch(id){
		 // game over
		 case 101:
			 final GameOverDialog gameOverDialog=new GameOverDialog(this);
			 gameOverDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				
				@Override
				public void onDismiss(DialogInterface dialog) {
					currentDialogId=-1;
					
				}
			});
			 // Not cancelable, so Back cannot close the game-over dialog; the player must pick
			 // home or replay.
			 gameOverDialog.setCancelable(false);
			 return gameOverDialog;
			 
		 // pause
		 case 102:
			 final PauseDialog pauseDialog=new PauseDialog(this);
			 pauseDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				
				@Override
				public void onDismiss(DialogInterface dialog) {
					currentDialogId=-1;
					
				}
			});
			 return pauseDialog;
			 
		 // level cleared
		 case 103:
			 // Level cleared reuses the game-over dialog layout; onPrepareDialog fills in stars,
			 // text and buttons for the win case.
			 final GameOverDialog levelClearedDialog=new GameOverDialog(this);
			 levelClearedDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				
				@Override
				public void onDismiss(DialogInterface dialog) {
					currentDialogId=-1;
				}
			});
			 levelClearedDialog.setCancelable(false);
			 return levelClearedDialog;
		 default:
			 return null;
			 
		 }
	 }
	 
	 
	 @Override
	 protected void onPrepareDialog(int id,final Dialog dialog){
		 // Recorded on every show, since onCreateDialog runs only once per id.
		 currentDialogId=id;
		 switch(id){
		 // game over
		 case 101:
			 // A failed level offers no Next Level.
			 dialog.findViewById(R.id.imageButtonDialogGameOverNextLevel).setVisibility(View.INVISIBLE);
			 /* rate us */
			 dialog.findViewById(R.id.imageButtonRateUs).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					 AppHelper.openStorePage(PlayScreenActivity.this, 27535016, "com.callalio.hophop_27535016");
				}
			});
			 TextView score=(TextView)dialog.findViewById(R.id.textViewDialogGameOver);
			 score.setText("Game Over");
			 ImageView firstStar=(ImageView)dialog.findViewById(R.id.imageViewDialogGameOverFirstStar);
			 // A loss shows all three stars in the loss image.
			 firstStar.setImageBitmap(BitmapCache.getBitmap(this, R.drawable.star_popup_loss, false));
			 ImageView secondStar=(ImageView)dialog.findViewById(R.id.imageViewDialogGameOverSecondStar);
			 secondStar.setImageBitmap(BitmapCache.getBitmap(this, R.drawable.star_popup_loss, false));
			 ImageView threeStar=(ImageView)dialog.findViewById(R.id.imageViewDialogGameOverThreeStar);
			 threeStar.setImageBitmap(BitmapCache.getBitmap(this, R.drawable.star_popup_loss, false));
			 //we dont want to display balloon in case of game failed. so make the visiblity to false
			 dialog.findViewById(R.id.imageButtonBrag).setVisibility(View.INVISIBLE);
			 
			 dialog.findViewById(R.id.imageButtonDialogGameOverGoTo).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
			        // StartScreenActivity.pendingRefresh is set before this activity finishes with
			        // result 21.
			        StartScreenActivity.pendingRefresh = true;
					HashMap<String, String> input = new HashMap<String,String>();
					input.put("LEVEL_FAILED_NO", GameBoard.getInstance().getLevel()+"");
					FlurryAgent.logEvent("LEVEL_FAILED_HOME", input);
					dialog.dismiss();
					PlayScreenActivity.this.setResult(21);
					PlayScreenActivity.this.finish();
					
				}
			});
			 dialog.findViewById(R.id.imageButtonDialogGameOverReplay).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						 // The flag is set before replayLevel so an ad callback knows a level is
						 // waiting to restart.
						 replayRequested = true;
							HashMap<String, String> input = new HashMap<String,String>();
							input.put("LEVEL_FAILED_NO", GameBoard.getInstance().getLevel()+"");
							FlurryAgent.logEvent("LEVEL_FAILED_REPLAY", input);
							dialog.dismiss();
						 replayLevel();
					}
				});
			 
			 break;
			 
		 // level cleared
		 case 103:
		 
			 /* rate us */
			 dialog.findViewById(R.id.imageButtonRateUs).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						 AppHelper.openStorePage(PlayScreenActivity.this, 27535016, "com.callalio.hophop_27535016");
					}
				});
			 
			 TextView score2=(TextView)dialog.findViewById(R.id.textViewDialogGameOver);
			 ImageView firstStar2=(ImageView)dialog.findViewById(R.id.imageViewDialogGameOverFirstStar);
			 ImageView secondStar2=(ImageView)dialog.findViewById(R.id.imageViewDialogGameOverSecondStar);
			 ImageView threeStar2=(ImageView)dialog.findViewById(R.id.imageViewDialogGameOverThreeStar);
			 // Results 0, 1 and 2 give one, two and three stars and save that count; any other
			 // value leaves the star images and saved stars unchanged.
			 switch(LevelLoader.getInstance().getResult()){
			 case 0:
				 score2.setText("Nice Job");
				 firstStar2.setImageBitmap(BitmapCache.getBitmap(this, R.drawable.star_popup_gain, false));
				 secondStar2.setImageBitmap(BitmapCache.getBitmap(this, R.drawable.star_popup_loss, false));
				 threeStar2.setImageBitmap(BitmapCache.getBitmap(this, R.drawable.star_popup_loss, false));
				 saveStars(1);
				 break;
			 case 1:
				 score2.setText("Welldone");
				 firstStar2.setImageBitmap(BitmapCache.getBitmap(this, R.drawable.star_popup_gain, false));
				 secondStar2.setImageBitmap(BitmapCache.getBitmap(this, R.drawable.star_popup_gain, false));
				 threeStar2.setImageBitmap(BitmapCache.getBitmap(this, R.drawable.star_popup_loss, false));
				 saveStars(2);
				 break;
			 case 2:
				 score2.setText("Excellent");
				 firstStar2.setImageBitmap(BitmapCache.getBitmap(this, R.drawable.star_popup_gain, false));
				 secondStar2.setImageBitmap(BitmapCache.getBitmap(this, R.drawable.star_popup_gain, false));
				 threeStar2.setImageBitmap(BitmapCache.getBitmap(this, R.drawable.star_popup_gain, false));
				 saveStars(3);
				 break;
			 }
			 // no next level after the last one
			 if(GameBoard.getInstance().getLevel() == 100){
				 dialog.findViewById(R.id.imageButtonDialogGameOverNextLevel).setVisibility(View.INVISIBLE);
			 }else{
              dialog.findViewById(R.id.imageButtonDialogGameOverNextLevel).setOnClickListener(new View.OnClickListener() {
		                @Override
		                public void onClick(View v) {
		                	HashMap<String, String> input = new HashMap<String,String>();
							input.put("LEVEL_FAILED_NO", GameBoard.getInstance().getLevel()+"");
							FlurryAgent.logEvent("LEVEL_CLEARED_NEXT", input);
		                	dialog.dismiss();
		                	// The board level goes up by one, the game view reloads that level,
		                	// and resumeGame starts the loop only if it is not already running.
		                	GameBoard.getInstance().setLevel(GameBoard.getInstance().getLevel()+1);
		                    gamePanel.setGameStart(false);
		                    gamePanel.initLevel(GameBoard.getInstance().getLevel(), false);
					        resumeGame();
		                }
		             });
			 }
			 // The brag button is hidden in the game-over case, so it is made visible again here.
			 dialog.findViewById(R.id.imageButtonBrag).setVisibility(View.VISIBLE);
			 dialog.findViewById(R.id.imageButtonBrag).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						HashMap<String, String> input = new HashMap<String,String>();
						input.put("LEVEL_FAILED_NO", GameBoard.getInstance().getLevel()+"");
						FlurryAgent.logEvent("LEVEL_CLEARED_BRAG", input);
						shareLevelClear();
					}
				});
			 

			 dialog.findViewById(R.id.imageButtonDialogGameOverGoTo).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					HashMap<String, String> input = new HashMap<String,String>();
					input.put("LEVEL_FAILED_NO", GameBoard.getInstance().getLevel()+"");
					FlurryAgent.logEvent("LEVEL_CLEARED_HOME", input);
					dialog.dismiss();
					// The loop is stopped before finishing with result 21.
					gamePanel.running=false;
					PlayScreenActivity.this.setResult(21);
					
					PlayScreenActivity.this.finish();
					
				}
			});
			 dialog.findViewById(R.id.imageButtonDialogGameOverReplay).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						 replayRequested = true;
						dialog.dismiss();
						replayLevel();
					}
				});
			 // Runs every time the cleared dialog is prepared.
			 progress.saveNowUnlocking();
		 }
		 
	 }
	 
	 /**
	  * Allows every interstitial and more-apps request and display; only a failed interstitial
	  * load and a dismissed interstitial change the game.
	  */
	 private ChartboostDelegate chartboostDelegate = new ChartboostDelegate() {

		    @Override
			public boolean shouldDisplayInterstitial(String location){
				return true;
		    }
		    
			@Override
	        public boolean shouldRequestInterstitial(String location) {
				return true;
	        }
			
			@Override
			public void didCacheInterstitial(String location) {
				
			}
			
			// A failed ad load must still restart a replay that waits on it, or the replay would
			// leave the game stopped. A failed re-cache during play leaves the level alone.
			@Override
			public void didFailToLoadInterstitial(String location) {
				if (replayRequested) {
					replayRequested = false;
					gamePanel.setGameStart(false);
					gamePanel.initLevel(GameBoard.getInstance().getLevel(), false);
					resumeGame();
				}
				Log.i("gamelog", "INTERSTITIAL '" + location + "' REQUEST FAILED");
			}


			@Override
			public void didCloseInterstitial(String location) {
				
			}
			@Override
			public void didClickInterstitial(String location) {
				
			}
			
			@Override
			public void didDismissInterstitial(String location) {
				// The replay is served, the interstitial for this location is cached again for the
				// next replay, then the level restarts.
				replayRequested = false;
				AdsManager.getChartboost().cacheInterstitial(location);
				gamePanel.setGameStart(false);
				gamePanel.initLevel(GameBoard.getInstance().getLevel(), false);
				resumeGame();
			}
			
			@Override
			public void didShowInterstitial(String location) {
				
			}
			
			
			@Override
			public boolean shouldDisplayLoadingViewForMoreApps() {
				return true;
			}

			@Override
			public boolean shouldRequestMoreApps() {
				return true;
			}

			@Override
			public boolean shouldDisplayMoreApps() {
				return true;
			}
			
			@Override
	        public void didFailToLoadUrl(String url) {
	        }

			@Override
			public void didFailToLoadMoreApps() {
			}
			
			@Override
			public void didCacheMoreApps() {
			}
			
			@Override
			public void didDismissMoreApps() {
				
			}


			@Override
			public void didCloseMoreApps() {
				
			}


			@Override
			public void didClickMoreApps() {
				
			}
			
			@Override
			public void didShowMoreApps() {
			}


			@Override
			public boolean shouldRequestInterstitialsInFirstSession() {
				return true;
			}

			
		};
		
	 @Override
	 public void onBackPressed() {
		 
		 //until we dismiss the chartboost interstidal, return the control
		 if(AdsManager.handleBackPressed())
			 return;
		 
	 	// Back opens the pause dialog only when no dialog is showing; with a dialog open, a
	 	// cancelable one handles Back itself.
	 	if(currentDialogId==-1){
	 		gamePanel.setGamePause(true);
	 		gamePanel.running=false;
	 		showDialog(102);
	 	}
     }
	 

	@Override
	protected void onDestroy()
	{
		// Lets the ad manager release its hold on this activity before destruction.
		AdsManager.onDestroy(this);
		super.onDestroy();
	}


	/**
	 * Logs the failed level number, then opens dialog 101.
	 */
	public void showGameOverDialog(){
		HashMap<String, String> input = new HashMap<String,String>();
		input.put("LEVEL_FAILED_NO", GameBoard.getInstance().getLevel()+"");
		FlurryAgent.logEvent("LEVEL_FAILED", input);
		showDialog(101);
	}
	
	/**
	 * Logs the cleared level number, then opens dialog 103.
	 */
	public void showLevelClearedDialog(){
		HashMap<String, String> input = new HashMap<String,String>();
		input.put("LEVEL_CLEARED_NO", GameBoard.getInstance().getLevel()+"");
		FlurryAgent.logEvent("LEVEL_CLEARED", input);
		showDialog(103);
	}
    
    /**
     * Shows the life-lost toast in the loaded font.
     */
    public void showLifeLostToast(){
    	// Uses the font loaded from assets in onCreate.
    	LifeLostToast.showWithTypeface(R.id.textViewLifeLost, font);
    }			

	public void replayLevel(){
		// An ad is shown only when the game is not purchased, interstitials are not disabled and
		// the network is available; the restart then waits for didDismissInterstitial or
		// didFailToLoadInterstitial. In every other case the level restarts at once.
		if(!progress.isGamePurchased() && !AppHelper.interstitialDisabled && BitmapHelper.isNetworkAvailable(this))
			AdsManager.showInterstitial();
		else{
			 replayRequested = false;
			 gamePanel.setGameStart(false);
			 gamePanel.initLevel(GameBoard.getInstance().getLevel(), false);
			 resumeGame();
		}
	}
	//Starts the game loop again if it is not running
    private void resumeGame() {
		// The guard keeps startGame from running a second time, for example when Next Level is
		// pressed while the loop is still running.
		if(!gamePanel.running){
			gamePanel.running = true;
			gamePanel.startGame();
		}
	}
	private void shareGame() {
		// Likes the page, then posts on it, then invites friends; each step runs only when the
		// previous callback's result is null, so any non-null result ends the chain.
		FacebookHelper.likeApp(this, "samplestudio", new ResultCallback() {
			@Override
			public void onResult(String result) {
				if (result != null)
					return;
				FacebookHelper.postOnPage(PlayScreenActivity.this, "samplestudio", "Check out the new game. Its really fun playing in your free time.",
						"http://facebook.getempower.com/img.php?pid=YOUR_PAGE_ID",
						"http://facebook.getempower.com/share.php?pid=YOUR_PAGE_ID", "Hop Hop",
						"Checkout the cute hoppie searching for the orange shaped round sweet, Jalebi.",
						"Help the cute little monster, get all the round shaped sweets from the labyrinth.", false,
						new ResultCallback() {
							@Override
							public void onResult(String result) {
								if (result != null)
									return;
								FacebookHelper
										.inviteFriends(
												PlayScreenActivity.this,
												"I got this cute game with this really cute character. Get it on http://www.appworld.blackberry.com/webstore/content/YOUR_APP_ID",
												new BundleCallback() {
													@Override
													public void onComplete(Bundle bundle) {
													}
												});
							}
						});
			}
		});
		// The feed post is sent right after likeApp is called, without waiting for its callback.
		FacebookHelper
				.postFeed(
						PlayScreenActivity.this,
						"Hop Hop",
						"http://facebook.getempower.com/img.php?pid=YOUR_PAGE_ID",
						"http://facebook.getempower.com/share.php?pid=YOUR_PAGE_ID",
						"I cleared " + (GamePrefs.getInstance(this).getNowUnlocking()-1) + " level(s)",
						"Help the cute little monster, get all the round shaped sweets from the labyrinth.", false, null);
		
	}
	private void shareLevelClear() {
		// Sharing is allowed only while now-unlocking exceeds previous-unlocking; otherwise a
		// toast says the level was already posted.
		if(canPostLevel()){
			//do the necessary updation here
			progress.savePreviousUnlocking();
			progress.saveNowUnlocking();
			// With a valid session shareGame runs; without one, the same like, post and invite
			// chain starts, followed by a feed post with the completed-level count.
			if(FacebookHelper.isFacebookSessionValid(this))
				shareGame();
			else {
				if(!FacebookHelper.isFacebookSessionValid(this)){
					FacebookHelper.likeApp(this, "samplestudio", new ResultCallback() {
						@Override
						public void onResult(String result) {
							if (result != null)
								return;
							FacebookHelper.postOnPage(PlayScreenActivity.this, "samplestudio", "Check out the new game. Its really fun playing in your free time.",
									"http://facebook.getempower.com/img.php?pid=YOUR_PAGE_ID",
									"http://facebook.getempower.com/share.php?pid=YOUR_PAGE_ID", "Hop Hop",
									"Checkout the cute hoppie searching for the orange shaped round sweet, Jalebi.",
									"Help the cute little monster, get all the round shaped sweets from the labyrinth.", false,
									new ResultCallback() {
										@Override
										public void onResult(String result) {
											if (result != null)
												return;
											FacebookHelper
													.inviteFriends(
															PlayScreenActivity.this,
															"I got this cute game with this really cute character. Get it on http://www.appworld.blackberry.com/webstore/content/YOUR_APP_ID",
															new BundleCallback() {
																@Override
																public void onComplete(Bundle bundle) {
																}
															});
										}
									});
						}
					});
				}
						
						// Same count as in shareGame: now-unlocking minus one.
						int level = GamePrefs.getInstance(this).getNowUnlocking()-1;
						Log.d("gamelog", "here is level" + level);
						FacebookHelper.postFeed(PlayScreenActivity.this, "Hop Hop", "http://facebook.getempower.com/img.php?pid=YOUR_PAGE_ID",
								"http://facebook.getempower.com/share.php?pid=YOUR_PAGE_ID",
								"I completed " + level + " levels in the game. Its really awesome and fun playing it. ",
								"Help the cute little monster, get all the round shaped sweets from the labyrinth.", false, null);
			}
		}
		else
			Toast.makeText(getApplicationContext(), "Already Posted for this level", android.widget.Toast.LENGTH_SHORT)
			.show();
	}
	// unlocks the next level and stores the stars earned on the current one
	private void saveStars(int stars) {
		// The board level is 1-based and indexes both progress strings.
		int level = GameBoard.getInstance().getLevel();
		// The character at index level is set to '0'; level 3 rewrites index 3. Level 100 skips
		// this step, since there is no level after it to unlock.
		if(level != 100 ){
		String lock = new String(progress.getLevelsLock());
		progress.setLevelsLock(lock.substring(0, level) + "0" + lock.substring(level + 1, lock.length()));
		  }
		String starsEarned = new String(progress.getStarsEarned());
		// The star count replaces the character at index level minus one; level 3 with two stars
		// writes '2' at index 2.
		progress.setStarsEarned(starsEarned.substring(0, level-1) + stars + starsEarned.substring(level, starsEarned.length()));
	}
	
	private boolean canPostLevel(){
		// True only when now-unlocking is strictly greater than previous-unlocking.
		return (progress.getNowUnlocking() > progress.getPreviousUnlocking());
	}
	
	/**
	 * The public View-parameter signature is the one a layout's onClick attribute needs; this
	 * shows a Chartboost interstitial directly.
	 */
	public void onLoadButtonClick(View v)
    {
		AdsManager.getChartboost().showInterstitial();

        if (AdsManager.getChartboost().hasCachedInterstitial()){
        }
    }

    public void onMoreButtonClick(View v)
    {
    	// Shows the Chartboost more-apps page.
    	AdsManager.getChartboost().showMoreApps();
    	Log.i("gamelog", "showMoreApps");

        if (AdsManager.getChartboost().hasCachedMoreApps()){
        }
    }

    public void onPreloadClick(View v)
    {
    	// Preloads an interstitial into the Chartboost cache.
    	AdsManager.getChartboost().cacheInterstitial();
    }

    public void onPreloadMoreAppsClick(View v)
    {
    	// Preloads the more-apps page.
    	AdsManager.getChartboost().cacheMoreApps();
    }
    
    public void onPreloadClearClick(View v)
    {
    	// Clears Chartboost's cached content.
    	AdsManager.getChartboost().clearCache();
    }
    
	/**
	 * Undoes both pause steps: clears the pause flag, then restarts the loop if it is stopped.
	 */
	public void unpauseGame() {
		gamePanel.setGamePause(false);
		resumeGame();
	}
	/**
	 * Leaves from the pause path with result 20, while the end dialogs use 21, so the caller can
	 * tell the two exits apart.
	 */
	public void exitToHome(){
		HashMap<String, String> input = new HashMap<String,String>();
		input.put("LEVEL_PAUSE_NO", GameBoard.getInstance().getLevel()+"");
		FlurryAgent.logEvent("LEVEL_PAUSE_HOME", input);
		gamePanel.running=false;
		PlayScreenActivity.this.setResult(20);
		
		PlayScreenActivity.this.finish();
	}
	
}
