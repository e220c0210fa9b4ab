/*
 * Measures the default display and stores scale factors in static fields that the static helpers
 * dpToPx, scaleWidth and scaleHeight read, so a DisplayScale must be constructed before any of
 * them is used. The constructor works in a fixed order. It reads metrics and orientation, derives
 * an aspect ratio that picks an image folder and reference size, sets the design size, then
 * computes densityScale from the design size and unitScale from densityScale or the reference
 * size. Each new instance overwrites the shared values.
 */
package app.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DisplayScale 
{
	/**
	 * Zero until computeDesignSize first runs; after that it holds one of the fixed design sizes
	 * and keeps it across instances.
	 */
	public static int designWidth = 0;
	
	public static int designHeight = 0; 
	
	protected static String imageDir = "images";
	
	protected static String imageFolder;
	
	protected static int layoutIndex;
	
	protected static int designWidthRef, designHeightRef;
	
	protected static int screenWidth ;
	
    protected static int screenHeight;
    
    public static float scaleX;
    
    public static float scaleY;
    
    public static float densityScale;
    
    static float unitScale;
        
    public static boolean isSmallScreen = false;
    
    private static DisplayMetrics displayMetrics;
    
    private static float scaledDensity;
    
    protected static int densityDpi;

	public DisplayScale(Context context)
	{
		/**
		 * Getting the width and height of the screen
		 */
		WindowManager wm =  (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		
		displayMetrics = new DisplayMetrics();
		
		wm.getDefaultDisplay().getMetrics(displayMetrics);
		
		screenWidth = displayMetrics.widthPixels;
		
		screenHeight  = displayMetrics.heightPixels;
		
		densityDpi =  displayMetrics.densityDpi;
		
		boolean isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		
		float lDeviceAspectRatio = 0;
		
		if (isLandscape)
		{
			// Long side over short side in both orientations; for example, 1280x800 in landscape
			// gives 1.6.
			lDeviceAspectRatio = (float) displayMetrics.widthPixels/ displayMetrics.heightPixels;
			
		}
		else
		{
			lDeviceAspectRatio = (float) displayMetrics.heightPixels/ displayMetrics.widthPixels;
		}
		
		
		// Forcing 0 sends selectImageFolder to its default case. So the ratio chooses a folder
		// only in landscape on a device with a permanent menu key.
		if(needsSoftKeys(context) || !isLandscape)
		{
	        lDeviceAspectRatio = 0;
	     }
		
		selectImageFolder(lDeviceAspectRatio, isLandscape);
		
		// Must run before computeFitScale, which divides by designWidth and designHeight.
		computeDesignSize(wm, isLandscape);
		
		densityScale = computeFitScale(isLandscape);
		
		// Layout 0, the default folder, reuses densityScale. Other layouts scale the real display
		// pixels against the folder's reference size.
		unitScale = layoutIndex == 0 ? densityScale : computeScale(wm, isLandscape);
		
		scaledDensity = displayMetrics.scaledDensity;
	}
	
	private float computeScale(WindowManager wm, boolean isLandscape){
	    DisplayMetrics lMetrics = getRealMetrics(wm);

	    // Example: a real 1280x800 landscape display with reference 1280x768 gives 1.0 and about
	    // 1.04, so 1.0 is returned.
	    float lScaleX = (float) lMetrics.widthPixels / designWidthRef;
	    float lScaleY = (float) lMetrics.heightPixels / designHeightRef;
	    if (isLandscape){
	      return ((lScaleX < lScaleY) ? lScaleX : lScaleY);
	    }
	    else{
	      return lScaleX;
	    }

	  }
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	  private DisplayMetrics getRealMetrics(WindowManager wm)
	  {
	    DisplayMetrics lMetrics = new DisplayMetrics();

	    // API 17 and later report the full panel. Exactly API 14 reads the raw size by reflection.
	    // Every other level, 15 and 16 included, falls back to getMetrics, the app-visible size.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
	      wm.getDefaultDisplay().getRealMetrics(lMetrics);
	    }
	    else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	    {  // ICE_CREAM_SANDWICH
	      try {
	        Method rawWidth = Display.class.getMethod("getRawWidth");
	        Method rawHeight = Display.class.getMethod("getRawHeight");
	        int lWidth = (Integer) rawWidth.invoke(wm.getDefaultDisplay());
	        int lHeight = (Integer) rawHeight.invoke(wm.getDefaultDisplay());
	        lMetrics.heightPixels = lHeight;
	        lMetrics.widthPixels = lWidth;

	      } catch (NoSuchMethodException e) {
	        e.printStackTrace();
	      } catch (IllegalArgumentException e) {
	        e.printStackTrace();
	      } catch (IllegalAccessException e) {
	        e.printStackTrace();
	      } catch (InvocationTargetException e) {
	        e.printStackTrace();
	      }
	    }
	    else
	    {
	      wm.getDefaultDisplay().getMetrics(lMetrics);
	    }
	    return lMetrics;
	  }

	private float computeFitScale(boolean isLandscape)
	{
		
		scaleX = (float) screenWidth / designWidth;
		
		scaleY = (float) screenHeight / designHeight;
		   
		// Example in landscape: a 1920x1080 screen against 1280x768 gives scaleX 1.5 and scaleY
		// 1.40625, and the smaller one is returned so the design fits on both axes. Portrait
		// always fits the width.
		if (isLandscape)
		{
		  return scaleX < scaleY ? scaleX : scaleY;
		}
		else 
		{
		  return scaleX;
		}
	}
	
	private void computeDesignSize(WindowManager wm, boolean isLandscape)
	{
	    DisplayMetrics lMetrics = getRealMetrics(wm);

	    // Sets the design size the first time, and then only for non-square screens whose real size
	    // differs from it. Otherwise designWidth and designHeight keep their previous values.
	    if (designWidth == 0 || lMetrics.heightPixels != lMetrics.widthPixels && !(lMetrics.widthPixels == designWidth && lMetrics.heightPixels == designHeight)){
	      if (isLandscape)
	      {
	        designWidth = 1280;
	        designHeight = 768;
	      }
	      else
	      {
	    	 designWidth = 768;
		     designHeight = 1280;
	      }
	    }
	    else
	    {  // Square screen or exact design size
	      isSmallScreen = true;
	    }
	  }
	
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private boolean needsSoftKeys(Context context){
	    // Below ICE_CREAM_SANDWICH the answer is always true, so the constructor zeroes the aspect
	    // ratio.
	    if (AppHelper.isSdkAtLeast(Build.VERSION_CODES.ICE_CREAM_SANDWICH) ){
	      // needs soft key if menu button is not provided
	      return !ViewConfiguration.get(context).hasPermanentMenuKey();
	    }
	    else
	    {
	      return true;
	    }
	  }
	
	private void selectImageFolder(float pDeviceAspectRatio, boolean isLandscape)
	{
	    // The ratio is multiplied by ten and truncated, so 1.33 becomes 13 and 1.78 becomes 17.
	    // Each case therefore covers a band of ratios, and anything else, including 0, falls to
	    // default.
	    switch ((int) (pDeviceAspectRatio * 10)) 
	    {
	    case 13:    // 4:3
	      layoutIndex = 4;
	      designWidthRef = isLandscape ? 320 : 240;
	      designHeightRef = isLandscape ? 240 : 320;
	      imageFolder = "images_4_3" ;
	      break;
	    
	    case 15:    // 3:2
	      layoutIndex = 8;
	      designWidthRef = isLandscape ? 480 : 320;
	      designHeightRef = isLandscape ? 320 : 480;
	      imageFolder = "images_3_2" ;
	      break;
	    
	    case 16:  // 5:3
	    	  layoutIndex = 2;
	    	  designWidthRef = isLandscape ? 1280 : 768;
	    	  designHeightRef = isLandscape ? 768 : 1280;
	    	  imageFolder = "images_5_3" ;
	    	  break;
	    
	    case 17:  // 16:9
	    	 layoutIndex = 1;
	    	 designWidthRef = isLandscape ? 1280 : 720;
	    	 designHeightRef = isLandscape ? 720 : 1280;
	    	 imageFolder = "images_16_9" ;
		     break;
	    
	     default:
	    	 layoutIndex = 0;
	    	 designWidthRef = isLandscape ? 1280 : 768;
	    	 designHeightRef = isLandscape ? 768 : 1280;
	    	 imageFolder = "images_5_3" ;
		     break;
	    
	    }
	    
	  }
	  
	/**
	 * Divides by the system density first, then applies densityScale: 70 with density 2.0 and
	 * densityScale 1.5 gives 52.5, truncated to 52. Before any DisplayScale is constructed,
	 * displayMetrics is null and this throws.
	 */
	public static int dpToPx(int iDps)
	{	
		
		return (int)((iDps/displayMetrics.density) * densityScale);
	}
	  
	/**
	 * Uses scaleX from computeFitScale, not densityScale, so the two axes can scale differently.
	 */
	public static float scaleWidth(float pSource) 
	{
	    return pSource * scaleX ;
	}
	 
	public static float scaleHeight(float pSource)
	{
	    return pSource * scaleY;
	}

	public static int getScreenHeight() {
		return screenHeight;
	}

	public static int getScreenWidth() {
		return screenWidth;
	}
	

}
