/*
 * Lets a subclass customize a view's accessibility behavior through one API on several Android
 * versions. A static block picks one AccessibilityImpl by SDK level and asks it for a platform
 * default delegate. Each instance then gets a bridge object from impl.createDelegate, and the
 * bridge's callbacks call back into this instance's public methods. Unless a subclass overrides
 * them, those public methods pass the same call to the shared default delegate through impl, so
 * the platform's normal behavior runs. Below ICE_CREAM_SANDWICH the bridge and the default
 * delegate are both null, and every call gets BaseImpl's fixed results.
 */
package app.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

/**
 * Forwards accessibility callbacks to an implementation chosen by API level.
 */
public class AccessibilityDelegateCompat
{
    /**
     * The platform delegate travels as a plain Object, so this interface names no platform
     * delegate type. The implementations hand it unchanged to AccessibilityIcsBridge or
     * AccessibilityJellyBeanBridge.
     */
    interface AccessibilityImpl
    {
        Object createDelegate(AccessibilityDelegateCompat compat);
        Object createDefaultDelegate();
        boolean dispatchPopulateAccessibilityEvent(Object delegate, View host, AccessibilityEvent event);
        void onInitializeAccessibilityEvent(Object delegate, View host, AccessibilityEvent event);
        void onInitializeAccessibilityNodeInfo(Object delegate, View host, NodeInfoWrapper info);
        void onPopulateAccessibilityEvent(Object delegate, View host, AccessibilityEvent event);
        boolean onRequestSendAccessibilityEvent(Object delegate, ViewGroup host, View child, AccessibilityEvent event);
        void sendAccessibilityEvent(Object delegate, View host, int eventType);
        void sendAccessibilityEventUnchecked(Object delegate, View host, AccessibilityEvent event);
        AccessibilityNodeProviderCompat getAccessibilityNodeProvider(Object delegate, View host);
        boolean performAccessibilityAction(Object delegate, View host, int action, Bundle args);
    }

    /**
     * Used below ICE_CREAM_SANDWICH. No delegate objects are created, dispatch and action calls
     * report false, send requests report true and node providers are null.
     */
    static class BaseImpl implements AccessibilityImpl
    {
        @Override
        public Object createDelegate(AccessibilityDelegateCompat compat)
        {
            return null;
        }

        @Override
        public Object createDefaultDelegate()
        {
            return null;
        }

        @Override
        public boolean dispatchPopulateAccessibilityEvent(Object delegate, View host,
                AccessibilityEvent event)
        { return false; }

        @Override
        public void onInitializeAccessibilityEvent(Object delegate, View host,
                AccessibilityEvent event) { }

        @Override
        public void onInitializeAccessibilityNodeInfo(Object delegate, View host, NodeInfoWrapper info) { }

        @Override
        public void onPopulateAccessibilityEvent(Object delegate, View host, AccessibilityEvent event) { }

        /**
         * True lets the child's event go on, as if no delegate had objected.
         */
        @Override
        public boolean onRequestSendAccessibilityEvent(Object delegate, ViewGroup host, View child,
                AccessibilityEvent event)
        { return true; }

        @Override
        public void sendAccessibilityEvent(Object delegate, View host,
                int eventType) { }

        @Override
        public void sendAccessibilityEventUnchecked(Object delegate, View host,
                AccessibilityEvent event) { }

        @Override
        public AccessibilityNodeProviderCompat getAccessibilityNodeProvider(Object delegate,
                View host) {
            return null;
        }

        @Override
        public boolean performAccessibilityAction(Object delegate, View host, int action,
                Bundle args) {
            return false;
        }
    }

    /**
     * Routes the event and node-info calls to AccessibilityIcsBridge. getAccessibilityNodeProvider
     * and performAccessibilityAction stay with BaseImpl, so on API 14 and 15 they return null and
     * false.
     */
    static class Api14Impl extends BaseImpl
    {
        
        @Override
        public Object createDefaultDelegate()
        {
            return AccessibilityIcsBridge.newDefaultDelegate();
        }

