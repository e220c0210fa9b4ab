package app.ui;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.HashMap;

/**
 * Process-wide cache keyed only by resource id. The first call's doStretchingForLowerAPILevel
 * wins. A null load is never cached, so it is retried on every call.
 */
public class BitmapCache {
	
	private static HashMap<Integer, Bitmap> cache = new HashMap<Integer, Bitmap>();
	
	public static Bitmap getBitmap(Context context, int id, boolean doStretchingForLowerAPILevel) {
		Bitmap b = cache.get(id);
		if(b == null) {
			b = BitmapHelper.loadBitmap(context, id, doStretchingForLowerAPILevel);
			cache.put(id, b);
			return b;
		} 
		return b;		
	}
}
