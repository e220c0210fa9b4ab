/*
 * Lets code describe virtual accessibility nodes through NodeInfoWrapper without naming platform
 * types. The no-argument constructor asks sImpl for a native object. From JELLY_BEAN on, that is a
 * NativeProvider whose Callback forwards each platform query to this object's overridable methods
 * and unwraps the wrappers they return, so a subclass's overrides answer the platform. The
 * defaults answer false or null.
 */
package app.ui;

import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a platform object built through NativeProvider. Subclasses override the three query
 * methods, which the wrapper calls back into.
 */
public class AccessibilityNodeProviderCompat
{
	private final Object nativeObject;
	/**
	 * Chosen once by the static block: JellyBeanImpl from JELLY_BEAN on, and LegacyImpl below
	 * that.
	 */
	private static Impl sImpl;

	/**
	 * Below JELLY_BEAN, LegacyImpl returns null, so nativeObject is null.
	 */
	public AccessibilityNodeProviderCompat()
	{
		// The static block has already set sImpl by the time any constructor runs; this object is
		// passed in so the native provider calls back into a subclass's overrides.
		nativeObject = sImpl.createNativeObject(this);
	}

	public AccessibilityNodeProviderCompat(Object nativeObject)
	{
		this.nativeObject = nativeObject;
	}

	public Object getNativeObject()
	{
		return nativeObject;
	}

	public boolean performAction(int virtualViewId, int action, Bundle arguments)
	{
		// Default: no action is handled for any virtual view.
		return false;
	}

	/**
	 * JellyBeanImpl iterates this result without a null check, so overrides used there must return
	 * a list, empty if nothing matches.
	 */
	public List<NodeInfoWrapper> findAccessibilityNodeInfosByText(String text, int virtualViewId)
	{
		return null;
	}

	public NodeInfoWrapper createAccessibilityNodeInfo(int virtualViewId)
	{
		return null;
	}

	interface Impl
	{
		Object createNativeObject(AccessibilityNodeProviderCompat compat);
	}

	static
	{
		// The choice is made once, when the class loads, and holds for every instance.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
		{
			sImpl = new JellyBeanImpl();
		}
		else
		{
			sImpl = new LegacyImpl();
		}
	}

	static class LegacyImpl implements Impl
	{
		@Override
		public Object createNativeObject(AccessibilityNodeProviderCompat compat)
		{
			return null;
		}
	}

	static class JellyBeanImpl extends LegacyImpl
	{
		@Override
		public Object createNativeObject(final AccessibilityNodeProviderCompat compat)
		{
			return NativeProvider.create(new NativeProvider.Callback()
			{
				@Override
				public boolean performAction(int virtualViewId, int action, Bundle arguments)
				{
					return compat.performAction(virtualViewId, action, arguments);
				}

				@Override
				public List<Object> findAccessibilityNodeInfosByText(String text, int virtualViewId)
				{
					List<NodeInfoWrapper> items = compat.findAccessibilityNodeInfosByText(text, virtualViewId);
					List<Object> result = new ArrayList<Object>();
					// Unwraps each wrapper in order; a wrapper holding null adds a null entry
					// rather than being skipped.
					for (int i = 0, size = items.size(); i < size; i++)
					{
						result.add(items.get(i).getInfo());
					}
					return result;
				}

				@Override
				public Object createAccessibilityNodeInfo(int virtualViewId)
				{
					NodeInfoWrapper item = compat.createAccessibilityNodeInfo(virtualViewId);
					// No item maps to no native object.
					return item == null ? null : item.getInfo();
				}
			});
		}
	}
	
}
