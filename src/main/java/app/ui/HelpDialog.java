/*
 * Full-screen translucent help dialog that lays out its views in code after inflating the help
 * layout. It takes bitmaps from BitmapCache and sizes, margins and text sizes from DisplayScale,
 * and applies one asset font to the heading, body text and back button. The back button is sized
 * to its state drawable and pinned to the bottom-right. The dialog cannot be cancelled by the
 * user.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.callalio.hophop_27535016.R;

public class HelpDialog extends Dialog
{

	public HelpDialog(Context context)
	{
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		// The content view must be set before any findViewById call, which would otherwise return
		// null.
		setContentView(R.layout.dialog_help_screen);

		findViewById(R.id.relativeLayoutHelpScreen).setBackgroundDrawable(BitmapHelper.createDrawable(BitmapCache
				.getBitmap(context, R.drawable.background_playscreen, true)));

		// createFromAsset throws a RuntimeException if the font asset cannot be found.
		final Typeface font = Typeface.createFromAsset(context.getAssets(), "font/font.ttf");

		ImageView imageViewHeader = (ImageView) findViewById(R.id.imageViewHelpHeader);
		Bitmap bitmapHeader = BitmapCache.getBitmap(context, R.drawable.headerabove, false);
		imageViewHeader.setImageBitmap(bitmapHeader);
		// The header view takes the bitmap's exact pixel size, so the image is not stretched by
		// the layout.
		imageViewHeader.setLayoutParams(new RelativeLayout.LayoutParams(bitmapHeader.getWidth(), bitmapHeader.getHeight()));

		final TextView textView = (TextView)findViewById(R.id.textViewHelpHeading);
		textView.setTypeface(font);
		textView.setTextSize(DisplayScale.dpToPx(40));
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, 
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Margins are converted from 20 reference units separately per axis, so they follow the
		// screen's width and height.
		layoutParams.leftMargin = (int)DisplayScale.scaleWidth(20);
		layoutParams.topMargin = (int)DisplayScale.scaleHeight(20);
		textView.setLayoutParams(layoutParams);

		ScrollView scrollView=(ScrollView)findViewById(R.id.scrollViewHelpScrollbar);

		RelativeLayout.LayoutParams layoutParameters = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Insets the scroll area by 80 units at the sides and bottom and 120 at the top, leaving
		// room above it for the heading.
		layoutParameters.setMargins((int)DisplayScale.scaleWidth(80),(int)DisplayScale.scaleHeight(120),
				(int)DisplayScale.scaleWidth(80),(int)DisplayScale.scaleHeight(80));
		scrollView.setLayoutParams(layoutParameters);

		final TextView textViewText = (TextView) findViewById(R.id.textViewHelpText);
		textViewText.setTypeface(font);
		textViewText.setTextSize(DisplayScale.dpToPx(50));
		
		final Button button = (Button) findViewById(R.id.buttonHelpScreenBack);
		button.setTextSize(DisplayScale.dpToPx(40));
		Drawable drawable = BitmapHelper.createStateDrawable(
				BitmapCache.getBitmap(context, R.drawable.button_popup_focus, false),
				BitmapCache.getBitmap(context, R.drawable.button_popup, false));
		// The button's layout size is taken from the drawable's bounds, so it matches the bitmap
		// size; empty bounds would give a zero-sized button.
		RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
				drawable.getBounds().width(), 
				drawable.getBounds().height());
		
		buttonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		
		button.setTypeface(font);
		button.setLayoutParams(buttonParams);
		// Padding is cleared so the label can use the whole bitmap-sized area.
		button.setPadding(0, 0, 0, 0);
		button.setBackgroundDrawable(drawable);
		// Back presses and outside touches will not close the dialog; it must be dismissed from
		// code.
		setCancelable(false);
	}
}
