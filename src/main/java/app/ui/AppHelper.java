/*
 * Static helpers for device checks, store links, connectivity, toasts, fragments and stream
 * closing, sharing a few static fields. The Build checks (checkEmulator, getBrand) set the public
 * flags emulator and marketAvailable, and init runs those checks once for that effect.
 * openStorePage first calls isOnline, which toasts when there is no connection. It then picks a
 * market or BlackBerry store URL by isNotBlackBerryPhone and builds it in the shared static
 * urlBuilder through concatUrl. The toast helpers and isOnline rely on isMainThread to decide
 * whether the toast must be posted to an Activity's UI thread.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

public  class AppHelper
{
	/** Play Book URLS */
	public static final String blackBerryVendorUrl = new String("http://appworld.blackberry.com/webstore/vendor/");
	public static final String blackBerryContentUrl = new String("http://appworld.blackberry.com/webstore/content/");
	/**
	 * Holds the same text as blackBerryContentUrl; openStorePage appends the numeric BlackBerry
	 * app id to this one.
	 */
	public static final String blackBerryDownloadUrl = new String("http://appworld.blackberry.com/webstore/content/");

	/** market urls */
	public static final String marketSearchUrl = new String("market://search?q=");
	public static final String marketDetailsUrl = new String("market://details?id=");
	/**
	 * Same text as marketDetailsUrl; openStorePage uses marketDetailsUrl, not this field.
	 */
	public static final String marketPackageUrl = new String("market://details?id=");
	
	/** Builder for store url strings */
	private static StringBuilder urlBuilder = new StringBuilder();
	/**
	 * Set to true only by checkEmulator and never reset to false afterwards.
	 */
	public static boolean emulator;
	/**
	 * Starts true and is cleared only by getBrand when the brand is BlackBerry.
	 */
	public static boolean marketAvailable = true;
	/** Release settings: analytics on, interstitials between replays for unpaid games. */
	public static boolean flurryEnabled = true;
	public static boolean isDebug = false;
	public static boolean interstitialDisabled = false;
	
	private static Random random = new Random();


	/**
	 * Return values are dropped; only checkEmulator and getBrand change static state, while
	 * isNotBlackBerryPhone sets nothing.
	 */
	public static void init()
	{
		checkEmulator();
		
		isNotBlackBerryPhone();
		
		getBrand();
	}
	
	/**
	 * Returns null when the package lookup fails, when the app has no meta-data bundle, or when
	 * the key is absent from it.
	 */
	public static String getMetaData(Context context, String metaDataKey)
	{
		try {
			ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if(applicationInfo.metaData !=null)
			return applicationInfo.metaData.getString(metaDataKey);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;

	}
	
	
	/**
	 * The service keys are kept as plain strings in the resources, so the value is handed on as it
	 * stands.
	 */
	public static String resolveKey(Context context, String value)
	{
		return value;
	}

	public static boolean checkEmulator()
	{
		boolean result = false;

		// Case-sensitive substring match on the product name, so any product containing "sdk"
		// counts as an emulator.
		if (Build.PRODUCT.contains("sdk"))
		emulator = result = true;
		
		return result;
	}

	public static String getBrand()
	{
		String result = Build.BRAND;

		// equalsIgnoreCase makes "blackberry" and "BLACKBERRY" match as well.
		if (result.equalsIgnoreCase("BlackBerry"))
		marketAvailable = false;

		return result;		
	}

	/**
	 * Attaches the fragment already stored under tag, or creates one by class name and adds it, then
	 * commits either way. Creating it needs an accessible no-argument constructor. Always returns
	 * false.
	 */
	public static boolean showDialogFragment(FragmentManager fragmentManager, String fragmentClass, String tag)
	{
		boolean result = false;

		// Looking up by tag first means a second call reuses the stored instance instead of adding
		// another fragment under the same tag.
		Fragment fragment = fragmentManager.findFragmentByTag(tag);

		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

		if (fragment != null)
		fragmentTransaction.attach(fragment);
		else
		{
			try
			{
				fragment = (Fragment) Class.forName(fragmentClass).newInstance();

			}
			catch (InstantiationException e)
			{
				e.printStackTrace();
			}
			catch (IllegalAccessException e)
			{
				e.printStackTrace();
			}
			catch (ClassNotFoundException e)
			{
				e.printStackTrace();
			}
			fragmentTransaction.add(fragment, tag);
		}
		// Commits even after the activity has saved its state, avoiding the IllegalStateException
		// a plain commit would throw; the change can then be lost on restore.
		fragmentTransaction.commitAllowingStateLoss();

		return result;
	}

	/**
	 * Open the store link for downloading app from desired store and shows error if no store found
	 * 
	 * @param blackberryId
	 *            BlackBerry app world id
	 * @param packageName
	 *            Android package name for the app
	 */
	public static final void openStorePage(Context activity, int blackberryId, String packageName)
	{
		// isOnline has already shown the "Not Connected" toast here, so the caller gets a message
		// and no intent is started.
		if (!isOnline(activity))
		{
			return;
		}
		Intent viewIntent;
		// A PlayBook counts as "not a BlackBerry phone", so brand BlackBerry with device playbook
		// gets the market details URL plus packageName, while another BlackBerry device with id
		// 12345 gets the content URL ending in "12345".
		if (isNotBlackBerryPhone())
		{
			viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(concatUrl(marketDetailsUrl, packageName)));
		}
		else
		{
			viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(concatUrl(
					blackBerryDownloadUrl, String.valueOf(blackberryId))));
		}
		activity.startActivity(viewIntent);
	}

	/**
	 * @param url
	 *            Concat String builder strings for AppWorld url
	 * @return Concatenated url
	 */
	private static String concatUrl(String... url)
	{
		// The builder is static and reused, so it must be emptied first or the previous URL's text
		// would prefix this one.
		urlBuilder.delete(0, urlBuilder.length());
		for (String string : url)
		urlBuilder.append(string);
		return urlBuilder.toString();
	}

	
	/**
	 * True for every brand other than BlackBerry; for BlackBerry, true only when the device name
	 * is playbook, both compared case-insensitively.
	 */
	public static final boolean isNotBlackBerryPhone()
	{
		if (Build.BRAND.equalsIgnoreCase("Blackberry"))
		{
			if (Build.DEVICE.equalsIgnoreCase("playbook"))
			return true;
			else
			return false;
		}
		else
		{
			return true;
		}
	}

	public static boolean isOnline( Context activity){
		return isOnline(activity, true);
	}
	
	
	/**
	 * Returns true at the first connected network; when the array is empty or none is connected it
	 * falls through to false, toasting only if showMessage is set.
	 */
	public static boolean isOnline(Context activity, boolean showMessage)
	{
		ConnectivityManager conManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo[] = conManager.getAllNetworkInfo();
		for (NetworkInfo networkInfo : netInfo)
		{
			if (networkInfo.isConnected())
			return true;
		}
		if (showMessage)
		{
			showToastOnUiThread(activity, "Not Connected To Internet");
		}
		return false;
	}
	
	/**
	 * On the main thread the toast is shown directly; otherwise it is posted through
	 * Activity.runOnUiThread. That path requires an Activity context, and any exception, including
	 * a failed cast, is logged and swallowed.
	 */
	public static void showToastOnUiThread(final Context context, final String message)
	{
		try
		{
			if (isMainThread())
			{
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			}
			else
			{
				((Activity) context).runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
					}
				});
			}
		}
		catch (Exception e)
		{
			Logger2.error("Show Toast Non Ui " + e);
		}
	}
	
	public static boolean isMainThread()
	{
		// The current thread is the UI thread exactly when it is the thread owning the main
		// Looper.
		return Looper.getMainLooper().getThread() == Thread.currentThread();
	}

	/**
	 * For example, isSdkAtLeast(11) is true on API level 11 and every later level.
	 */
	public static boolean isSdkAtLeast(int sdk)
	{
		return Build.VERSION.SDK_INT >= sdk;
	}

	/**
	 * A null stream is ignored, and an IOException from close is logged rather than rethrown.
	 */
	public static void closeQuietly(InputStream inputStream)
	{
		if ((inputStream != null))
		{
			try
			{
				inputStream.close();
			}
			catch (IOException e)
			{
				Logger2.error("Error in closing stream");
			}
		}
	}

	public static void closeQuietly(OutputStream outputStream)
	{
		if (outputStream != null)
		{
			try
			{
				// Flushes first so buffered bytes are written before closing, and closes even when
				// the flush fails.
				try
				{
					outputStream.flush();
				}
				finally
				{
					outputStream.close();
				}
			}
			catch (IOException e)
			{
				Logger2.error("Error in closing stream");
			}
		}
	}	

	/**
	 * Dispatches on the runtime type, testing OutputStream before InputStream; null and any other
	 * type are silently ignored.
	 */
	public static void closeQuietly(Object resourceClosable)
	{
		if (resourceClosable instanceof OutputStream)
		{
			closeQuietly((OutputStream) resourceClosable);
		}
		else if (resourceClosable instanceof InputStream)
		{
			closeQuietly((InputStream) resourceClosable);
		}
	}
	
	/**
	 * Unlike showToastOnUiThread, this does no thread check and lets the caller choose the
	 * duration.
	 */
	public static void showToast(Context context, String message, int duration)
	{
		Toast.makeText(context,message ,duration).show();
	}

	public static Intent createIntent(Context context, Class<?> cls)
	{
		return new Intent(context, cls);
	}
}
