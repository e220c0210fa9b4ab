/*
 * Full-screen dialog that thanks the player and offers a Facebook connection. onCreateView builds
 * the layout in code. A half-transparent black outer layout centers a panel sized to its
 * background drawable. The panel holds the message text near its top and two buttons, ids 5 and 6,
 * in a row near its bottom. onClick tells the buttons apart by id: 5 logs an analytics event,
 * posts to a Facebook page and starts a Facebook login; 6 logs a different event.
 */
package app.ui;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.callalio.hophop_27535016.R;

public class ThanksDialog extends BaseDialogFragment implements View.OnClickListener
{

    public static String DIALOG_TAG = "ThanksDialog";

    /**
     * The normal style with a translucent full-screen theme lets the dim outer layer built in onCreateView
     * cover the screen.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // dialog styles 
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup vg, Bundle savedInstanceState)
    {
    	Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "font/font.ttf");
        RelativeLayout rl_main = new RelativeLayout(getActivity());
        // This drawable's bounds set the panel size, the text width and the buttons' top margins,
        // so all of the layout below depends on them.
        Drawable dr = BitmapHelper.loadDrawable(getActivity(), R.drawable.extra_dialogues_bg_with_hop, false);
        rl_main.setBackgroundDrawable(dr);
        TextView tv = new TextView(getActivity());
        tv.setText("Thank you for downloading the game. We would like you to kindly connect the game with your Facebook account and compete with your friends available on facebook.");
        tv.setTypeface(font);
        tv.setTextSize(DisplayScale.dpToPx(30));
        tv.setTextColor(Color.WHITE);
        // The text is the panel width minus a scaled 100 and is centered: a 600 px panel and a 100
        // px inset give 500 px of text with 50 px on each side.
        RelativeLayout.LayoutParams tvtextparams = new RelativeLayout.LayoutParams(
        		(int)(dr.getBounds().width() - DisplayScale.scaleWidth(100)), RelativeLayout.LayoutParams.WRAP_CONTENT);
        tvtextparams.topMargin = (int)DisplayScale.scaleHeight(160);
        tvtextparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rl_main.addView(tv,tvtextparams);

        Button fbconnect = new Button(getActivity());
        fbconnect.setText("Connect");
        fbconnect.setTypeface(font);
        fbconnect.setTextColor(Color.parseColor(getResources().getString(R.color.text_color)));
        fbconnect.setTextSize(DisplayScale.dpToPx(35));
        fbconnect.setOnClickListener(this);
        // Id 5 is both the key onClick switches on and the anchor for the later button's RIGHT_OF
        // rule.
        fbconnect.setId(5);
        fbconnect.setPadding(0, 0, 0, 0);
        Drawable stateDrawable = BitmapHelper.loadStateDrawable(R.drawable.extra_dialog_button_focus, R.drawable.extra_dialog_button, getActivity());
        fbconnect.setBackgroundDrawable(stateDrawable);

        RelativeLayout.LayoutParams fconnectparams = new RelativeLayout.LayoutParams(
        		stateDrawable.getBounds().width(), stateDrawable.getBounds().height());
    	// The top margin puts the button a scaled 100 above the panel's bottom edge: in a 400 px
    	// high panel, the top is at 300.
    	fconnectparams.setMargins((int)DisplayScale.scaleWidth(75), (int)(dr.getBounds().height() - DisplayScale.scaleHeight(100)), 0, 0);
    	rl_main.addView(fbconnect,fconnectparams);
    	
    	Button laterBtn = new Button(getActivity());
        laterBtn.setTypeface(font);
    	laterBtn.setOnClickListener(this);
        laterBtn.setTextSize(DisplayScale.dpToPx(35));
        laterBtn.setText("May be later");
        laterBtn.setTextColor(Color.parseColor(getResources().getString(R.color.text_color)));
        laterBtn.setPadding(0, 0, 0, 0);
        laterBtn.setId(6);
        // Each button gets its own state drawable, so each tracks its own pressed state, though
        // both are sized from stateDrawable's bounds.
        laterBtn.setBackgroundDrawable(BitmapHelper.loadStateDrawable(R.drawable.extra_dialog_button_focus,
                                       R.drawable.extra_dialog_button, getActivity()));

        RelativeLayout.LayoutParams laterBtnParams = new RelativeLayout.LayoutParams(
        		stateDrawable.getBounds().width(), stateDrawable.getBounds().height());
        // The button sits right of Connect plus a scaled 50 gap, with the same top margin, so both
        // buttons share one row.
        laterBtnParams.addRule(RelativeLayout.RIGHT_OF, 5);
        laterBtnParams.setMargins((int)DisplayScale.scaleWidth(50), (int)(dr.getBounds().height() - DisplayScale.scaleHeight(100)), 0, 0);
        rl_main.addView(laterBtn,laterBtnParams);

    	RelativeLayout.LayoutParams bgParams = new RelativeLayout.LayoutParams(
    		dr.getBounds().width(), dr.getBounds().height());
    	// The panel keeps its drawable's size and is centered in the full-screen dim layer.
    	bgParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    	RelativeLayout main = new RelativeLayout(getActivity());
    	// ARGB with alpha 0x99, which is 153 of 255, or about 60% opaque black.
    	main.setBackgroundColor(Color.parseColor("#99000000"));
    	main.addView(rl_main, bgParams);
        return main;
    }
    
   
	@Override
	public void onClick(View v) {
		 // The cases match the ids set on the two buttons in onCreateView.
		 switch (v.getId()) {
		case 5:
		    
			FlurryAgent.logEvent("FB_CONNECT_CONNECTED");
			FacebookHelper.postOnPage(getActivity(), "examplestudio", "Check out this really fun game.", "http://share.example/img.php?pid=YOUR_APP_ID", "http://share.example/share.php?pid=YOUR_APP_ID", "Hop Hop" ,"Started playing the awesome Hop Hop Game, its really fun to play.", 
					"Help the cute little monster, get all the round shaped sweets from the labyrinth.", true, new ResultCallback() {
				
				@Override
				public void onResult(String result) {
					// The result is only checked for null and is otherwise ignored; the login
					// callback below does the same.
					if(result != null)
					{

					}
					
				}
			});
			
			// Login is started in the same click, right after the post call.
			FacebookHelper.login(getActivity(), "examplestudio", new ResultCallback() {
				
				@Override
				public void onResult(String result) {
					if(result != null)
					{

					}
					
				}
			});
			break;
		case 6:
			FlurryAgent.logEvent("FB_CONNECT_NOT_CONNECTED");
			dismiss();
			break;
		}
		 // This runs for every click, so the Connect path also closes the dialog.
		 dismiss();
	}
}
