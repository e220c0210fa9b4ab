/*
 * Shows short toasts through one static Context. A later setContext call replaces it for every
 * caller.
 */
package app.ui;

import android.content.Context;
import android.widget.Toast;

/**
 * Static toast helper. setContext must be called before show, or messages are dropped.
 */
public final class Toaster {


    // ============================================================
    // Variables
    // ============================================================
    private static Context context = null;
    /**
     * Bit 0 gates show(). With the value 1, toasts are shown.
     */
    private static int flags = 1;
    
    // ============================================================
    // Methods
    // ============================================================
    public static void setContext(final Context newContext) {
        context = newContext;
    }
    
    public static void show(final CharSequence text) {
        if ((flags & 1) != 1) {
            return;
        }
        if (context == null) {
            // A missing context is reported through Logger with a NullPointerException that is
            // built but not thrown, and the toast is dropped.
            Logger.errorWithThrowable(new NullPointerException(
                    "Context found null attach context first"));
            return;
        }
        
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
