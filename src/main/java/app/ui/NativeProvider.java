package app.ui;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

/**
 * Builds a platform AccessibilityNodeProvider, returned as Object, that hands its calls to a
 * Callback: performAction to handleResult, findAccessibilityNodeInfosByText to queryItems and
 * createAccessibilityNodeInfo to getItem.
 */
class NativeProvider
{
	interface Callback
	{
		boolean handleResult(int requestCode, int resultCode, Bundle extras);
		List<Object> queryItems(String query, int types);
		Object getItem(int id);
	}

	static Object create(final Callback callback)
	{
		return new AccessibilityNodeProvider()
		{
			@Override
			public boolean performAction(int virtualViewId, int action, Bundle arguments)
			{
				return callback.handleResult(virtualViewId, action, arguments);
			}

			@Override
			public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String text, int virtualViewId)
			{
				return (List) callback.queryItems(text, virtualViewId);
			}

			@Override
			public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId)
			{
				return (AccessibilityNodeInfo) callback.getItem(virtualViewId);
			}
		};
	}
}
