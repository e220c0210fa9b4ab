/*
 * A two-image button: press and release swap currentImage, and ScreenHandler calls them for
 * touches inside bounds.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.RectF;

public class ImageButton2 {
    protected Bitmap  currentImage;
    public Bitmap normalImage,pressedImage;
    public RectF bounds;
    protected void press() {
        currentImage=pressedImage;
    }
    
    protected void release(){
        currentImage=normalImage;
    }
}
