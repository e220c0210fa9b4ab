/*
 * Single-method callback that receives the values of a completed action.
 */
package app.ui;

import android.os.Bundle;

/**
 * Receives the values bundle that a finished Facebook action hands back.
 */
public interface BundleCallback
{
    public void onComplete(Bundle values);
}
