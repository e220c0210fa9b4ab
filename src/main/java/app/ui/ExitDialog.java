/*
 * Builds a full-screen exit confirmation in code: a panel sized to its background image holds a
 * message and Yes and No buttons, centred on a dim backdrop. The buttons carry view ids 5 and 6,
 * which both the RIGHT_OF rule and onClick depend on. Yes finishes the host activity, while No
 * only closes the dialog.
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

import com.callalio.hophop_27535016.R;

public class ExitDialog extends BaseDialogFragment implements View.OnClickListener{

    public static String dialogTag="QUITDIALOG";
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent fullscreen theme lets the dim backdrop built
        // below cover the whole screen.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
    	// The font path must exist under the app's assets or createFromAsset fails.
    	Typeface font=Typeface.createFromAsset(getActivity().getAssets(), "font/font.ttf");
        RelativeLayout r=new RelativeLayout(getActivity());
        // The panel, the message width and both button offsets are all derived from this
        // drawable's bounds, so changing the image moves the whole layout.
        Drawable panelDrawable=BitmapHelper.loadDrawable(getActivity(), R.drawable.extra_dialogues_bg_with_hop, false);
        r.setBackgroundDrawable(panelDrawable);
        TextView message=new TextView(getActivity());
        message.setText("Do you want to exit ? ");
        message.setTypeface(font);
        message.setTextSize(DisplayScale.dpToPx(55));
        message.setTextColor(Color.WHITE);
        // The message is as wide as the panel less a scaled 200 units, and CENTER_IN_PARENT places
        // it in the panel's middle.
        RelativeLayout.LayoutParams textParam=new RelativeLayout.LayoutParams((int)((panelDrawable.getBounds().width())-DisplayScale.scaleWidth(200.0F)),RelativeLayout.LayoutParams.WRAP_CONTENT);
        textParam.topMargin=(int)DisplayScale.scaleHeight(150.0F);
        textParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        r.addView(message, textParam);
        Button yes=new Button(getActivity());
        yes.setText("Yes");
        yes.setTypeface(font);
        yes.setTextColor(Color.parseColor(this.getResources().getString(R.color.text_color)));
        yes.setTextSize(DisplayScale.dpToPx(50));
        yes.setOnClickListener(this);
        // onClick matches id 5 for Yes, and the No button's RIGHT_OF rule points at it, so all
        // three must change together.
        yes.setId(5);
        yes.setPadding(0, 0, 0, 0);
        Drawable yesDrawable=BitmapHelper.loadStateDrawable(R.drawable.extra_dialog_button_focus,R.drawable.extra_dialog_button,getActivity());
        yes.setBackgroundDrawable(yesDrawable);
        RelativeLayout.LayoutParams yesParam=new RelativeLayout.LayoutParams((yesDrawable.getBounds().width()),(yesDrawable.getBounds().height()));
        // Puts Yes a scaled 75 units from the left and a scaled 100 units above the panel's
        // bottom; for example, a 600-pixel panel with scaleHeight(100) of 80 gives a 520-pixel top
        // margin.
        yesParam.setMargins((int)DisplayScale.scaleWidth(75.0F),(int)(panelDrawable.getBounds().height()-DisplayScale.scaleHeight(100.0F)),0,0);
        r.addView(yes, yesParam);
        
        Button no=new Button(getActivity());
        no.setTypeface(font);
        no.setOnClickListener(this);
        no.setTextSize(DisplayScale.dpToPx(50));
        no.setText("No");
        no.setTextColor(Color.parseColor(this.getResources().getString(R.color.text_color)));
        no.setPadding(0, 0, 0, 0);
        no.setId(6);
        Drawable noDrawable=BitmapHelper.loadStateDrawable(R.drawable.extra_dialog_button_focus,R.drawable.extra_dialog_button,getActivity());
        no.setBackgroundDrawable(noDrawable);
        // Takes its size from the Yes drawable's bounds, so both buttons share one layout size.
        RelativeLayout.LayoutParams noParam=new RelativeLayout.LayoutParams((yesDrawable.getBounds().width()),(yesDrawable.getBounds().height()));
        // Sits right of view 5 with a scaled 50-unit gap, at the same vertical offset as Yes.
        noParam.addRule(RelativeLayout.RIGHT_OF,5);
        noParam.setMargins((int)DisplayScale.scaleWidth(50.0F),(int)(panelDrawable.getBounds().height()-DisplayScale.scaleHeight(100.0F)),0,0);
        r.addView(no, noParam);
        // The full-screen parent centres the panel and fills the rest with a translucent black
        // that dims the screen behind.
        RelativeLayout.LayoutParams param=new RelativeLayout.LayoutParams(panelDrawable.getBounds().width(),panelDrawable.getBounds().height());
        param.addRule(RelativeLayout.CENTER_IN_PARENT);
        RelativeLayout parent=new RelativeLayout(getActivity());
        parent.setBackgroundColor(Color.parseColor("#99000000"));
        parent.addView(r, param);
        return parent;
    }
    
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case 5: //positive
            getActivity().finish();
            break;
        case 6:
            dismiss();
            break;
        default:
            break;
        }
        // Runs after every branch, so any click closes the dialog.
        dismiss();
    }
}
