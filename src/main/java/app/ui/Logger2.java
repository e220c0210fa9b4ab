/*
 * Wraps android.util.Log at the debug, error and info levels, and every call is skipped while the
 * static enabled flag is false. Each level has a form that takes a tag and a form that doesn't.
 * The tagless form builds its tag in callerTag from a stack frame, so log tags name the calling
 * code without being written by hand.
 */
package app.ui;

import android.util.Log;

public final class Logger2
{
	
    // ============================================================
    // Variables
    // ============================================================
    private static int stackDepth = 5;
    /**
     * Read by every method before it logs anything.
     */
    private static boolean enabled = true;
    
    // ============================================================
    // Methods
    // ============================================================
    public static final void debug(final String tag, final String message)
    {
        if ( enabled )
        {
            Log.d(tag, message);
        }
    }
    
    public static final void debug(final String message)
    {
        // Checking here skips the stack walk in callerTag when logging is off.
        if ( !enabled )
        {
            return;
        }
        Logger2.debug(callerTag(), message);
    }
    
    public static final void error(final String tag, final String message)
    {
        if ( enabled )
        {
            Log.e(tag, message);
        }
    }
    
    public static final void error(final String message)
    {
        if ( !enabled )
        {
            return;
        }
        Logger2.error(callerTag(), message);
    }
    
    public static final void info(final String tag, final String message)
    {
        if ( enabled )
        {
            Log.i(tag, message);
        }
    }
    
    public static final void info(final String message)
    {
        if ( !enabled )
        {
            return;
        }
        Logger2.info(callerTag(), message);
    }
    
    private static final String callerTag()
    {
        // Builds a tag from the class, method and line of the stack frame
        // at stackDepth, or of the last frame if the stack is shorter.
        StackTraceElement[] stackElements = Thread.currentThread().getStackTrace();
        int pos = 0;
        if ( stackElements.length >= stackDepth )
        {
            pos = stackDepth;
        }
        else
        {
            // On a short stack, the deepest available frame is used instead.
            pos = stackElements.length - 1;
        }
        StackTraceElement stack = stackElements[pos];
        StringBuilder buffer = new StringBuilder();
        buffer.append(stack.getClassName());
        buffer.delete(0, buffer.lastIndexOf(".") + 1);
        buffer.append(".").append(stack.getMethodName()).append("() ").append(stack.getLineNumber());
        return buffer.toString();
    }
    
}
