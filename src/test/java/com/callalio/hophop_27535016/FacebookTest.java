/*
 * Follows the Facebook flows from the start screen, the thanks dialog, the new-level brag dialog
 * and the level-cleared dialog. Each step is a FacebookShare activity whose Action rides in the
 * serializable extra "action". Once a step finishes, the start screen starts the next one, which
 * nextAction peeks at while leaving the intent queued. A logged-in user meets the LoggedInUser
 * dialog: the negative button continues with the same session, and the positive one ends with a
 * new session and a new stored token.
 */
package com.callalio.hophop_27535016;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;

import com.ajani.gameframework.facebook.FacebookShare;
import com.ajani.gameframework.facebook.FacebookShare.Action;
import com.facebook.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ui.BragDialogFragment;
import app.ui.FacebookHelper;
import app.ui.GamePrefs;
import app.ui.GameView;
import app.ui.Storage;
import app.ui.StoredAccessToken;
import app.ui.ThanksDialog;

@RunWith(RobolectricTestRunner.class)
public class FacebookTest
{
	private static Action action(Activity share)
	{
		return (Action) share.getIntent().getSerializableExtra("action");
	}

	private static Action nextAction(Activity from)
	{
		Intent next = shadowOf(from).peekNextStartedActivity();
		// peekNextStartedActivity leaves the intent queued; null means nothing was started.
		return next == null ? null : (Action) next.getSerializableExtra("action");
	}

	private static String token()
	{
		// The stored token lets a test tell one login from the next.
		return ((StoredAccessToken) Storage.load("facebook_access_token")).token;
	}

	/** The share activity's LoggedInUserDialog, answered with the given button. */
	private static void answer(FragmentActivity share, int button)
	{
		// The fragment is looked up on the share activity, not on the start screen, and idle
		// afterwards runs what the click posted.
		DialogFragment shown = (DialogFragment) share.getSupportFragmentManager().findFragmentByTag("LoggedInUser");
		((AlertDialog) shown.getDialog()).getButton(button).performClick();
		TestApp.idle();
	}

	@Test
	public void fbButtonLogsInAndPublishes()
	{
		StartScreenActivity start = TestApp.start();
		assertFalse(FacebookHelper.isFacebookSessionValid(start));
		start.findViewById(R.id.buttonSharefb).performClick();
		FacebookShare page = TestApp.follow(start, FacebookShare.class);
		assertEquals(Action.POST_ON_PAGE, action(page));
		// The page step finishes itself once logged in, and the session is then valid from the
		// start screen too.
		assertTrue(page.isFinishing());
		assertTrue(FacebookHelper.isFacebookSessionValid(start));
		// postOnPage answered null: the feed is posted next
		assertEquals(Action.POST_FEED, nextAction(start));
	}

