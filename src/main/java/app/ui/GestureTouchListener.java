/*
 * Touch listener base with a public gesture detector; subclasses supply their collected touch
 * events.
 */
package app.ui;

import android.view.GestureDetector;
import android.view.View;

import java.util.ArrayList;

public abstract class GestureTouchListener implements View.OnTouchListener
{
    public GestureDetector gestureDetector;
    public abstract ArrayList<TouchEvent> getTouchEvents();
}
