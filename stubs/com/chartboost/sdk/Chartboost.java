/*
 * Stand-in for the Chartboost ad service, which can't be reached here. It has no ads to give:
 * nothing is ever cached, a show call tells the delegate that loading failed, and back is never
 * taken since no ad is on screen.
 */
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

public final class Chartboost
{
	private static Chartboost shared;
	private ChartboostDelegate delegate;
	private Activity activity;

	public static Chartboost sharedChartboost()
	{
		if (shared == null)
			shared = new Chartboost();
		return shared;
	}

	public void onCreate(Activity activity, String appId, String appSignature, ChartboostDelegate delegate)
	{
		this.activity = activity;
		this.delegate = delegate;
	}

	public void setDelegate(ChartboostDelegate delegate)
	{
		this.delegate = delegate;
	}

	public void startSession()
	{
		Log.d("Chartboost", "session started for " + activity);
	}

	public void onStart(Activity activity)
	{
		this.activity = activity;
	}

	public void onResume()
	{
		Log.d("Chartboost", "resumed " + activity);
	}

	public void onStop(Activity activity)
	{
		Log.d("Chartboost", "stopped " + activity);
	}

	public void onDestroy(Activity activity)
	{
		if (this.activity == activity)
			this.activity = null;
	}

	public boolean onBackPressed()
	{
		return false;
	}

	public void cacheInterstitial()
	{
		cacheInterstitial("Default");
	}

	public void cacheInterstitial(String location)
	{
		Log.d("Chartboost", "no interstitial to cache at " + location);
	}

	public void cacheMoreApps()
	{
		Log.d("Chartboost", "no more-apps page to cache");
	}

	public boolean hasCachedInterstitial()
	{
		// This stub always returns false, whereas the Chartboost SDK returns true once an
		// interstitial has been cached.
		return false;
	}

	public boolean hasCachedMoreApps()
	{
		return false;
	}

	public void showInterstitial()
	{
		// This stub reports a load failure at once, whereas the SDK shows a cached ad or loads one
		// first.
		delegate.didFailToLoadInterstitial("Default");
	}

	public void showMoreApps()
	{
		delegate.didFailToLoadMoreApps();
	}

	public void clearCache()
	{
		Log.d("Chartboost", "cache cleared");
	}
}
