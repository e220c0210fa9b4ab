/*
 * Stand-in for Chartboost's ad delegate: the callbacks the game answers.
 */
package com.chartboost.sdk;

public interface ChartboostDelegate
{
	boolean shouldDisplayInterstitial(String location);
	boolean shouldRequestInterstitial(String location);
	void didCacheInterstitial(String location);
	void didFailToLoadInterstitial(String location);
	void didCloseInterstitial(String location);
	void didClickInterstitial(String location);
	void didDismissInterstitial(String location);
	void didShowInterstitial(String location);
	boolean shouldDisplayLoadingViewForMoreApps();
	boolean shouldRequestMoreApps();
	boolean shouldDisplayMoreApps();
	void didFailToLoadUrl(String url);
	void didFailToLoadMoreApps();
	void didCacheMoreApps();
	void didDismissMoreApps();
	void didCloseMoreApps();
	void didClickMoreApps();
	void didShowMoreApps();
	boolean shouldRequestInterstitialsInFirstSession();
}
