/*
 * Checks the start screen's buttons, music, dialogs and persisted choices. Several tests call
 * TestApp.start() more than once to see what a later launch reads back from GamePrefs. music reads
 * the private backgroundMusic player, and dialog finds a DialogFragment by tag. click taps a view
 * inside a fragment's dialog and then idles, so the dismissal has run before the fragment is
 * looked up again.
 */
package com.callalio.hophop_27535016;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.chartboost.sdk.ChartboostDefaultDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.ui.AdsManager;
import app.ui.ExitDialog;
import app.ui.GamePrefs;
import app.ui.HelpDialog;
import app.ui.RateUsDialog;
import app.ui.ThanksDialog;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest
{
	static boolean music(StartScreenActivity a)
	{
		return ((MediaPlayer) TestApp.field(a, "backgroundMusic")).isPlaying();
	}

	static DialogFragment dialog(StartScreenActivity a, String tag)
	{
		return (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
	}

	static void click(DialogFragment d, int id)
	{
		d.getDialog().findViewById(id).performClick();
		TestApp.idle();
	}

	@Test
	public void opensWithButtonsAndMusic()
	{
		StartScreenActivity a = TestApp.start();
		int[] ids = {R.id.buttonPlayStartScreen, R.id.buttonHelpStartScreen, R.id.buttonGetMoreAppsStartScreen,
				R.id.buttonRemoveAdsStartScreen, R.id.buttonShareNative, R.id.imageButtonSound, R.id.buttonSharefb};
		for (int id : ids)
			assertEquals(View.VISIBLE, a.findViewById(id).getVisibility());
		assertEquals("More Apps", ((TextView) a.findViewById(R.id.buttonGetMoreAppsStartScreen)).getText().toString());
		assertTrue(music(a));
	}

	@Test
	@Config(qualifiers = "w768dp-h768dp-mdpi")
	public void opensOnASquareScreen()
	{
		StartScreenActivity a = TestApp.start();
		// At 768x768 mdpi one dp is one pixel, so the Play button lays out 320 pixels wide.
		assertEquals(320, a.findViewById(R.id.buttonPlayStartScreen).getWidth());
	}

	@Test
	public void moreAppsAsksTheAdService()
	{
		StartScreenActivity a = TestApp.start();
		final boolean[] asked = {false};
		// The replaced delegate records a failed More Apps load, the one way the click shows up
		// here.
		AdsManager.setDelegate(new ChartboostDefaultDelegate()
		{
			@Override
			public void didFailToLoadMoreApps()
			{
				asked[0] = true;
			}
		});
		a.findViewById(R.id.buttonGetMoreAppsStartScreen).performClick();
		assertTrue(asked[0]);
	}

	@Test
	public void soundButtonMutesAndTheChoiceIsKept()
	{
		StartScreenActivity a = TestApp.start();
		a.findViewById(R.id.imageButtonSound).performClick();
		assertFalse(music(a));
		// Muting swaps the sound button's background for the activity's muteDrawable.
		assertSame(TestApp.field(a, "muteDrawable"), a.findViewById(R.id.imageButtonSound).getBackground());
		// A new launch reads the muted choice from GamePrefs and starts silent; tapping again
		// turns the music and the stored flag back on.
		a = TestApp.start();
		assertFalse(GamePrefs.getInstance(a).isSoundOn());
		assertFalse(music(a));
		assertSame(TestApp.field(a, "muteDrawable"), a.findViewById(R.id.imageButtonSound).getBackground());
		a.findViewById(R.id.imageButtonSound).performClick();
		assertTrue(music(a));
		assertTrue(GamePrefs.getInstance(a).isSoundOn());
	}

	@Test
	public void helpOpensAndBackClosesIt()
	{
		StartScreenActivity a = TestApp.start();
		a.findViewById(R.id.buttonHelpStartScreen).performClick();
		// Help shows a plain Dialog rather than a fragment, so it is found through ShadowDialog.
		HelpDialog help = (HelpDialog) ShadowDialog.getLatestDialog();
		assertTrue(help.isShowing());
		help.findViewById(R.id.buttonHelpScreenBack).performClick();
		assertFalse(help.isShowing());
	}

	@Test
	public void shareOffersTheChooserWithTheMessage()
	{
		StartScreenActivity a = TestApp.start();
		a.findViewById(R.id.buttonShareNative).performClick();
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The SEND intent is wrapped in the chooser's EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(a.getString(R.string.share_msg), send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void backAsksToExitNoStaysYesCloses()
	{
		StartScreenActivity a = TestApp.start();
		a.onBackPressed();
		TestApp.idle();
		// View 6 in the exit dialog dismisses it and the activity stays; view 5 below finishes it.
		click(dialog(a, ExitDialog.dialogTag), 6);
		assertNull(dialog(a, ExitDialog.dialogTag));
		assertFalse(a.isFinishing());
		a.onBackPressed();
		TestApp.idle();
		click(dialog(a, ExitDialog.dialogTag), 5);
		assertTrue(a.isFinishing());
	}

	@Test
	public void thanksShowsOnTheFirstStartOnly()
	{
		StartScreenActivity a = TestApp.start();
		assertTrue(dialog(a, ThanksDialog.DIALOG_TAG).getDialog().isShowing());
		// View 6 dismisses the thanks dialog, and the next launch does not show it again.
		click(dialog(a, ThanksDialog.DIALOG_TAG), 6);
		assertNull(dialog(a, ThanksDialog.DIALOG_TAG));
		assertNull(dialog(TestApp.start(), ThanksDialog.DIALOG_TAG));
	}

	@Test
	public void rateUsAfterFivePlaysOkRecordsTheReviewAndOpensTheStore()
	{
		StartScreenActivity a = TestApp.start();
		// Four Play taps and a relaunch bring no Rate Us dialog; the fifth tap and a relaunch do.
		for (int i = 0; i < 4; i++)
			a.findViewById(R.id.buttonPlayStartScreen).performClick();
		a = TestApp.start();
		assertNull(dialog(a, RateUsDialog.TAG));
		a.findViewById(R.id.buttonPlayStartScreen).performClick();
		a = TestApp.start();
		// View 5 records the review, opens the store page for this package and stops the dialog
		// appearing on later launches.
		click(dialog(a, RateUsDialog.TAG), 5);
		assertNull(dialog(a, RateUsDialog.TAG));
		assertTrue(GamePrefs.getInstance(a).isReviewGiven());
		Intent store = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.callalio.hophop_27535016", store.getDataString());
		assertNull(dialog(TestApp.start(), RateUsDialog.TAG));
	}

	@Test
	public void removeAdsOpensBillingAndAPurchasedGameHidesItAndShare()
	{
		StartScreenActivity a = TestApp.start();
		a.findViewById(R.id.buttonRemoveAdsStartScreen).performClick();
		// Remove Ads starts MyBillingActivity. Once the game is marked purchased, the next launch
		// hides Remove Ads and Share but not Play.
		TestApp.follow(a, MyBillingActivity.class);
		GamePrefs.getInstance(a).setGamePurchased();
		a = TestApp.start();
		assertEquals(View.INVISIBLE, a.findViewById(R.id.buttonRemoveAdsStartScreen).getVisibility());
		assertEquals(View.INVISIBLE, a.findViewById(R.id.buttonShareNative).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.buttonPlayStartScreen).getVisibility());
	}
}
