/*
 * Base for drawing code: keeps a canvas open to subclasses, and builds the context, asset manager
 * and an anti-aliased, bitmap-filtering paint in its constructor.
 */
package app.ui;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class GraphicsBase {
    protected Canvas canvas;
    private Rect bounds=new Rect();
    private Context context;
    private AssetManager assets;
    private Paint paint;
    public GraphicsBase(Context c) {
        context=c;
        assets=c.getAssets();
        paint=new Paint(Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);
    }

}
