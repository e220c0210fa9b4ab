/*
 * Static wrappers around MotionEvent's multi-pointer methods. A pointer's id stays fixed for the
 * whole gesture, but its index can change between events. findPointerIndex turns an id into the
 * index that getX and getY take.
 */
package app.ui;

import android.view.MotionEvent;

 class MotionEventCompat {
	
	 public static int findPointerIndex(MotionEvent event , int pointerid)
	 {
		 return event.findPointerIndex(pointerid);
	 }
	 
	 public static int getPointerId(MotionEvent event , int index)
	 {
		 return event.getPointerId(index);
	 }
	 
	 
	 public static float getX(MotionEvent event , int pointerIndex)
	 {
		 return event.getX(pointerIndex);
	 }
	 
	 public static float getY(MotionEvent event , int pointerIndex)
	 {
		 return event.getY(pointerIndex);
	 }
	 
	 public static int getPointerCount(MotionEvent event)
	 {
		 return event.getPointerCount();
	 }
}
