/*
 * Builds the full-screen pause popup shown over the play screen: a background image, a title and
 * two buttons. Each view is sized from its scaled drawable and placed with RelativeLayout rules
 * that chain them top to bottom. The context has to be a PlayScreenActivity, because the Resume
 * button, the Home button and the back key cast it to call unpauseGame or exitToHome. All layout
 * work happens in the constructor, so the dialog can be shown as soon as it is built.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callalio.hophop_27535016.PlayScreenActivity;
import com.callalio.hophop_27535016.R;

public class PauseDialog extends Dialog
{
  private Context context;
  private Typeface font;

  public PauseDialog(final Context context)
  {
    // The translucent theme keeps the paused game visible behind the popup.
    super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    this.context = context;
    setContentView(R.layout.dialog_on_pause_pressed);
    font = Typeface.createFromAsset(context.getAssets(), "font/font.ttf");
    ImageView pausePressedBg = (ImageView)findViewById(R.id.imageViewPausePressedBg);
    Drawable pausePressedBgDrawable =
          BitmapHelper.loadDrawable(context, R.drawable.popup_pause_background, false);
    // The background view takes the drawable's bounds, which loadDrawable sets to the scaled
    // bitmap size.
    RelativeLayout.LayoutParams layoutParams =
          new RelativeLayout.LayoutParams(pausePressedBgDrawable.getBounds().width(),
                pausePressedBgDrawable.getBounds().height());
    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    pausePressedBg.setBackgroundDrawable(pausePressedBgDrawable);
    pausePressedBg.setLayoutParams(layoutParams);
    TextView textViewGamePaused = (TextView)findViewById(R.id.textViewGamePaused);
    textViewGamePaused.setTypeface(font);
    textViewGamePaused.setTextSize(DisplayScale.dpToPx(50));
    layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
          RelativeLayout.LayoutParams.WRAP_CONTENT);
    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    // The title is pinned to the top edge of the background and pushed down by a scaled 30-unit
    // margin.
    layoutParams.addRule(RelativeLayout.ALIGN_TOP,R.id.imageViewPausePressedBg);
    layoutParams.topMargin = (int)DisplayScale.scaleHeight(30.0F);
    textViewGamePaused.setLayoutParams(layoutParams);
    Button buttonResume = (Button)findViewById(R.id.buttonResumeDialogPause);
    // Pressed and focused show button_popup_focus, otherwise button_popup; the view is sized from
    // the bounds of the focused bitmap.
    Drawable popupBtnDrawable =
          BitmapHelper.createStateDrawable(BitmapCache.getBitmap(context, R.drawable.button_popup_focus,
                false), BitmapCache.getBitmap(context, R.drawable.button_popup, false));
    buttonResume.setTextSize(DisplayScale.dpToPx(40));
    buttonResume.setPadding(0, 0, 0, 0);
    buttonResume.setBackgroundDrawable(popupBtnDrawable);
    layoutParams =
          new RelativeLayout.LayoutParams(popupBtnDrawable.getBounds().width(),
                popupBtnDrawable.getBounds().height());
    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    // Resume sits below the title and Home below Resume, so these view ids have to match the ones
    // in the layout file.
    layoutParams.addRule(RelativeLayout.BELOW, R.id.textViewGamePaused);
    layoutParams.topMargin = (int)DisplayScale.scaleHeight(40.0F);
    buttonResume.setLayoutParams(layoutParams);
    buttonResume.setTypeface(font);
    buttonResume.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        ((PlayScreenActivity)context).unpauseGame();
        dismiss();
      }
    });

    Button buttonHome = (Button)findViewById(R.id.buttonHomeDialogPause);
    // A new drawable is built for Home instead of reusing Resume's, so the two buttons keep
    // separate press and focus state.
    popupBtnDrawable =
          BitmapHelper.createStateDrawable(BitmapCache.getBitmap(context, R.drawable.button_popup_focus,
                false), BitmapCache.getBitmap(context, R.drawable.button_popup, false));
    buttonHome.setTextSize(DisplayScale.dpToPx(40));
    buttonHome.setBackgroundDrawable(popupBtnDrawable);
    layoutParams =
          new RelativeLayout.LayoutParams(popupBtnDrawable.getBounds().width(), popupBtnDrawable.getBounds()
                .height());
    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    layoutParams.addRule(RelativeLayout.BELOW, R.id.buttonResumeDialogPause);
    layoutParams.topMargin = (int)DisplayScale.scaleHeight(10.0F);
    buttonHome.setLayoutParams(layoutParams);
    buttonHome.setPadding(0, 0, 0, 0);
    buttonHome.setTypeface(font);
    buttonHome.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        ((PlayScreenActivity)context).exitToHome();
        dismiss();
      }
    });
  }

  // Resumes the game if back button is pressed
  @Override
  public void onBackPressed()
  {
    // Unlike the Resume button, this dismisses before unpausing; either way the game resumes.
    dismiss();
    ((PlayScreenActivity)context).unpauseGame();
  }
}
