/*
 * Shows a full-screen translucent dialog that invites the player to share newly unlocked levels.
 * The whole view tree is built in code: a dimmed backdrop holds a centered panel sized to its
 * background artwork, with a message and two buttons in a row near the panel's bottom. The
 * fragment handles both buttons' clicks itself and tells them apart by the view ids 5 and 6 set in
 * onCreateView. The id-5 button runs a login, publish and invite chain through FacebookHelper when
 * no valid session exists, posts a feed entry with the level count from GamePrefs, and then closes
 * the dialog. The id-6 button only closes it.
 */
package app.ui;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.callalio.hophop_27535016.R;

public class BragDialogFragment extends BaseDialogFragment implements OnClickListener{
	public static String popupTag="POPUPFBDIALOG";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A translucent, title-less full-screen theme lets the semi-transparent backdrop from
		// onCreateView cover the whole screen over the activity.
		setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {
		// One typeface is loaded from the assets each time the view is created and is shared by
		// the message and both buttons.
		Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(),
				"font/font.ttf");
		
		RelativeLayout rl=new RelativeLayout(getActivity());
		// The bounds of this drawable, not any measured view size, drive every width and offset
		// below, so the layout follows whatever bounds BitmapHelper sets.
		Drawable backgroundDrawable =  BitmapHelper.loadDrawable(getActivity(), R.drawable.extra_dialogues_bg_with_hop,false);
		rl.setBackgroundDrawable(backgroundDrawable);
		
		
		TextView textView=new TextView(getActivity());
		textView.setText("You unlocked new levels. Brag on facebook and let your friends know about it.");
		textView.setTypeface(typeface);
		textView.setTextSize(DisplayScale.dpToPx(35));
		textView.setTextColor(Color.WHITE);
		
		// The text width is the background width minus 200 scaled px, which keeps the text inside
		// the artwork. For example, a width of 800 with a scaled margin of 200 gives 600.
		RelativeLayout.LayoutParams params=new LayoutParams((int)(backgroundDrawable.getBounds().width()-DisplayScale.scaleWidth(200f)), LayoutParams.WRAP_CONTENT);
		// With CENTER_IN_PARENT also set, this top margin moves the message down from the panel's
		// center.
		params.topMargin=(int) DisplayScale.scaleHeight(150f);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		rl.addView(textView,params);

		Button b=new Button(getActivity());
		b.setText("Brag");
		b.setTypeface(typeface);
		b.setTextColor(Color.parseColor(getResources().getString(R.color.text_color)));
		b.setTextSize(DisplayScale.dpToPx(40));
		b.setOnClickListener(this);
		// onClick switches on id 5, and the second button's RIGHT_OF rule refers to it, so
		// changing it means updating both places.
		b.setId(5);
		b.setPadding(0, 0, 0, 0);
		// A pressed/normal state drawable; its bounds set the size of both buttons.
		Drawable d = BitmapHelper.loadStateDrawable(R.drawable.extra_dialog_button_focus, R.drawable.extra_dialog_button,getActivity());
		b.setBackgroundDrawable(d);
		
		params=new LayoutParams(d.getBounds().width(),d.getBounds().height());
		// The left margin is 75 scaled px and the top margin is the panel height minus 100 scaled
		// px, so the row sits near the bottom. For example, a height of 600 with a scaled 100
		// gives a top margin of 500.
		params.setMargins((int) DisplayScale.scaleWidth(75f),(int) (backgroundDrawable.getBounds().height()-DisplayScale.scaleHeight(100f)), 0, 0);
		rl.addView(b,params);
		
		b=new Button(getActivity());
		b.setTypeface(typeface);
		b.setOnClickListener(this);
		b.setTextSize(DisplayScale.dpToPx(40));
		b.setText("May be later");
		b.setTextColor(Color.parseColor(getResources().getString(R.color.text_color)));
		b.setPadding(0, 0, 0, 0);
		// Matches the case 6 branch in onClick.
		b.setId(6);
		b.setBackgroundDrawable(BitmapHelper.loadStateDrawable(R.drawable.extra_dialog_button_focus, R.drawable.extra_dialog_button,getActivity()));
		
		// This reuses the first button's drawable bounds, so both buttons get the same size.
		params=new LayoutParams(d.getBounds().width(),d.getBounds().height());
		params.addRule(RelativeLayout.RIGHT_OF,5);
		// It sits 50 scaled px right of button 5, and the same top margin keeps both buttons on
		// one row.
		params.setMargins((int) DisplayScale.scaleWidth(50f),(int) (backgroundDrawable.getBounds().height()-DisplayScale.scaleHeight(100f)), 0, 0);
		rl.addView(b,params);
		
		// The panel is sized exactly to the background's bounds and centered inside the backdrop.
		params=new LayoutParams(backgroundDrawable.getBounds().width(),backgroundDrawable.getBounds().height());
		
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		RelativeLayout backdrop=new RelativeLayout(getActivity());
		// An alpha of 0x99 darkens the activity behind the dialog without hiding it.
		backdrop.setBackgroundColor(Color.parseColor("#99000000"));
		backdrop.addView(rl, params);
		
		return backdrop;
	}
	
	

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case 5:
			// The callbacks below run after this dialog is gone, when getActivity() gives null.
			final android.app.Activity activity = getActivity();
			// The login, publish and invite chain only starts when there is no valid session. With
			// a valid session, only the postFeed call below runs.
			if(!FacebookHelper.isFacebookSessionValid(getActivity())) {
				FacebookHelper.login(getActivity(), "YOUR_FACEBOOK_APP_ID", new ResultCallback() {
					
					@Override
					public void onResult(String result) {
						if(result!=null) {
							//not successful
						}else {
							// After a null (successful) login result, the chain publishes to the
							// page using the activity captured before the login call.
							FacebookHelper.postOnPage(activity,"YOUR_FACEBOOK_APP_ID", "Check out the new game. Its really fun playing in your free time.", "http://share.example/img.php?pid=YOUR_APP_ID",
									"http://share.example/share.php?pid=YOUR_APP_ID", "Hop Hop", "Checkout the cute hoppie searching for the orange shaped round sweet, Jalebi.", "Help the cute little monster, get all the round shaped sweets from the labyrinth.", false, new ResultCallback() {
										
										@Override
										public void onResult(String result) {
											
											// A non-null result from publishing ends the chain
											// before inviteFriends.
											if (result != null) {
												return;
											}
										// Friends are invited only after publishing reports null.
										// The completion callback does nothing with its result.
										FacebookHelper.inviteFriends(activity, "I got this cute game with this really cute character. Get it on http://www.appworld.blackberry.com/webstore/content/27535016", new BundleCallback() {
											
											@Override
											public void onComplete(Bundle result) {
												
											}
										});	
											
										}
									});
						}
						
						
					}
				});
			}
			int nowUnlocking = GamePrefs.getInstance(getActivity()).getNowUnlocking()-1;
			Log.d("BragDialog","here is level"+nowUnlocking );
			// This runs whether or not the login chain above was started, and it passes a null
			// callback.
			FacebookHelper.postFeed(getActivity(), "Hop Hop", "http://share.example/img.php?pid=YOUR_APP_ID", "http://share.example/share.php?pid=YOUR_APP_ID", "I completed "+nowUnlocking+" levels in the game. Its really awesome and fun playing it. ", "Help the cute little monster, get all the round shaped sweets from the labyrinth.", false, null);
	    	break;
		case 6:
			dismiss();
			break;
		}

		
		// Reached after case 5, so the dialog closes as soon as the share calls are started and
		// does not wait for their callbacks.
		dismiss();
		
	}

}
