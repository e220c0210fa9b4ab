/*
 * Walks the game from the start screen to the levels grid and into a level, with TestApp following
 * each started activity and reading private fields. The play loop is stopped after each step that
 * starts it, so dialogs and result codes are driven from here, and the @After hook stops whatever
 * loop the last play screen left. playLevelOne wraps the activity's ChartboostDelegate in a
 * dynamic proxy that records each method name in adCalls before forwarding the call, then installs
 * it through AdsManager.setDelegate. Analytics are checked by scanning ShadowLog for the
 * FlurryAgent tag.
 */
package com.callalio.hophop_27535016;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chartboost.sdk.ChartboostDelegate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import app.ui.AdsManager;
import app.ui.GameBoard;
import app.ui.GameOverDialog;
import app.ui.GamePrefs;
import app.ui.GameView;
import app.ui.LevelLoader;
import app.ui.PauseDialog;

@RunWith(RobolectricTestRunner.class)
public class PlayFlowTest
{
	private StartScreenActivity start;
	private LevelScreenActivity levels;
	private PlayScreenActivity play;
	private final List<String> adCalls = new ArrayList<String>();

	@After
	public void stopLoop() throws Exception
	{
		// Only tests that opened a level have a loop to stop.
		if (play != null)
			stop();
	}

	private GameView game()
	{
		return (GameView) TestApp.field(play, "gamePanel");
	}

	private void stop() throws Exception
	{
		TestApp.stopLoop(game());
		TestApp.idle();
	}

	private void openLevels()
	{
		start = TestApp.start();
		start.findViewById(R.id.buttonPlayStartScreen).performClick();
		levels = TestApp.follow(start, LevelScreenActivity.class);
	}

	private GridView grid()
	{
		return (GridView) levels.findViewById(R.id.gridView1);
	}

