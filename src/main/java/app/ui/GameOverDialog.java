/*
 * Builds the game-over popup entirely in its constructor. It first inflates a layout resource on a
 * full-screen translucent theme, then replaces each child's background or image and its layout
 * parameters in code, so every view matches the size of the bitmaps it loads. RelativeLayout rules
 * chain the elements together. The title text is centered, and the brag and replay buttons stack
 * below it. The go-to-list and next-level buttons flank the replay button, three loss stars sit
 * above the title, and a rate-us image and button sit to its right. Each button's pressed and
 * normal bitmaps come from BitmapCache and are combined by BitmapHelper.createStateDrawable, and
 * the bounds of that drawable size the view.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.callalio.hophop_27535016.R;

public class GameOverDialog extends Dialog {
	
	/**
	 * Loaded from the assets in the constructor and applied to the title text only.
	 */
	private Typeface typeface;

	public GameOverDialog(Context context) {
		
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		// This must come before every findViewById below, because all the looked-up ids belong to
		// this layout.
		setContentView(R.layout.dialog_game_over_or_level_cleared);
		typeface = Typeface.createFromAsset(context.getAssets(), "font/font.ttf");
		
		
		ImageView background=(ImageView) findViewById( R.id.background_popup_game_over);
		Drawable backgroundDrawable = BitmapHelper.loadDrawable(context, R.drawable.popup_background,false);
		
		// The background ImageView gets exactly the drawable's bounds and is centered. The
		// drawable is set as the view's background, not its image.
		LayoutParams params = new RelativeLayout.LayoutParams(backgroundDrawable.getBounds().width(),backgroundDrawable.getBounds().height());
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		background.setBackgroundDrawable(backgroundDrawable);
		background.setLayoutParams(params);
		
		
		TextView popupGameOver = (TextView) findViewById(R.id.textViewDialogGameOver);
		popupGameOver.setTextSize(DisplayScale.dpToPx(70));
		popupGameOver.setTypeface(typeface);

		// The title is wrap-content and centered. The buttons, stars and rate-us views all anchor
		// to its id, so moving it moves them too.
		params=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		popupGameOver.setLayoutParams(params);

		final ImageButton imageButtonBrag=(ImageButton)findViewById( R.id.imageButtonBrag);
		Drawable selector=BitmapHelper.createStateDrawable(BitmapCache.getBitmap(context, R.drawable.brag_focus, false),
				BitmapCache.getBitmap(context, R.drawable.brag, false)
				);
		imageButtonBrag.setBackgroundDrawable(selector);
		
		params=new LayoutParams(selector.getBounds().width(),selector.getBounds().height());
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.BELOW,R.id.textViewDialogGameOver);
		// The brag button sits 10 scaled px below the title and is centered horizontally.
		params.topMargin=(int) DisplayScale.scaleHeight(10f);
		imageButtonBrag.setLayoutParams(params);
		
		final ImageButton imageButtonReplay=(ImageButton)findViewById( R.id.imageButtonDialogGameOverReplay);
		selector=BitmapHelper.createStateDrawable(BitmapCache.getBitmap(context, R.drawable.button_replay_focus, false),
				BitmapCache.getBitmap(context, R.drawable.button_replay, false)
				);
		imageButtonReplay.setBackgroundDrawable(selector);
		
		params=new LayoutParams(selector.getBounds().width(),selector.getBounds().height());
		params.addRule(RelativeLayout.BELOW,R.id.textViewDialogGameOver);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The replay button is also placed below the title and centered, but 70 scaled px down,
		// which puts it 60 scaled px lower than the brag button.
		params.topMargin=(int) DisplayScale.scaleHeight(70f);
		imageButtonReplay.setLayoutParams(params);
		
		final ImageButton imageButtonGoTo=(ImageButton)findViewById( R.id.imageButtonDialogGameOverGoTo);
		selector=BitmapHelper.createStateDrawable(BitmapCache.getBitmap(context, R.drawable.button_goto_list_focus, false),
				BitmapCache.getBitmap(context, R.drawable.button_goto_list, false)
				);
		imageButtonGoTo.setBackgroundDrawable(selector);
		
		params=new LayoutParams(selector.getBounds().width(),selector.getBounds().height());
		// The go-to-list button shares the replay button's top edge and sits to its left with a 40
		// scaled px gap.
		params.addRule(RelativeLayout.ALIGN_TOP,R.id.imageButtonDialogGameOverReplay);
		params.addRule(RelativeLayout.LEFT_OF,R.id.imageButtonDialogGameOverReplay);
		params.rightMargin=(int) DisplayScale.scaleWidth(40f);
		imageButtonGoTo.setLayoutParams(params);
		
		
		final ImageButton imageButtonNextLevel=(ImageButton)findViewById( R.id.imageButtonDialogGameOverNextLevel);
		selector=BitmapHelper.createStateDrawable(BitmapCache.getBitmap(context, R.drawable.button_next_level_focus, false),
				BitmapCache.getBitmap(context, R.drawable.button_next_level, false)
				);
		imageButtonNextLevel.setBackgroundDrawable(selector);
		
		params=new LayoutParams(selector.getBounds().width(),selector.getBounds().height());
		params.addRule(RelativeLayout.ALIGN_TOP,R.id.imageButtonDialogGameOverReplay);
		// Mirrors the go-to-list button on the replay button's right, also with a 40 scaled px
		// gap.
		params.addRule(RelativeLayout.RIGHT_OF,R.id.imageButtonDialogGameOverReplay);
		params.leftMargin=(int) DisplayScale.scaleWidth(40f);
		imageButtonNextLevel.setLayoutParams(params);
		
		// One drawable built from the loss-star bitmap is reused for all three star views, so this
		// popup shows three identical stars.
		Drawable star=BitmapHelper.createDrawable(BitmapCache.getBitmap(context, R.drawable.star_popup_loss,false));
		
		ImageView imageView=(ImageView)findViewById(R.id.imageViewDialogGameOverSecondStar);
		imageView.setImageDrawable(star);
		params=new LayoutParams(star.getBounds().width(),star.getBounds().height());
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The second star is the anchor: it is centered 30 scaled px above the title, and the
		// first and third stars align their tops with it.
		params.addRule(RelativeLayout.ABOVE,R.id.textViewDialogGameOver);
		params.bottomMargin=(int) DisplayScale.scaleHeight(30f);
		imageView.setLayoutParams(params);
		
		imageView=(ImageView)findViewById(R.id.imageViewDialogGameOverFirstStar);
		imageView.setImageDrawable(star);
		params=new LayoutParams(star.getBounds().width(),star.getBounds().height());
		// The first star sits to the left of the anchor star, 30 scaled px away.
		params.addRule(RelativeLayout.ALIGN_TOP,R.id.imageViewDialogGameOverSecondStar);
		params.addRule(RelativeLayout.LEFT_OF,R.id.imageViewDialogGameOverSecondStar);
		params.rightMargin=(int) DisplayScale.scaleWidth(30f);
		imageView.setLayoutParams(params);
		
		
		imageView=(ImageView)findViewById(R.id.imageViewDialogGameOverThreeStar);
		imageView.setImageDrawable(star);
		params=new LayoutParams(star.getBounds().width(),star.getBounds().height());
		params.addRule(RelativeLayout.ALIGN_TOP,R.id.imageViewDialogGameOverSecondStar);
		// The third star sits to the right of the anchor star at the same top.
		params.addRule(RelativeLayout.RIGHT_OF,R.id.imageViewDialogGameOverSecondStar);
		params.leftMargin=(int) DisplayScale.scaleHeight(30f);
		imageView.setLayoutParams(params);
		
		
		
		// Promotion
		imageView=(ImageView)findViewById(R.id.imageViewRateUs);
		Bitmap rateUsBitmap = BitmapCache.getBitmap(getContext(), R.drawable.image_view_rate_us,false);
		imageView.setImageBitmap(rateUsBitmap);
		// The rate-us image is sized from the bitmap's own width and height rather than from
		// drawable bounds.
		params=new LayoutParams(rateUsBitmap.getWidth(),rateUsBitmap.getHeight());
		params.addRule(RelativeLayout.RIGHT_OF,R.id.textViewDialogGameOver);
		params.leftMargin=(int) DisplayScale.scaleWidth(150f);
		// The image sits 150 scaled px to the right of the title and is vertically centered in the
		// parent.
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		imageView.setLayoutParams(params);
		
		
		imageView=(ImageView)findViewById(R.id.imageButtonRateUs);
		Drawable rateUsSelector=BitmapHelper.createStateDrawable(BitmapCache.getBitmap(getContext(), R.drawable.image_button_rate_us_focus, false),
				BitmapCache.getBitmap(getContext(), R.drawable.image_button_rate_us, false)
				);
		imageView.setBackgroundDrawable(rateUsSelector);
		params=new LayoutParams(rateUsSelector.getBounds().width(),rateUsSelector.getBounds().height());
		params.addRule(RelativeLayout.RIGHT_OF,R.id.textViewDialogGameOver);
		// The rate-us button is 220 scaled px right of the title. It shares its top edge with the
		// rate-us image and is pushed down a further 200 scaled px from there.
		params.leftMargin=(int) DisplayScale.scaleWidth(220f);
		params.topMargin=(int) DisplayScale.scaleHeight(200f);
		params.addRule(RelativeLayout.ALIGN_TOP,R.id.imageViewRateUs);
		imageView.setLayoutParams(params);
		
	}

}
