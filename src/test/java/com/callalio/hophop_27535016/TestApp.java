/*
 * Resets the game's static state by reflection, starts its launcher activity through Robolectric,
 * and moves from screen to screen as Android would. Each test calls start() first. follow() then
 * builds the activity the previous one asked for, and both drain the main looper before returning.
 * get, set and field reach private fields by name and turn any reflection failure into an
 * AssertionError, so a renamed field fails the test at once.
 */
package com.callalio.hophop_27535016;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.Collection;

import app.ui.DisplayScale;
import app.ui.GameView;

/**
 * Starts the app as Android does, from a clean state: the game keeps its progress and services in
 * static singletons, which outlive one test inside Robolectric's sandbox.
 */
public class TestApp
{
	/**
	 * Every reset runs before the activity is built, so its onCreate sees nothing left by an
	 * earlier test. The callback list is final, so it is emptied in place rather than set to null.
	 * Every sound reports a 200 ms duration and prepares with no delay.
	 */
	public static StartScreenActivity start()
	{
		set("app.ui.GamePrefs", "instance", null);
		set("app.ui.SoundManager", "instance", null);
		set("app.ui.LifeLostToast", "instance", null);
		set("app.ui.LoggedInUserDialog", "instance", null);
		set("app.ui.PurchaseStore", "purchases", null);
		set("app.ui.PurchaseStore", "skus", null);
		set("com.facebook.Session", "activeSession", null);
		((Collection<?>) get("com.ajani.gameframework.facebook.FacebookShare", null, "callbacks")).clear();
		StartScreenActivity.pendingRefresh = false;
		PlayScreenActivity.replayRequested = false;
		DisplayScale.designWidth = 0;
		DisplayScale.designHeight = 0;
		// The host knows the game's sounds, as a device's decoder would.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// get(0) needs a launcher activity in the manifest; with none, it throws
		// IndexOutOfBoundsException.
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
		launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
		// setup() runs create, start, postCreate, resume and visible; idle() then runs what those
		// steps posted.
		StartScreenActivity activity = Robolectric.buildActivity(StartScreenActivity.class, launcher).setup().get();
		idle();
		return activity;
	}

	/** Starts the activity that from asked for last, as Android would. */
	public static <T extends Activity> T follow(Activity from, Class<T> type)
	{
		// This consumes the intent and gives null when nothing was started, so the next line then
		// throws NullPointerException.
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (!intent.getComponent().getClassName().equals(type.getName()))
			throw new AssertionError("started " + intent.getComponent());
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	public static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Stops the game loop of a play screen and waits for its thread to end. */
	public static void stopLoop(GameView game) throws InterruptedException
	{
		// join blocks until the loop sees the cleared flag and its thread returns.
		game.running = false;
		((Thread) field(game, "thread")).join();
	}

	public static Object field(Object owner, String name)
	{
		// getDeclaredField looks only in the runtime class, so a field inherited from a superclass
		// fails here.
		return get(owner.getClass().getName(), owner, name);
	}

	public static Object get(String className, Object owner, String name)
	{
		try
		{
			Field field = Class.forName(className).getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner);
		}
		catch (Exception e)
		{
			throw new AssertionError(e);
		}
	}

	public static void set(String className, String name, Object value)
	{
		try
		{
			Field field = Class.forName(className).getDeclaredField(name);
			field.setAccessible(true);
			// The owner is null, so only static fields can be set.
			field.set(null, value);
		}
		catch (Exception e)
		{
			throw new AssertionError(e);
		}
	}
}
