package app.ui;

import android.graphics.RectF;

import com.ajani.gameframework.impl.GameActivity;

import java.util.ArrayList;

/**
 * Base class for a screen. Subclasses load and update, and touch events are routed to the screen's
 * buttons.
 */
public abstract class ScreenHandler {
    

    public GameActivity activity; 
    
    protected ArrayList<ImageButton2> buttons = new ArrayList<ImageButton2>();
    
    public Object touchedView;
    
    protected abstract void load();
    
    protected abstract void update();
    
    protected abstract void render();
    
    protected abstract void present();

    /**
     * A touch down presses, and a touch up releases, every button whose bounds contain the point,
     * so overlapping buttons all react. A screen with no buttons hands every touch on.
     */
    protected final void processTouchEvents(){
        ArrayList<TouchEvent> allTouchedEvents=activity.getInput().getTouchEvents();
        int len=allTouchedEvents.size();
        for(int i=0;i<len;i++){
            TouchEvent event=allTouchedEvents.get(i);
            switch(event.action){
            case 0: // touch down
                int SIZE=buttons.size();
                for(int j=0;j<SIZE;j++){
                    ImageButton2 button=buttons.get(j);
                    if(isTouchInButton(event,button))
                         button.press();
                }
                break;
            case 1: // touch up
                SIZE=buttons.size();
                for(int j=0;j<SIZE;j++){
                    ImageButton2 button=buttons.get(j);
                    if(isTouchInButton(event,button))
                         button.release();
                    
                }
                break;
            default:
                break;
            }
            // This runs after the button loop, so a button press does not stop onUnhandledEvent
            // from firing.
            if(GameActivity.instance.activeScreen.touchedView==null){ // nothing in the active screen is handling this touch event
                 onUnhandledEvent(event);
            }
        }
    }
    
    protected void onUnhandledEvent(TouchEvent event) {
        //by default do nothing. override when needed
    }

    /**
     * The comparisons are strict and one pixel is trimmed from the right and bottom, so a touch
     * exactly on an edge counts as outside.
     */
    protected final boolean isTouchInside(TouchEvent event,RectF targetBounds){
        return (event.x>(targetBounds.left) && event.x <( targetBounds.right-1) && event.y>(targetBounds.top) && event.y<(targetBounds.bottom-1))? true : false;
    }
    
    protected final boolean isTouchInButton(TouchEvent event,ImageButton2 button){
        return isTouchInside(event, button.bounds);
    }
    
    
    public void onResume() {}
    public void onPause() {}
    public void onStop() {}
    public void onStart() {}
    /**
     * By default, back closes the whole activity; override to navigate within the game instead.
     */
    public void onBackPressed(){
        Logger2.debug("Screen Handler : on back Pressed Called");
        activity.finish();
    }

}
