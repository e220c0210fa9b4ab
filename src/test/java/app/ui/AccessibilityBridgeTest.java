/*
 * Robolectric tests that a View given an AccessibilityDelegateCompat's bridge routes platform
 * accessibility calls into the compat's overrides, and that a provider returned by the compat
 * reaches the platform through NativeProvider with its answers unwrapped. viewWith installs the
 * bridge on a fresh View; each test then calls the platform methods on the view and checks what
 * the overrides set or returned.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccessibilityBridgeTest
{
	private static View viewWith(AccessibilityDelegateCompat compat)
	{
		View view = new View(RuntimeEnvironment.getApplication());
		// getDelegateBridge must return a platform delegate, since it is cast to one here.
		view.setAccessibilityDelegate((View.AccessibilityDelegate) compat.getDelegateBridge());
		return view;
	}

	@Test
	public void compatOverridesReceiveThePlatformCalls()
	{
		View view = viewWith(new AccessibilityDelegateCompat()
		{
			@Override
			public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event)
			{
				// Calling super keeps the default handling, which the class-name assertion below
				// checks alongside the override's description.
				super.onInitializeAccessibilityEvent(host, event);
				event.setContentDescription("compat");
			}

			@Override
			public void onInitializeAccessibilityNodeInfo(View host, NodeInfoWrapper info)
			{
				// super fills the node first; the text set afterwards shows the wrapper holds the
				// same platform node the view returns.
				super.onInitializeAccessibilityNodeInfo(host, info);
				((AccessibilityNodeInfo) info.getInfo()).setText("node");
			}

			@Override
			public boolean performAccessibilityAction(View host, int action, Bundle args)
			{
				return action == 42;
			}
		});
		AccessibilityEvent event = new AccessibilityEvent();
		view.onInitializeAccessibilityEvent(event);
		assertEquals("compat", event.getContentDescription());
		assertEquals(View.class.getName(), event.getClassName());
		AccessibilityNodeInfo info = view.createAccessibilityNodeInfo();
		assertEquals("node", info.getText());
		// 42 answers true and 7 false, so the override's answer, not a default, reaches the view.
		assertTrue(view.performAccessibilityAction(42, null));
		assertFalse(view.performAccessibilityAction(7, null));
	}

	@Test
	public void providerFromCompatAnswersThroughItsOverrides()
	{
		final AccessibilityNodeInfo node = new AccessibilityNodeInfo();
		final AccessibilityNodeProviderCompat compat = new AccessibilityNodeProviderCompat()
		{
			@Override
			public boolean performAction(int virtualViewId, int action, Bundle arguments)
			{
				return virtualViewId == 3 && action == AccessibilityNodeInfo.ACTION_CLICK;
			}

			@Override
			public List<NodeInfoWrapper> findAccessibilityNodeInfosByText(String text, int virtualViewId)
			{
				// Returns a one-item list even on a miss, holding null then, because JellyBeanImpl
				// iterates the result without a null check.
				return Collections.singletonList(new NodeInfoWrapper(text.equals("hop") && virtualViewId == 3 ? node : null));
			}

			@Override
			public NodeInfoWrapper createAccessibilityNodeInfo(int virtualViewId)
			{
				return virtualViewId == 3 ? new NodeInfoWrapper(node) : null;
			}
		};
		View view = viewWith(new AccessibilityDelegateCompat()
		{
			@Override
			public AccessibilityNodeProviderCompat getAccessibilityNodeProvider(View host)
			{
				return compat;
			}
		});
		AccessibilityNodeProvider provider = view.getAccessibilityNodeProvider();
		assertSame(node, provider.createAccessibilityNodeInfo(3));
		// Virtual id 4 makes the compat return no wrapper, which reaches the platform as a null
		// node.
		assertEquals(null, provider.createAccessibilityNodeInfo(4));
		assertSame(node, provider.findAccessibilityNodeInfosByText("hop", 3).get(0));
		assertTrue(provider.performAction(3, AccessibilityNodeInfo.ACTION_CLICK, null));
		// The same virtual id with another action is refused, so both arguments are passed
		// through.
		assertFalse(provider.performAction(3, AccessibilityNodeInfo.ACTION_FOCUS, null));
	}
}