	@Test
	public void offlineTheFbButtonOnlySaysSo()
	{
		StartScreenActivity start = TestApp.start();
		// Every network is marked disconnected, so the click starts nothing and only toasts.
		for (NetworkInfo network : ((ConnectivityManager) start.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo())
			shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		start.findViewById(R.id.buttonSharefb).performClick();
		assertNull(shadowOf(start).getNextStartedActivity());
		assertEquals("Not Connected To Internet", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loggedInUserIsAskedToContinueOrChange()
	{
		StartScreenActivity start = TestApp.start();
		start.findViewById(R.id.buttonSharefb).performClick();
		TestApp.follow(start, FacebookShare.class);
		// The first session and token are kept to compare after Change User.
		Session first = Session.getActiveSession();
		String firstToken = token();
		FacebookShare feed = TestApp.follow(start, FacebookShare.class);
		// A logged-in user's share stays open while the dialog waits for an answer.
		assertFalse(feed.isFinishing());
		answer(feed, DialogInterface.BUTTON_NEGATIVE); // Continue
		assertTrue(feed.isFinishing());
		assertEquals(Action.INVITE_FRIENDS, nextAction(start));
		FacebookShare invite = TestApp.follow(start, FacebookShare.class);
		answer(invite, DialogInterface.BUTTON_POSITIVE); // Change User
		assertTrue(invite.isFinishing());
		assertNotSame(first, Session.getActiveSession());
		assertNotEquals(firstToken, token());
		assertTrue(FacebookHelper.isFacebookSessionValid(start));
	}

	@Test
	public void thanksDialogConnectLogsIn()
	{
		StartScreenActivity start = TestApp.start();
		DialogFragment thanks = (DialogFragment) start.getSupportFragmentManager().findFragmentByTag(ThanksDialog.DIALOG_TAG);
		// The view with id 5 in the thanks dialog starts a LOGIN share.
		thanks.getView().findViewById(5).performClick();
		TestApp.idle();
		FacebookShare login = TestApp.follow(start, FacebookShare.class);
		assertEquals(Action.LOGIN, action(login));
		assertTrue(login.isFinishing());
		assertTrue(FacebookHelper.isFacebookSessionValid(start));
		assertEquals(Action.POST_ON_PAGE, nextAction(start));
	}

	/** A second start screen, from the same launcher intent, that is left and restarted with one more level open. */
	private static StartScreenActivity restartWithNewLevel(StartScreenActivity first)
	{
		// setup() creates, starts and resumes the copy, which is then paused and stopped so the
		// level change below comes before it restarts.
		ActivityController<StartScreenActivity> c = Robolectric.buildActivity(StartScreenActivity.class, first.getIntent()).setup();
		TestApp.idle();
		c.pause().stop();
		GamePrefs prefs = GamePrefs.getInstance(first);
		// The unlock string is saved before and after the change so the two differ. Prepending "0"
		// to its first 99 characters shifts it one place right and keeps a 100-character string at
		// 100.
		prefs.savePreviousUnlocking();
		prefs.setLevelsLock("0" + prefs.getLevelsLock().substring(0, 99));
		prefs.saveNowUnlocking();
		c.restart().start().resume();
		TestApp.idle();
		return c.get();
	}

	@Test
	public void newLevelBragsWhenLoggedOutAndSharesWhenLoggedIn()
	{
		StartScreenActivity start = restartWithNewLevel(TestApp.start());
		DialogFragment brag = (DialogFragment) start.getSupportFragmentManager().findFragmentByTag(BragDialogFragment.popupTag);
		// With no session, the new level shows the brag dialog.
		assertTrue(brag.getDialog().isShowing());
		brag.getView().findViewById(5).performClick();
		TestApp.idle();
		// Brag: the feed is posted, and the log-in's callback goes on to the page after the dialog is gone

		assertEquals(Action.POST_FEED, action(TestApp.follow(start, FacebookShare.class)));
		FacebookShare login = TestApp.follow(start, FacebookShare.class);
		answer(login, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(Action.POST_ON_PAGE, nextAction(start));

		start = restartWithNewLevel(start);
		// Logged in now, the next new level skips the dialog and starts LOGIN directly.
		assertNull(start.getSupportFragmentManager().findFragmentByTag(BragDialogFragment.popupTag));
		assertEquals(Action.LOGIN, nextAction(start));
		// Logged in: log-in, page and invite go on to the feed with the levels cleared
		for (int i = 0; i < 3; i++)
			answer(TestApp.follow(start, FacebookShare.class), DialogInterface.BUTTON_NEGATIVE);
		FacebookShare feed = TestApp.follow(start, FacebookShare.class);
		assertEquals(Action.POST_FEED, action(feed));
		// Two restarts each opened one level, so the caption counts 2.
		assertEquals("I cleared 2 level(s)", feed.getIntent().getStringExtra("caption"));
	}

	@Test
	public void levelClearedBragPostsOncePerNewLevel() throws Exception
	{
		StartScreenActivity start = TestApp.start();
		start.findViewById(R.id.buttonPlayStartScreen).performClick();
		LevelScreenActivity levels = TestApp.follow(start, LevelScreenActivity.class);
		((GridView) levels.findViewById(R.id.gridView1)).performItemClick(null, 0, 0);
		PlayScreenActivity play = TestApp.follow(levels, PlayScreenActivity.class);
		// gamePanel is read by reflection, and its loop is stopped before the dialog is driven.
		GameView game = (GameView) TestApp.get(PlayScreenActivity.class.getName(), play, "gamePanel");
		TestApp.stopLoop(game);
		play.showLevelClearedDialog();
		Dialog cleared = ShadowDialog.getLatestDialog();
		cleared.findViewById(R.id.imageButtonBrag).performClick();
		assertEquals(Action.POST_FEED, nextAction(play));
		// getNextStartedActivity removes each intent, so this drains the queue and the null check
		// below sees only what the second click starts.
		while (shadowOf(play).getNextStartedActivity() != null)
			;
		cleared.findViewById(R.id.imageButtonBrag).performClick();
		assertNull(shadowOf(play).getNextStartedActivity());
		// A second brag for the same level only toasts.
		assertEquals("Already Posted for this level", ShadowToast.getTextOfLatestToast());
	}
}

