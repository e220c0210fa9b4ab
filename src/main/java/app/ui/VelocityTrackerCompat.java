/*
 * Static pass-throughs for per-pointer velocity; they only read values the tracker has already
 * computed, so computeCurrentVelocity must be called first.
 */
package app.ui;

import android.view.VelocityTracker;

class VelocityTrackerCompat {

public static float getXVelocity(VelocityTracker tracker , int pointerid)
{
	return tracker.getXVelocity(pointerid);
}

public static float getYVelocity(VelocityTracker tracker , int pointerid)
{
	return tracker.getYVelocity(pointerid);
}

}
