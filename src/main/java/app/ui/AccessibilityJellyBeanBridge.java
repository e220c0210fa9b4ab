/*
 * Extends the API 14 bridge with the two delegate methods that arrived in API 16.
 * newDelegateBridge returns an anonymous DelegateBridge: its inherited overrides still forward to
 * the callbacks, and two more forward node-provider and action requests. The static helpers cast
 * an Object delegate back and call the platform method.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeProvider;

/**
 * API 16 bridge: adds node providers and accessibility actions to AccessibilityIcsBridge's
 * delegate. Providers are passed as Object.
 */
class AccessibilityJellyBeanBridge
{
    interface JellyBeanCallbacks extends AccessibilityIcsBridge.IcsCallbacks
    {
        Object getAccessibilityNodeProvider(View host);
        boolean performAccessibilityAction(View host, int action, Bundle args);
    }

    static Object newDelegateBridge(final JellyBeanCallbacks callbacks)
    {
        return new AccessibilityIcsBridge.DelegateBridge(callbacks)
        {
            @Override
            public AccessibilityNodeProvider getAccessibilityNodeProvider(View host)
            {
                // The callback's Object must be a platform AccessibilityNodeProvider or null;
                // anything else throws ClassCastException here.
                return (AccessibilityNodeProvider) callbacks.getAccessibilityNodeProvider(host);
            }

            @Override
            public boolean performAccessibilityAction(View host, int action, Bundle args)
            {
                return callbacks.performAccessibilityAction(host, action, args);
            }
        };
    }

    static Object getAccessibilityNodeProvider(Object delegate, View host)
    {
        return ((View.AccessibilityDelegate) delegate).getAccessibilityNodeProvider(host);
    }

    static boolean performAccessibilityAction(Object delegate, View host, int action, Bundle args)
    {
        return ((View.AccessibilityDelegate) delegate).performAccessibilityAction(host, action, args);
    }
}
