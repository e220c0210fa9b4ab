/*
 * Starts Facebook actions by launching the FacebookShare activity with an intent that carries an
 * "action" value and its payload. Each public action first calls AppHelper.isOnline and quietly
 * returns when offline, after that method's toast. Otherwise it registers the caller's callback
 * through FacebookShare.setCallback, fills the intent extras and hands the intent to
 * startShareActivity. isFacebookSessionValid instead reads a StoredAccessToken saved under
 * "facebook_access_token" through Storage and compares its expiry with the current time.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ajani.gameframework.facebook.FacebookShare;

import java.util.Calendar;

public final class FacebookHelper
{

	public static void postFeed(

	final Context context, final String name, final String picture, final String link, final String caption,

	final String description, final boolean showNotifications, final ResultCallback callback)
	{
		// Returning here happens before setCallback, so an offline call never registers the
		// callback.
		if (!AppHelper.isOnline(context))

		return;

		System.out.println("Facebook.postFeed()");

		// set success result handler
		FacebookShare.setCallback(callback);

		// to pass the message
		Bundle params = new Bundle();
		// These go into a Bundle that putExtras copies onto the intent; null arguments are stored
		// as null strings.
		params.putString("name", name);
		params.putString("picture", picture);
		params.putString("link", link);
		params.putString("caption", caption);
		params.putString("description", description);

		// for public share bundle
		Intent facebookActivityIntent = AppHelper.createIntent(context, FacebookShare.class);
		facebookActivityIntent.putExtras(params);
		facebookActivityIntent.putExtra("action", FacebookShare.Action.POST_FEED);
		// Extra keys are case-sensitive, so the capital N in "show_Notifications" must match
		// wherever it is read.
		facebookActivityIntent.putExtra("show_Notifications", showNotifications);
		startShareActivity(context, facebookActivityIntent);
	}

	public static void postOnPage(

	final Context context, final String pageName, final String message, final String picture, final String link,
			final String name, final String caption, final String description, final boolean showNotifications,
			final ResultCallback callback)
	{
		if (!AppHelper.isOnline(context))
			return;
		// set success result handler
		FacebookShare.setCallback(callback);
		// to pass the messege
		Bundle params = new Bundle();
		params.putString("message", message);
		params.putString("picture", picture);
		params.putString("link", link);
		params.putString("name", name);
		params.putString("caption", caption);
		params.putString("description", description);

		Intent facebookActivityIntent = AppHelper.createIntent(context, FacebookShare.class);
		facebookActivityIntent.putExtras(params);
		// The page name travels as its own extra, outside the params bundle.
		facebookActivityIntent.putExtra("page_name", pageName);
		facebookActivityIntent.putExtra("action", FacebookShare.Action.POST_ON_PAGE);
		facebookActivityIntent.putExtra("show_Notifications", showNotifications);
		startShareActivity(context, facebookActivityIntent);
	}

	public static void inviteFriends(

	final Context context, final String message, final BundleCallback callback)
	{
		if (!AppHelper.isOnline(context))
			return;
		// set success result handler
		FacebookShare.setCallback(callback);
		// to pass the messege
		Bundle params = new Bundle();
		// The message is the only payload here besides the action extra.
		params.putString("message", message);
		Intent facebookActivityIntent = AppHelper.createIntent(context, FacebookShare.class);
		facebookActivityIntent.putExtra("action", FacebookShare.Action.INVITE_FRIENDS);
		facebookActivityIntent.putExtras(params);
		startShareActivity(context, facebookActivityIntent);
	}

	public static void likeApp(

	final Context context, final String appName, final ResultCallback callback)
	{
		if (!AppHelper.isOnline(context))
			return;
		// set success result handler
		FacebookShare.setCallback(callback);
		Intent facebookActivityIntent = AppHelper.createIntent(context, FacebookShare.class);
		facebookActivityIntent.putExtra("app_url_to_like", "examplegames");
		facebookActivityIntent.putExtra("action", FacebookShare.Action.LIKE_APP);
		startShareActivity(context, facebookActivityIntent);
	}

	public static void login(final Context context, final String appId, final ResultCallback callback)
	{
		if (!AppHelper.isOnline(context))
			return;
		// set success result handler
		FacebookShare.setCallback(callback);
		Intent facebookActivityIntent = AppHelper.createIntent(context, FacebookShare.class);
		// The app id is passed as a plain extra next to the LOGIN action.
		facebookActivityIntent.putExtra("app_id", appId);
		facebookActivityIntent.putExtra("action", FacebookShare.Action.LOGIN);
		startShareActivity(context, facebookActivityIntent);
	}

	/**
	 * Storage.init runs before load on every call. Returns false when nothing is stored; otherwise
	 * the token counts as valid while its expiry is now or later. For example, an expiry one hour
	 * ahead gives true, and one second in the past gives false.
	 */
	public static boolean isFacebookSessionValid(Context context)
	{
		boolean result = false;
		Storage.init(context);
		StoredAccessToken storedToken = (StoredAccessToken) Storage.load("facebook_access_token");
		if (storedToken != null)
		{
			result = !storedToken.expirationDate.before(Calendar.getInstance().getTime());
		}
		return result;
	}
	
	private static void startShareActivity(Context context, Intent intent)
	{
		// NEW_TASK is required when the context is not an Activity. CLEAR_TOP reuses an existing
		// FacebookShare instance in the task by finishing the activities above it.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