        @Override
        public Object createDelegate(final AccessibilityDelegateCompat compat)
        {
            // The callbacks close over compat, so the bridge keeps that instance reachable. Each
            // platform callback lands on compat's public methods, including any subclass
            // overrides.
            return AccessibilityIcsBridge.newDelegateBridge(new AccessibilityIcsBridge.IcsCallbacks()
            {
                @Override
                public boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event)
                {
                    return compat.dispatchPopulateAccessibilityEvent(host, event);
                }
                
                @Override
                public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event)
                {
                    compat.onInitializeAccessibilityEvent(host, event);
                }
                
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, Object info)
                {
                    // The platform supplies a raw node-info object. It is wrapped so compat's
                    // method can take NodeInfoWrapper, and the impl methods unwrap it again with
                    // getInfo().
                    compat.onInitializeAccessibilityNodeInfo(host, new NodeInfoWrapper(info));
                }
                
                @Override
                public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event)
                {
                    compat.onPopulateAccessibilityEvent(host, event);
                }
                
                @Override
                public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event)
                {
                    return compat.onRequestSendAccessibilityEvent(host, child, event);
                }
                
                @Override
                public void sendAccessibilityEvent(View host, int eventType)
                {
                    compat.sendAccessibilityEvent(host, eventType);
                }
                
                @Override
                public void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event)
                {
                    compat.sendAccessibilityEventUnchecked(host, event);
                }
            });
        }

        @Override
        public boolean dispatchPopulateAccessibilityEvent(Object delegate, View host,
                AccessibilityEvent event) {
            return AccessibilityIcsBridge.dispatchPopulateAccessibilityEvent( delegate, host, event);
        }

        @Override
        public void onInitializeAccessibilityEvent(Object delegate, View host,
                AccessibilityEvent event) {
            AccessibilityIcsBridge.onInitializeAccessibilityEvent( delegate, host, event);
        }

        @Override
        public void onInitializeAccessibilityNodeInfo(Object delegate, View host,
                NodeInfoWrapper info) {
            // Unwraps to the raw object the bridge takes; info must not be null here.
            AccessibilityIcsBridge.onInitializeAccessibilityNodeInfo( delegate, host, info.getInfo());
        }

        @Override
        public void onPopulateAccessibilityEvent(Object delegate, View host,
                AccessibilityEvent event) {
            AccessibilityIcsBridge.onPopulateAccessibilityEvent( delegate, host, event);
        }

        @Override
        public boolean onRequestSendAccessibilityEvent(Object delegate, ViewGroup host,
                View child, AccessibilityEvent event) {
            return AccessibilityIcsBridge.onRequestSendAccessibilityEvent( delegate, host, child, event);
        }

        @Override
        public void sendAccessibilityEvent(Object delegate, View host, int eventType) {
            AccessibilityIcsBridge.sendAccessibilityEvent( delegate, host, eventType);
        }

        @Override
        public void sendAccessibilityEventUnchecked(Object delegate, View host,
                AccessibilityEvent event) {
            AccessibilityIcsBridge.sendAccessibilityEventUnchecked( delegate, host, event);
        }
    }

    /**
     * On JELLY_BEAN and later, adds the node-provider and action calls and inherits the other
     * forwarders from Api14Impl.
     */
    static class Api16Impl extends Api14Impl
    {
        @Override
        public Object createDelegate(final AccessibilityDelegateCompat compat)
        {
            // Same forwarding as the Api14Impl bridge, built on AccessibilityJellyBeanBridge, plus
            // the getAccessibilityNodeProvider and performAccessibilityAction callbacks.
            return AccessibilityJellyBeanBridge.newDelegateBridge(new AccessibilityJellyBeanBridge.JellyBeanCallbacks()
            {
                @Override
                public void sendAccessibilityEvent(View host, int eventType)
                {
                    compat.sendAccessibilityEvent(host, eventType);
                }

                @Override
                public void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event)
                {
                    compat.sendAccessibilityEventUnchecked(host, event);
                }

                @Override
                public boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event)
                {
                    return compat.dispatchPopulateAccessibilityEvent(host, event);
                }

                @Override
                public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event)
                {
                    compat.onInitializeAccessibilityEvent(host, event);
                }

                @Override
                public void onInitializeAccessibilityNodeInfo(View host, Object info)
                {
                    compat.onInitializeAccessibilityNodeInfo(host, new NodeInfoWrapper(info));
                }

                @Override
                public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event)
                {
                    compat.onPopulateAccessibilityEvent(host, event);
                }

                @Override
                public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event)
                {
                    return compat.onRequestSendAccessibilityEvent(host, child, event);
                }

                @Override
                public Object getAccessibilityNodeProvider(View host)
                {
                    // compat returns a wrapper, but the platform side needs the native provider,
                    // so it is unwrapped; a null from compat is passed on as null.
                    AccessibilityNodeProviderCompat provider =
                            compat.getAccessibilityNodeProvider(host);
                    return provider != null ? provider.getNativeObject() : null;
                }

                @Override
                public boolean performAccessibilityAction(View host, int action, Bundle args)
                {
                    return compat.performAccessibilityAction(host, action, args);
                }
            });
        }

        @Override
        public AccessibilityNodeProviderCompat getAccessibilityNodeProvider(Object delegate,
                View host) {
            // The reverse direction: a native provider from the delegate is wrapped for callers,
            // and null stays null.
            Object provider =  AccessibilityJellyBeanBridge.getAccessibilityNodeProvider( delegate, host);
            if (provider != null)
            {
                return new AccessibilityNodeProviderCompat(provider);
            }
            return null;
        }

        @Override
        public boolean performAccessibilityAction(Object delegate, View host, int action,
                Bundle args) {
            return AccessibilityJellyBeanBridge.performAccessibilityAction( delegate, host, action, args);
        }
    }

    /**
     * Shared by all instances. It is set once in the static block below, before any constructor
     * can run.
     */
    private static AccessibilityImpl impl;
    // Pick the implementation for the running API level
    static
    {
        // Checks the highest level first, because a JELLY_BEAN device also meets the
        // ICE_CREAM_SANDWICH test.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            impl = new Api16Impl();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            impl = new Api14Impl();
        } else {
            impl = new BaseImpl();
        }
        // Must follow the choice of impl, because impl creates it. One default delegate serves
        // every instance, and it is null under BaseImpl.
        defaultDelegate = impl.createDefaultDelegate();
    }

    private static final Object defaultDelegate;

    /**
     * The platform-facing object for this instance, made once in the constructor; null below
     * ICE_CREAM_SANDWICH.
     */
    final Object delegateBridge;

    /**
     * Creates a new instance.
     */
    public AccessibilityDelegateCompat()
    {
        // Passing this lets the bridge's callbacks reach subclass overrides of the public methods
        // below.
        delegateBridge = impl.createDelegate(this);
    }

    Object getDelegateBridge()
    {
        return delegateBridge;
    }

    /**
     * Like every public method here, this uses the shared defaultDelegate, not this instance's
     * bridge, so a subclass calling super gets the platform's default handling.
     */
    public void sendAccessibilityEvent(View host, int eventType)
    {
        impl.sendAccessibilityEvent(defaultDelegate, host, eventType);
    }

    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        // Returns false below JELLY_BEAN, where impl is BaseImpl or Api14Impl.
        return impl.performAccessibilityAction(defaultDelegate, host, action, args);
    }

    public void sendAccessibilityEventUnchecked(View host,
            AccessibilityEvent event)
    {
        impl.sendAccessibilityEventUnchecked(defaultDelegate, host, event);
    }

    public boolean dispatchPopulateAccessibilityEvent(View host,
            AccessibilityEvent event)
    {
        return impl.dispatchPopulateAccessibilityEvent(defaultDelegate, host, event);
    }

    public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        impl.onPopulateAccessibilityEvent(defaultDelegate, host, event);
    }

    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event)
    {
        impl.onInitializeAccessibilityEvent(defaultDelegate, host, event);
    }

    public void onInitializeAccessibilityNodeInfo(View host, NodeInfoWrapper info)
    {
        // Gets the wrapper built in a bridge callback and passes it on; impl unwraps it.
        impl.onInitializeAccessibilityNodeInfo(defaultDelegate, host, info);
    }

    public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child,
            AccessibilityEvent event)
    {
        // Returns true below ICE_CREAM_SANDWICH, through BaseImpl.
        return impl.onRequestSendAccessibilityEvent(defaultDelegate, host, child, event);
    }

    public AccessibilityNodeProviderCompat getAccessibilityNodeProvider(View host)
    {
        // Null below JELLY_BEAN. On JELLY_BEAN and later it is null when the default delegate has
        // no provider.
        return impl.getAccessibilityNodeProvider(defaultDelegate, host);
    }

}