	/** Plays level 1, the loop stopped, the ad delegate's calls recorded on their way to it. */
	private void playLevelOne() throws Exception
	{
		openLevels();
		grid().performItemClick(null, 0, 0);
		play = TestApp.follow(levels, PlayScreenActivity.class);
		stop();
		// The real delegate is fetched after the loop stops, and the proxy below forwards every
		// call to it, so the app still reacts to ad results.
		final Object delegate = TestApp.field(play, "chartboostDelegate");
		AdsManager.setDelegate((ChartboostDelegate) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[]{ChartboostDelegate.class}, (proxy, method, args) -> {
					adCalls.add(method.getName());
					return method.invoke(delegate, args);
				}));
	}

	private Dialog gameOver()
	{
		// Lives are set to zero before the dialog; replay is later seen to restore 2.
		LevelLoader.getInstance().setLives(0);
		play.showGameOverDialog();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof GameOverDialog && dialog.isShowing());
		return dialog;
	}

	@Test
	public void gridOfHundredLockedTapToastsOpenTapPlays()
	{
		openLevels();
		ListAdapter adapter = grid().getAdapter();
		assertEquals(100, adapter.getCount());
		TextView one = (TextView) adapter.getView(0, null, grid()).findViewById(R.id.buttonOneGridChild);
		TextView two = (TextView) adapter.getView(1, null, grid()).findViewById(R.id.buttonOneGridChild);
		assertEquals("1", one.getText().toString());
		// Only level 1 shows its number; locked cells have empty text.
		assertEquals("", two.getText().toString());
		grid().performItemClick(null, 1, 1);
		assertEquals("LEVELS LOCKED", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(levels).getNextStartedActivity());
		grid().performItemClick(null, 0, 0);
		Intent intent = shadowOf(levels).getNextStartedActivity();
		assertEquals(PlayScreenActivity.class.getName(), intent.getComponent().getClassName());
		// levelToPlay is zero-based while the logged LEVEL_NO is one-based, so position 0 gives 0
		// and 1. The [,}] keeps LEVEL_NO=10 from matching.
		assertEquals(0, intent.getIntExtra("levelToPlay", -1));
		assertTrue(flurry("LEVEL_PLAYED").matches(".*LEVEL_NO=1[,}].*"));
		// back from play, the grid shows the stars earned
		GamePrefs prefs = GamePrefs.getInstance(levels);
		// The first star character becomes '2'. Once result code 21 comes back, the cell shows
		// starDrawables[1], so '2' maps to index 1.
		prefs.setStarsEarned("2" + prefs.getStarsEarned().substring(1));
		shadowOf(levels).receiveResult(intent, 21, null);
		ImageView stars = (ImageView) adapter.getView(0, null, grid()).findViewById(R.id.imageViewStarsOneGrid);
		assertEquals(View.VISIBLE, stars.getVisibility());
		assertSame(((Drawable[]) TestApp.field(adapter, "starDrawables"))[1], stars.getBackground());
	}

	@Test
	public void theLastLevelClearedOffersNoNextLevel() throws Exception
	{
		playLevelOne();
		// Level 100 is the last of the 100: Next Level is hidden, and its stars land at index 99
		// as '3'.
		GameBoard.getInstance().setLevel(100);
		play.showLevelClearedDialog();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(View.INVISIBLE, dialog.findViewById(R.id.imageButtonDialogGameOverNextLevel).getVisibility());
		assertEquals('3', GamePrefs.getInstance(play).getStarsEarned().charAt(99));
	}

	private static String flurry(String event)
	{
		// Keeps the last matching message, or null when none matches.
		String found = null;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent"))
			if (item.msg.startsWith("event: " + event))
				found = item.msg;
		return found;
	}

	@Test
	public void backFromLevelsReturns106AndPlayTimeIsLogged()
	{
		openLevels();
		levels.findViewById(R.id.buttonLevelScreenBack).performClick();
		assertTrue(levels.isFinishing());
		assertEquals(106, shadowOf(levels).getResultCode());
		// Play time is logged only when the start screen receives code 106, not when the levels
		// screen finishes.
		assertNull(flurry("TOTAL_GAME_PLAY"));
		shadowOf(start).receiveResult(levels.getIntent(), 106, null);
		assertNotNull(flurry("TOTAL_GAME_PLAY"));
	}

	@Test
	public void gameOverReplayRestartsThroughTheAdServiceAndLevelsListReturns() throws Exception
	{
		playLevelOne();
		gameOver().findViewById(R.id.imageButtonDialogGameOverReplay).performClick();
		// Replay in an unpaid game goes through the ad service. Here the interstitial fails to
		// load, and that failure alone reaches the delegate before the level restarts.
		assertEquals(List.of("didFailToLoadInterstitial"), adCalls);
		assertEquals(2, LevelLoader.getInstance().getLives());
		assertTrue(game().running);
		stop();
		// a failed re-cache later, during play, leaves the level alone
		game().setGameStart(true);
		((ChartboostDelegate) TestApp.field(play, "chartboostDelegate")).didFailToLoadInterstitial("Default");
		assertTrue(game().isGameStarted());
		Dialog dialog = gameOver();
		dialog.findViewById(R.id.imageButtonDialogGameOverGoTo).performClick();
		assertFalse(dialog.isShowing());
		// Go To leaves with result code 21, and the levels screen stays open on it.
		assertEquals(21, shadowOf(play).getResultCode());
		assertTrue(play.isFinishing());
		shadowOf(levels).receiveResult(play.getIntent(), 21, null);
		assertFalse(levels.isFinishing());
	}

	@Test
	public void purchasedGameReplaysWithoutTheAdService() throws Exception
	{
		playLevelOne();
		GamePrefs.getInstance(play).setGamePurchased();
		gameOver().findViewById(R.id.imageButtonDialogGameOverReplay).performClick();
		// When the game is purchased, nothing reaches the ad delegate, yet lives and the loop come
		// back as before.
		assertTrue(adCalls.isEmpty());
		assertEquals(2, LevelLoader.getInstance().getLives());
		assertTrue(game().running);
	}

	@Test
	public void pauseResumeContinuesHomeLeavesTheLevelScreenToo() throws Exception
	{
		playLevelOne();
		// The loop is marked running and the game started before pausing; the third child of
		// rootLayout opens the pause dialog.
		game().running = true;
		game().startGame();
		RelativeLayout root = (RelativeLayout) TestApp.field(play, "rootLayout");
		root.getChildAt(2).performClick();
		PauseDialog pause = (PauseDialog) ShadowDialog.getLatestDialog();
		assertTrue(pause.isShowing());
		stop();
		// While paused, the private paused flag is true; Resume clears it and the loop runs again.
		assertEquals(true, TestApp.get(GameView.class.getName(), game(), "paused"));
		pause.findViewById(R.id.buttonResumeDialogPause).performClick();
		TestApp.idle();
		assertFalse(pause.isShowing());
		assertTrue(game().running);
		assertEquals(false, TestApp.get(GameView.class.getName(), game(), "paused"));

		play.onBackPressed();
		pause = (PauseDialog) ShadowDialog.getLatestDialog();
		assertTrue(pause.isShowing());
		stop();
		pause.findViewById(R.id.buttonHomeDialogPause).performClick();
		// Home leaves with 20. On receiving it, the levels screen finishes too with 106, the code
		// the start screen logs play time on.
		assertEquals(20, shadowOf(play).getResultCode());
		assertTrue(play.isFinishing());
		shadowOf(levels).receiveResult(play.getIntent(), 20, null);
		assertEquals(106, shadowOf(levels).getResultCode());
		assertTrue(levels.isFinishing());
	}
}
