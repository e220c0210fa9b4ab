/*
 * Keeps one static Chartboost instance for the app. start must run before any other method: it
 * takes the shared instance, resolves the app id and signature from string resources through
 * AppHelper.resolveKey, registers an empty default delegate, opens a session and caches an
 * interstitial and the more-apps page. The other methods forward to that instance and throw
 * NullPointerException if start has not run.
 */
package app.ui;

import android.app.Activity;
import android.util.Log;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDefaultDelegate;
import com.chartboost.sdk.ChartboostDelegate;
import com.callalio.hophop_27535016.R;

public class AdsManager {

    private static Chartboost chartboost;

    public static void start(Activity activity) {
        chartboost = Chartboost.sharedChartboost();

        String appId = AppHelper.resolveKey(activity,
                activity.getResources().getString(R.string.com_chartboost_app_id));
        String signature =AppHelper.resolveKey(activity,activity.getResources().getString(R.string.com_chartboost_app_signature));


        chartboost.onCreate(activity,
                appId,
                signature,
                new ChartboostDefaultDelegate() {

                });
        chartboost.startSession();
        chartboost.cacheInterstitial();
        chartboost.cacheMoreApps();
        Log.d("adsdebug", "here is show call");
    }

    /**
     * Replaces the empty default delegate registered in start.
     */
    public static void setDelegate(ChartboostDelegate delegate) {
        chartboost.setDelegate(delegate);
    }

    public static void onStart(Activity activity) {
        chartboost.onStart(activity);
    }

    public static void onResume() {
        chartboost.onResume();
    }

    public static void onStop(Activity activity) {
        chartboost.onStop(activity);
    }

    public static boolean handleBackPressed() {
        if (chartboost.onBackPressed())
            return true;
        else
            return false;
    }

    public static Chartboost getChartboost() {
        return chartboost;
    }

    public static void onDestroy(Activity activity) {
        chartboost.onDestroy(activity);
    }

    public static void showInterstitial() {
        chartboost.showInterstitial();
        // Each show is followed by a new cache call, so a fresh item is requested for the next
        // show.
        chartboost.cacheInterstitial();
    }

    public static void showMoreApps() {
        chartboost.showMoreApps();
        chartboost.cacheMoreApps();
    }

}
