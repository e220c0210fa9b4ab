/*
 * Loads UI images, scales them with DisplayScale and wraps them as drawables and button
 * backgrounds. loadBitmap turns a resource id into a file name and looks for it in assets under
 * DisplayScale.imageFolder, then under DisplayScale.imageDir, and only then decodes the packaged
 * resource; every path ends in scaleBitmap. The static isFallbackAttempt flag, shared by all
 * calls, lets decodeAssetStream recurse one level at most. A network check sits alongside,
 * unrelated to the image code.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Button;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class BitmapHelper
{
  /**
   * True only while decodeAssetStream is retrying in imageDir; it is cleared before each return,
   * so the next lookup starts in imageFolder again.
   */
  private static boolean isFallbackAttempt = false;

  public static Bitmap loadBitmap(Context context, int id, boolean doStretchingForLowerAPILevel)
  {
    Bitmap bitmap = BitmapHelper.loadAssetBitmap(BitmapHelper.getResourceName(context, id), context);
    if(bitmap != null)
      return BitmapHelper.scaleBitmap(bitmap, doStretchingForLowerAPILevel);
    // An asset miss falls back to the compiled resource for the same id.
    return BitmapHelper.scaleBitmap(BitmapHelper.loadResourceBitmap(id, context), doStretchingForLowerAPILevel);
  }

  private static Bitmap loadAssetBitmap(String resourceName, Context context)
  {
    Options optionsBitmap = new Options();
    optionsBitmap.inPreferredConfig = Bitmap.Config.RGB_565;
    // This first pass only reads the image size; because BitmapFactory returns null for such a
    // pass, it also runs the imageDir retry before the real decode below.
    optionsBitmap.inJustDecodeBounds = true;

    BitmapHelper.decodeAssetStream(DisplayScale.imageFolder, resourceName, optionsBitmap, context);
    optionsBitmap.inJustDecodeBounds = false;

    return BitmapHelper.decodeAssetStream(DisplayScale.imageFolder, resourceName, optionsBitmap, context);
  }

  private static Bitmap decodeAssetStream(String folder, String resourceName, Options optionsBitmap, Context context)
  {
    Bitmap bitmap = null;

    InputStream inputStream = null;
    try
    {
      inputStream = context.getAssets().open(folder + File.separator + resourceName);
      bitmap = BitmapFactory.decodeStream(inputStream, null, optionsBitmap);

      // Throw when the image could not be decoded even from the fallback folder
      if (!optionsBitmap.inJustDecodeBounds && bitmap == null && isFallbackAttempt) {
        throw new RuntimeException("Could not load bitmap from " + folder + File.separator
                + resourceName + ";'");
      }
      
    }
    catch(IOException e)
    {
      // A missing file shows up as IOException; it is logged only on the full decode pass, so the
      // bounds-only pass stays quiet.
      if(!optionsBitmap.inJustDecodeBounds)
        Logger2.debug("Couldn't find " + resourceName + " in " + DisplayScale.imageFolder
                    + " Folder, Now trying to fetch from " + DisplayScale.imageDir);
    }
    finally
    {
      AppHelper.closeQuietly((Object) inputStream);
    }

    // When specified folder is not able to get required image, 
    // try to load specified image from imageDir.
    if (bitmap == null && !isFallbackAttempt) {
      // Set before recursing, so the nested call does not retry again and throws if its full
      // decode yields null.
      isFallbackAttempt = true;
      bitmap = decodeAssetStream(DisplayScale.imageDir, resourceName, optionsBitmap, context);
    }
    // Cleared in both the outer and nested call; a file missing from imageDir too returns null,
    // and loadBitmap then decodes the resource.
    isFallbackAttempt = false;
    return bitmap;
  }

  private static Bitmap loadResourceBitmap(int id, Context context)
  {
    Options optionsBitmap = new Options();
    optionsBitmap.inPreferredConfig = Bitmap.Config.RGB_565;
    optionsBitmap.inJustDecodeBounds = true;
    BitmapFactory.decodeResource(context.getResources(), id, optionsBitmap);
    optionsBitmap.inJustDecodeBounds = false;
    return BitmapFactory.decodeResource(context.getResources(), id, optionsBitmap);
  }

  public static String getResourceName(Context context, int id)
  {
    String resourceName = context.getResources().getString(id);
    // Keeps the text after the last '/': res/drawable/a.png becomes a.png, and with no '/'
    // lastIndexOf gives -1 so the whole value is kept.
    int lastIndex = resourceName.lastIndexOf('/');
    resourceName = resourceName.substring(lastIndex + 1);
    return resourceName;
  }

  private static Bitmap scaleBitmap(Bitmap bitmap, boolean doStretchingForLowerAPILevel)
  {
    int width;
    int height;
    
    // Stretching ignores the image's own size and fills the whole screen, so the aspect ratio can
    // change.
    if(doStretchingForLowerAPILevel)
    {
      width = DisplayScale.getScreenWidth();
      height = DisplayScale.getScreenHeight();
    }
    else
    {
      // Otherwise both sides are multiplied by unitScale and truncated: 200x101 at 1.5 gives
      // 300x151.
      width = (int)(bitmap.getWidth() * DisplayScale.unitScale);
      height = (int)(bitmap.getHeight() * DisplayScale.unitScale);
    }
    
    return Bitmap.createScaledBitmap(bitmap, width, height, true);
  }

  public static Drawable createStateDrawable(Bitmap onState, Bitmap offState)
  {
    StateListDrawable stateListDrawable = new StateListDrawable();
    int[] onStateSet = new int[] {android.R.attr.state_focused };
    Drawable onStateFill = new BitmapDrawable(onState);
    int[] offStateSet = new int[] { };
    Drawable offStateFill = new BitmapDrawable(offState);
    // StateListDrawable uses the first state set that matches, so pressed and focused both show
    // onState, and the empty set, which matches anything, has to be added last.
    stateListDrawable.addState(new int[] { android.R.attr.state_pressed }, onStateFill);
    stateListDrawable.addState(onStateSet, onStateFill);
    stateListDrawable.addState(offStateSet, offStateFill);
    // Only onState's size sets the bounds; offState's size is not used.
    stateListDrawable.setBounds(0, 0, onState.getWidth(), onState.getHeight());
    return stateListDrawable;
  }

  public static Drawable loadStateDrawable(int focusID, int unfocusID, Context context)
  {
    Bitmap focusState = BitmapHelper.loadBitmap(context, focusID, false);
    Bitmap unfocusState = BitmapHelper.loadBitmap(context, unfocusID, false);
    
    return BitmapHelper.createStateDrawable(focusState, unfocusState);
  }

  public static void setButtonImage(Button button, int imgresourceID, int backgroundDrawableId, float posx, float posy,
                                     Context context)
  {
    Bitmap bitmap = BitmapHelper.loadBitmap(context, imgresourceID, false);
    // -1 means no background, so the plain image is used alone; otherwise the background image
    // becomes the pressed and focused state and the plain image the default state.
    if(backgroundDrawableId != -1)
    {
      Drawable drawable = BitmapHelper.createStateDrawable(BitmapHelper.loadBitmap(context, backgroundDrawableId, false), bitmap);
      button.setBackgroundDrawable(drawable);
    }
    else
      button.setBackgroundDrawable(new BitmapDrawable(bitmap));

    // The button takes the scaled image's size and is placed by its left and top margins, with
    // posx and posy truncated to whole pixels.
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
    layoutParams.setMargins((int)posx, (int)posy, 0, 0);
    button.setLayoutParams(layoutParams);
    button.setPadding(0, 0, 0, 0);
  }
  
  public static Drawable loadDrawable(Context context, int id, boolean doStretchingForLowerAPILevel)
  {
    Bitmap bitmap = BitmapHelper.loadBitmap(context, id, doStretchingForLowerAPILevel);
    BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
    // Bounds are set here because callers such as the pause dialog read getBounds() to size their
    // views.
    bitmapDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
    return bitmapDrawable;
  }
  
  public static Drawable createDrawable(Bitmap bitmap)
  {
    BitmapDrawable drawable = new BitmapDrawable(bitmap);
    drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
    return drawable;
  }

  public static boolean isNetworkAvailable(Context context)
  {
    ConnectivityManager cm =
          (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo[] networkInfo = cm.getAllNetworkInfo();
    int length = networkInfo.length;
    // Returns true once any reported network is connected; an empty array gives false.
    for(int i = 0; i < length; i++)
    {
      if(networkInfo[i].isConnected())
        return true;
    }
    return false;
  }
}
