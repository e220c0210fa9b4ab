/*
 * Caches screen size and half-size as static floats and classifies the device. loadScreenMetrics
 * must run before the fields are read; until then they are 0 and deviceType is null.
 */
package app.ui;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

public final class ScreenMetrics2
{
	public static float			screenWidth;
	public static float			screenHeight;
	public static float			halfWidth;
	public static float			halfHeight;
	public static DeviceType	deviceType;

	/**
	 * gets the screen metrics of the device
	 * 
	 * @param context
	 */
	public static final void loadScreenMetrics(Context context)
	{
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;

		// Halving by shift drops any remainder, so a width of 601 gives 300, not 300.5.
		halfWidth = (displayMetrics.widthPixels >> 1);
		halfHeight = (displayMetrics.heightPixels >> 1);
		
		deviceType = detectDeviceType();
	}

	public static DeviceType detectDeviceType()
	{
		// A case-insensitive match on "Playbook" yields PLAYBOOK; every other device name yields
		// BB10.
		if (Build.DEVICE.equalsIgnoreCase("Playbook"))
		return DeviceType.PLAYBOOK;
		
		return DeviceType.BB10;
	}
	
	public enum DeviceType
	{
		PLAYBOOK, BB10, Q10
	}
}
