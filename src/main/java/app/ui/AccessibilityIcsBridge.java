/*
 * Adapts the platform View.AccessibilityDelegate in both directions. newDelegateBridge wraps an
 * IcsCallbacks in a DelegateBridge, so every platform call on that delegate goes unchanged to the
 * callback of the same name, and boolean answers come straight back. The static helpers go the
 * other way: each casts an Object back to View.AccessibilityDelegate and calls the matching
 * platform method on it. A delegate from newDefaultDelegate has no overrides, so calling it
 * through these helpers runs the platform's default handling for the host.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * API 14 bridge to the platform View.AccessibilityDelegate. Delegates and node infos are passed
 * as Object, so callers name no platform accessibility type.
 */
class AccessibilityIcsBridge
{
    /**
     * Receives the platform delegate's calls; node infos arrive unwrapped.
     */
    interface IcsCallbacks
    {
        boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event);
        void onInitializeAccessibilityEvent(View host, AccessibilityEvent event);
        /**
         * info is the platform AccessibilityNodeInfo that DelegateBridge received, handed over as
         * Object.
         */
        void onInitializeAccessibilityNodeInfo(View host, Object info);
        void onPopulateAccessibilityEvent(View host, AccessibilityEvent event);
        boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event);
        void sendAccessibilityEvent(View host, int eventType);
        void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event);
    }

    /**
     * A platform delegate whose overrides call the callbacks. AccessibilityJellyBeanBridge
     * subclasses it.
     */
    static class DelegateBridge extends View.AccessibilityDelegate
    {
        /**
         * Set once by the constructor; every override below calls it without a check, so it must
         * not be null.
         */
        private final IcsCallbacks callbacks;

        DelegateBridge(IcsCallbacks callbacks)
        {
            this.callbacks = callbacks;
        }

        @Override
        public boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event)
        {
            return callbacks.dispatchPopulateAccessibilityEvent(host, event);
        }

        @Override
        public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event)
        {
            callbacks.onInitializeAccessibilityEvent(host, event);
        }

        @Override
        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info)
        {
            // The platform node info goes to the callback as it is, typed only as Object there.
            callbacks.onInitializeAccessibilityNodeInfo(host, info);
        }

        @Override
        public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event)
        {
            callbacks.onPopulateAccessibilityEvent(host, event);
        }

        @Override
        public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event)
        {
            return callbacks.onRequestSendAccessibilityEvent(host, child, event);
        }

        @Override
        public void sendAccessibilityEvent(View host, int eventType)
        {
            callbacks.sendAccessibilityEvent(host, eventType);
        }

        @Override
        public void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event)
        {
            callbacks.sendAccessibilityEventUnchecked(host, event);
        }
    }

    /**
     * A delegate with no overrides; the helpers below called on it give the platform's default
     * behaviour for the host view.
     */
    static Object newDefaultDelegate()
    {
        return new View.AccessibilityDelegate();
    }

    static Object newDelegateBridge(IcsCallbacks callbacks)
    {
        return new DelegateBridge(callbacks);
    }

    /**
     * Each helper casts delegate to View.AccessibilityDelegate, so it must be one, such as a
     * result of newDefaultDelegate or newDelegateBridge; any other object throws
     * ClassCastException.
     */
    static boolean dispatchPopulateAccessibilityEvent(Object delegate, View host, AccessibilityEvent event)
    {
        return ((View.AccessibilityDelegate) delegate).dispatchPopulateAccessibilityEvent(host, event);
    }

    static void onInitializeAccessibilityEvent(Object delegate, View host, AccessibilityEvent event)
    {
        ((View.AccessibilityDelegate) delegate).onInitializeAccessibilityEvent(host, event);
    }

    /**
     * info must be a platform AccessibilityNodeInfo, as the callbacks receive it, since it is cast
     * back before the call.
     */
    static void onInitializeAccessibilityNodeInfo(Object delegate, View host, Object info)
    {
        ((View.AccessibilityDelegate) delegate).onInitializeAccessibilityNodeInfo(host, (AccessibilityNodeInfo) info);
    }

    static void onPopulateAccessibilityEvent(Object delegate, View host, AccessibilityEvent event)
    {
        ((View.AccessibilityDelegate) delegate).onPopulateAccessibilityEvent(host, event);
    }

    static boolean onRequestSendAccessibilityEvent(Object delegate, ViewGroup host, View child,
            AccessibilityEvent event)
    {
        // Returns the delegate's answer on whether the child's event may be passed on up the tree.
        return ((View.AccessibilityDelegate) delegate).onRequestSendAccessibilityEvent(host, child, event);
    }

    static void sendAccessibilityEvent(Object delegate, View host, int eventType)
    {
        ((View.AccessibilityDelegate) delegate).sendAccessibilityEvent(host, eventType);
    }

    static void sendAccessibilityEventUnchecked(Object delegate, View host, AccessibilityEvent event)
    {
        ((View.AccessibilityDelegate) delegate).sendAccessibilityEventUnchecked(host, event);
    }
}
