/*
 * Static wrappers that cast an untyped object to AccessibilityNodeInfo, then read or set its
 * visible-to-user and accessibility-focus flags.
 */
package app.ui;

import android.view.accessibility.AccessibilityNodeInfo;

class AccessibilityNodeHelper
{
  /**
   * An argument of another type throws ClassCastException here and in each sibling method.
   */
  public static boolean isVisibleToUser(Object object)
  {
    return ((AccessibilityNodeInfo)object).isVisibleToUser();
  }

  public static void setVisibleToUser(Object object, boolean visible)
  {
    ((AccessibilityNodeInfo)object).setVisibleToUser(visible);
  }

  public static boolean isAccessibilityFocused(Object object)
  {
    return ((AccessibilityNodeInfo)object).isAccessibilityFocused();
  }

  public static void setAccessibilityFocused(Object object, boolean focused)
  {
    ((AccessibilityNodeInfo)object).setAccessibilityFocused(focused);
  }
}
