/*
 * Shows a full-screen life-lost popup through one shared Toast. display must run first: it builds
 * the instance and view on the first call and attaches the view. showWithTypeface then sets a
 * typeface on one child view and shows the toast briefly, and dismiss cancels it. Before display,
 * instance and lifeLostView are null and the other two methods throw NullPointerException.
 */
package app.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.callalio.hophop_27535016.R;

public class LifeLostToast extends Toast{
	
	private static LifeLostToast instance;
	private static View lifeLostView;

	private LifeLostToast(Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The view is stored statically and built only once, from the application context of the
		// first context passed to display. Later calls reuse it.
		lifeLostView = inflater.inflate(R.layout.toast_life_lost, null);
		Typeface typeface=Typeface.createFromAsset(context.getAssets(), "font/font.ttf");
		ImageView imageView= (ImageView) lifeLostView.findViewById(R.id.background_popup_life_lost);
		final Drawable bg=BitmapHelper.loadDrawable(context, R.drawable.popup_background, false);
		imageView.setBackgroundDrawable(bg);

		// The popup image takes the size of the drawable's bounds as set by BitmapHelper and is
		// centered in the RelativeLayout.
		LayoutParams params = new LayoutParams(bg.getBounds()
				.width(), bg.getBounds().height());
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		imageView.setLayoutParams(params);

		TextView textView = (TextView) lifeLostView
				.findViewById(R.id.textViewLifeLost);
		textView.setTypeface(typeface);
		textView.setTextSize(DisplayScale.dpToPx(80));

	}

	public static void display(Context context) {
		if (instance == null) {
			// The application context is used so that the static instance keeps no reference to
			// the calling activity.
			instance = new LifeLostToast(context.getApplicationContext());
		}
		instance.setView(lifeLostView);

	}

	public static void showWithTypeface(int id, Typeface typeface) {
		TextView text = (TextView) lifeLostView.findViewById(id);
		text.setTypeface(typeface);
		// FILL gravity with zero offsets stretches the toast over the whole screen.
		instance.setGravity(Gravity.FILL, 0, 0);
		instance.setDuration(LENGTH_SHORT);
		instance.show();
	}

	public static void dismiss() {
		instance.cancel();
	}

}
