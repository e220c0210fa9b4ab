/*
 * Turns a Callback into a platform AccessibilityNodeProvider, so code above it never names
 * platform node types. Each override forwards its arguments unchanged and returns the callback's
 * result, casting Objects back to platform types.
 */
package app.ui;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

/**
 * Builds a platform AccessibilityNodeProvider, returned as Object, that hands its calls to the
 * Callback methods of the same names.
 */
class NativeProvider
{
	interface Callback
	{
		boolean performAction(int virtualViewId, int action, Bundle arguments);
		List<Object> findAccessibilityNodeInfosByText(String text, int virtualViewId);
		Object createAccessibilityNodeInfo(int virtualViewId);
	}

	static Object create(final Callback callback)
	{
		return new AccessibilityNodeProvider()
		{
			@Override
			public boolean performAction(int virtualViewId, int action, Bundle arguments)
			{
				return callback.performAction(virtualViewId, action, arguments);
			}

			@Override
			public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String text, int virtualViewId)
			{
				// Raw cast: the list is not copied, and each element must be a platform
				// AccessibilityNodeInfo or null, or reading it later throws ClassCastException.
				return (List) callback.findAccessibilityNodeInfosByText(text, virtualViewId);
			}

			@Override
			public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId)
			{
				return (AccessibilityNodeInfo) callback.createAccessibilityNodeInfo(virtualViewId);
			}
		};
	}
}
