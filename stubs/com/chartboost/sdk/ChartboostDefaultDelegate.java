/*
 * Stand-in for Chartboost's default delegate: allows every request and ignores every event.
 */
package com.chartboost.sdk;

public class ChartboostDefaultDelegate implements ChartboostDelegate
{
	public boolean shouldDisplayInterstitial(String location) { return true; }
	public boolean shouldRequestInterstitial(String location) { return true; }
	public void didCacheInterstitial(String location) { }
	public void didFailToLoadInterstitial(String location) { }
	public void didCloseInterstitial(String location) { }
	public void didClickInterstitial(String location) { }
	public void didDismissInterstitial(String location) { }
	public void didShowInterstitial(String location) { }
	public boolean shouldDisplayLoadingViewForMoreApps() { return true; }
	public boolean shouldRequestMoreApps() { return true; }
	public boolean shouldDisplayMoreApps() { return true; }
	public void didFailToLoadUrl(String url) { }
	public void didFailToLoadMoreApps() { }
	public void didCacheMoreApps() { }
	public void didDismissMoreApps() { }
	public void didCloseMoreApps() { }
	public void didClickMoreApps() { }
	public void didShowMoreApps() { }
	public boolean shouldRequestInterstitialsInFirstSession() { return true; }
}
