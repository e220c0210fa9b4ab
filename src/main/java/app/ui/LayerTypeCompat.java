/*
 * Static pass-throughs to the View layer-type methods and to ValueAnimator's frame delay.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.graphics.Paint;
import android.view.View;

class LayerTypeCompat {

   static long getFrameDelay()
   {
	   return ValueAnimator.getFrameDelay();
   }
   public static void setLayerType(View view , int layerType, Paint paint)
   {
	   view.setLayerType(layerType, paint);
   }
   
   public static int getLayerType(View view)
   {
	   return view.getLayerType();
   }

}
