package app.ui;

import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a platform object built through NativeProvider. Subclasses override the three query
 * methods, which the wrapper calls back into.
 */
public class ShareCompat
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
	public ShareCompat()
	{
		nativeObject = sImpl.createNativeObject(this);
	}

	public ShareCompat(Object nativeObject)
	{
		this.nativeObject = nativeObject;
	}

	public Object getNativeObject()
	{
		return nativeObject;
	}

	public boolean handleResult(int requestCode, int resultCode, Bundle extras)
	{
		return false;
	}

	/**
	 * JellyBeanImpl iterates this result without a null check, so overrides used there must return
	 * a list, empty if nothing matches.
	 */
	public List<NodeInfoWrapper> queryItems(String query, int types)
	{
		return null;
	}

	public NodeInfoWrapper getItem(int id)
	{
		return null;
	}

	interface Impl
	{
		Object createNativeObject(ShareCompat share);
	}

	static
	{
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
		public Object createNativeObject(ShareCompat share)
		{
			return null;
		}
	}

	static class JellyBeanImpl extends LegacyImpl
	{
		@Override
		public Object createNativeObject(final ShareCompat shareCompat)
		{
			return NativeProvider.create(new NativeProvider.Callback()
			{
				@Override
				public boolean handleResult(int requestCode, int resultCode, Bundle extras)
				{
					return shareCompat.handleResult(requestCode, resultCode, extras);
				}

				@Override
				public List<Object> queryItems(String query, int types)
				{
					List<NodeInfoWrapper> items = shareCompat.queryItems(query, types);
					List<Object> result = new ArrayList<Object>();
					for (int i = 0, size = items.size(); i < size; i++)
					{
						result.add(items.get(i).getInfo());
					}
					return result;
				}

				@Override
				public Object getItem(int id)
				{
					NodeInfoWrapper item = shareCompat.getItem(id);
					// No item maps to no native object.
					return item == null ? null : item.getInfo();
				}
			});
		}
	}
	
}
