/*
 * Full-screen dialog that asks the player to rate the game, with its layout built in code.
 * onCreateView centers a panel sized to its background drawable on a dimmed root and adds an Ok
 * button and a May Be Later button near the panel's bottom edge. Clicking Ok logs a Flurry event,
 * marks the review as given in GamePrefs and opens the store page; every click then dismisses the
 * dialog.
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
import android.widget.RelativeLayout.LayoutParams;

import com.flurry.android.FlurryAgent;
import com.callalio.hophop_27535016.R;

public class RateUsDialog extends BaseDialogFragment implements
		View.OnClickListener {
	public static String TAG = "ReviewDialog";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The translucent, title-less fullscreen theme lets the dimmed root view cover the screen.
		setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Typeface typeface=Typeface.createFromAsset(getActivity().getAssets(), "font/font.ttf");
		RelativeLayout layout = new RelativeLayout(getActivity());
		final Drawable bg=BitmapHelper.loadDrawable(getActivity(), R.drawable.extra_dialogues_rate_us_bg, false);
		layout.setBackgroundDrawable(bg);
		LayoutParams params=new LayoutParams((int) (bg.getBounds().width()-DisplayScale.scaleWidth(100)), LayoutParams.WRAP_CONTENT);
		
		Button okBtn=new Button(getActivity());
		okBtn.setText("Ok");
		okBtn.setTypeface(typeface);
		okBtn.setTextColor(Color.parseColor(getResources().getString(R.color.text_color)));
		okBtn.setTextSize(DisplayScale.dpToPx(30));
		okBtn.setOnClickListener(this);
		// Id 5 is matched in onClick and used by the RIGHT_OF rule for the second button, so both
		// must change with it.
		okBtn.setId(5);
		okBtn.setPadding(0, 0, 0,  0);
		final Drawable bgbtn=BitmapHelper.loadStateDrawable(R.drawable.extra_dialog_button_focus, R.drawable.extra_dialog_button, getActivity());
		okBtn.setBackgroundDrawable(bgbtn);
		params=new LayoutParams(bgbtn.getBounds().width(), bgbtn.getBounds().height());
		
		// The top margin is the background height minus a scaled 100, which places the buttons
		// near the panel's bottom edge. The left margin is a scaled 75.
		params.setMargins((int) DisplayScale.scaleWidth(75),(int)(bg.getBounds().height()-DisplayScale.scaleHeight(100)), 0, 0);
		layout.addView(okBtn, params);
		
		Button maybe=new Button(getActivity());
		maybe.setTypeface(typeface);
		maybe.setOnClickListener(this);
		maybe.setTextSize(DisplayScale.dpToPx(30));
		maybe.setText("May Be Later");
		maybe.setTextColor(Color.parseColor(getResources().getString(R.color.text_color)));
		maybe.setPadding(0, 0, 0, 0);
		maybe.setId(6);
		maybe.setBackgroundDrawable(BitmapHelper.loadStateDrawable(R.drawable.extra_dialog_button_focus, R.drawable.extra_dialog_button, getActivity()));
		// The second button takes its size from the first button's drawable bounds, so both
		// buttons match.
		params = new LayoutParams(bgbtn.getBounds().width(),  bgbtn.getBounds().height());
		params.addRule(RelativeLayout.RIGHT_OF, 5);
		params.setMargins((int) DisplayScale.scaleWidth(50),(int)(bg.getBounds().height()-DisplayScale.scaleHeight(100)), 0, 0);
		layout.addView(maybe, params);
		
		params=new LayoutParams(bg.getBounds().width(), bg.getBounds().height());
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		RelativeLayout p=new RelativeLayout(getActivity());
		// #99000000 is a semi-transparent black behind the panel.
		p.setBackgroundColor(Color.parseColor("#99000000"));
		p.addView(layout, params);
		
		return p;
	}

	@Override
	public void onClick(View v) {
		// Only id 5 has an action; id 6 and any other view fall through to dismiss.
		switch (v.getId()) {
		case 5:
			FlurryAgent.logEvent("REVIEW_GIVEN");
			GamePrefs.getInstance(getActivity()).setReviewGiven();
			AppHelper.openStorePage(getActivity(),
			27535016,
			"com.callalio.hophop_27535016");
			break;
		}
			dismiss();
		
	}

}
