/*
 * Forwards touch-event requests to inputManager, which must be set before use.
 */
package app.ui;

import java.util.ArrayList;

public class InputEventHolder {
    
    protected GestureTouchListener inputManager;
    
    public ArrayList<TouchEvent> getTouchEvents(){
        return inputManager.getTouchEvents();
    }

}
