/*
 * Measures the display on each construction and fills static fields that other code reads for
 * scaling. The constructor picks an image folder and target size from the aspect ratio, then a
 * design size. It then derives scaleFactor from the frame buffer against the design size, and
 * displayScale from the real display against the target size. Every field is static, so each new
 * instance overwrites the values for all readers.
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

public class ScreenMetrics {
    
    public static int designHeight;
    
    public static int designWidth;
    
    public static float scaleX;
    
    /**
     * Set by chooseFolder; 0 marks the default branch, where displayScale simply reuses
     * scaleFactor.
     */
    protected static int ratioIndex;
    protected static String folderName;
    
    public static float scaleFactor;
    
    private static float scaledDensity;
    
    private static DisplayMetrics metrics;
    
    /**
     * The frame sizes come from getMetrics in the constructor, and the target sizes from
     * chooseFolder.
     */
    protected static int densityDpi,frameHeight,frameWidth,targetHeight,targetWidth;
    
    public static float scaleY;
    
    protected static String imageFolder="images";
    
    /**
     * Set true when the real display is square or already matches the design size exactly.
     */
    public static boolean isDesignSize;
    
    static float displayScale;

    
    public ScreenMetrics(Context c){
        WindowManager wm=(WindowManager)c.getSystemService(Context.WINDOW_SERVICE);
        metrics=new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        frameWidth=metrics.widthPixels;
        frameHeight=metrics.heightPixels;
        densityDpi=metrics.densityDpi;
        boolean landscape=(c.getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE);
        // aspect ratio of the long side to the short side
        float aspectRatio=landscape?(float)metrics.widthPixels/metrics.heightPixels:(float)metrics.heightPixels/metrics.widthPixels;
        // Worked example: a 1280x720 landscape screen gives aspectRatio = 1.777 and
        // (int)(aspectRatio*10) = 17, which picks the 16:9 folder. Passing 0 lands in the default
        // branch.
        chooseFolder(hasSoftKeys(c)?0:aspectRatio,landscape); // with soft keys the ratio is ignored and the default design size is used
        // Must run before computeBaseScale, which divides by the design width and height set here.
        chooseDesignSize(wm,landscape);
        scaleFactor=computeBaseScale(landscape);
        // For the default ratio, no real-display scale is computed and displayScale equals
        // scaleFactor.
        displayScale=ratioIndex==0?scaleFactor:computeScreenScale(wm,landscape);
        Logger2.debug("Ratio ; "+ratioIndex);
        Logger2.debug("Folder Name : "+folderName);
        Logger2.debug("Density : "+metrics.density);
        Logger2.debug("Refresh Rate : "+wm.getDefaultDisplay().getRefreshRate());
        Logger2.debug("FrameBuffer Width : "+frameWidth);
        Logger2.debug("FrameBuffer Height : "+frameHeight);
        Logger2.debug("Scale Factor : "+scaleFactor);
        scaledDensity=metrics.scaledDensity;
    }
    
    /**
     * Scales the real display size against chooseFolder's target size. Landscape takes the smaller
     * axis so content fits both ways, and portrait uses the width only. Example: a real 1280x800
     * landscape display against the 1280x768 target gives x=1.0 and y≈1.04, so the result is 1.0.
     */
    private float computeScreenScale(WindowManager wm,boolean lands) {
        DisplayMetrics m=getRealMetrics(wm);
        float x,y;
        x=(float)m.widthPixels/targetWidth;
        y=(float)m.heightPixels/targetHeight;
        if(lands)
            return x<y?x:y;
        else
            return x;
    }
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private DisplayMetrics getRealMetrics(WindowManager wm) {
        DisplayMetrics metrics=new DisplayMetrics();
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1){
            wm.getDefaultDisplay().getRealMetrics(metrics);
        }else if(Build.VERSION.SDK_INT==Build.VERSION_CODES.ICE_CREAM_SANDWICH){
            try {
                Method getRawW=Display.class.getMethod("getRawWidth");
                Method getRawH=Display.class.getMethod("getRawHeight");
                int realWidth=(Integer)getRawW.invoke(wm.getDefaultDisplay());
                int realHeight=(Integer)getRawH.invoke(wm.getDefaultDisplay());
                metrics.heightPixels=realHeight;
                metrics.widthPixels=realWidth;
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();          
            }
        }else{
            wm.getDefaultDisplay().getMetrics(metrics);
        }
        return metrics;
    }

    /**
     * Also stores scaleX and scaleY. Example: a 1920x1080 landscape frame against the 1280x768
     * design gives scaleX 1.5 and scaleY 1.40625, and returns 1.40625; in portrait only scaleX
     * counts.
     */
    private float computeBaseScale(boolean landscape) {
        scaleX=(float)frameWidth/designWidth;
        scaleY=(float)frameHeight/designHeight;
        if(landscape)
            return scaleX<scaleY?scaleX:scaleY;
        else
            return scaleX;
    }

    /**
     * The first call, or a non-square screen that is not already exactly the design size, gets the
     * fixed 1280x768 design, swapped in portrait. Otherwise a square screen or an exact match only
     * sets isDesignSize.
     */
    private void chooseDesignSize(WindowManager wm,boolean land) {
        DisplayMetrics  m=getRealMetrics(wm);
        // Because && binds tighter than ||, designWidth==0 alone is enough to set the design size.
        if(designWidth==0 || m.heightPixels!=m.widthPixels && (!(m.widthPixels==designWidth && m.heightPixels==designHeight))){
            if(land){
                designWidth=1280;
                designHeight=768;
            }else{   
                designWidth=768;
                designHeight=1280;
            }
        }else{
            isDesignSize=true;
        }
        
        return ;
    }

    private void chooseFolder(float aspectRatio, boolean landscape) {
        // aspectRatio*10 is truncated, so each case covers a range: 1.60 to 1.69 gives 16 and 1.70
        // to 1.79 gives 17. Any unlisted ratio, including the 0 passed for soft keys, takes the
        // default.
        switch((int)(aspectRatio*10)){
            case 15:
                ratioIndex=8;
                targetWidth=(landscape)?320:240;
                targetHeight=(landscape)?240:320;
                folderName="images_3_2";
                // falls through: 3:2 screens end up with the 4:3 settings
            case 13:
                ratioIndex=4;
                targetWidth=(landscape)?480:320;
                targetHeight=(landscape)?320:480;
                folderName="images_4_3";
                break;
            case 17:
                ratioIndex=1;
                targetWidth=(landscape)?1280:720;
                targetHeight=(landscape)?720:1280;
                folderName="images_16_9";
                break;
            case 16:
                ratioIndex=2;
                targetWidth=(landscape)?1280:768;
                targetHeight=(landscape)?768:1280;
                folderName="images_5_3";
                break;
            default:
                ratioIndex=0;
                targetWidth=(landscape)?1280:768;
                targetHeight=(landscape)?768:1280;
                folderName="images_5_3";
                break;
        }
    }
    
    /**
     * Multiplies a design-space length by scaleFactor, so 100 becomes 150 at a scale of 1.5; it
     * returns 0 before any ScreenMetrics is built.
     */
    public static float scale(float x){
        return (x*scaleFactor);
    }
    
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private boolean hasSoftKeys(Context c) {
        // A device with no permanent menu key counts as having soft keys, which makes the
        // constructor skip the aspect-ratio folder choice.
        if(AppHelper.isSdkAtLeast(Build.VERSION_CODES.ICE_CREAM_SANDWICH)){
            return !ViewConfiguration.get(c).hasPermanentMenuKey();
        }
        // below API 14 the device is treated as having soft keys
        return true;
    }
}
