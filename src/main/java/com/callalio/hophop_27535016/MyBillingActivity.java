/*
 * Presents a remove-ads purchase screen built on BillingActivity, which supplies billingService
 * and calls the hooks overridden here. onCreate sets up the background, a remove-ads button, a
 * back button and an explanatory text, all in one asset font. The remove-ads button checks billing
 * support and then requests the single product that registerProducts adds to PurchaseStore. The
 * observer from createObserver handles the replies. A purchased state for that product marks the
 * game purchased in GamePrefs, and any state change or a user cancel closes the screen.
 */
package com.callalio.hophop_27535016;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ajani.vending.billing.BillingActivity;

import java.util.List;

import app.ui.BillingConstants;
import app.ui.BillingError;
import app.ui.BillingRequest;
import app.ui.BitmapHelper;
import app.ui.DisplayScale;
import app.ui.GamePrefs;
import app.ui.PurchaseObserver;
import app.ui.PurchaseStore;
import app.ui.ScreenMetrics;
import app.ui.SkuDetails;

public class MyBillingActivity extends BillingActivity {
	
	/**
	 * The same id is registered in registerProducts and requested by the remove-ads button. The
	 * observer compares against an equal literal.
	 */
	private final String productId = "wsx1234w";
	private Typeface font;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_billing);

		font = Typeface.createFromAsset(getAssets(), "font/font.ttf");
		final RelativeLayout rel = (RelativeLayout) findViewById(R.id.billing);
		Drawable drawable = BitmapHelper.loadDrawable(this,
				R.drawable.background_playscreen, true);
		rel.setBackgroundDrawable(drawable);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.bottomMargin = (int) ScreenMetrics.scale(50);

		Button b = (Button) findViewById(R.id.btn_appscn_removead);
		// Both buttons use the same height fraction, 0.725, and differ only in the width fraction:
		// 0.60 here and 0.05 for Back. On a 1280-wide screen these give 768 and 64.
		BitmapHelper.setButtonImage(b, R.drawable.button_mainscreen,
				R.drawable.button_mainscreen_focus,
				DisplayScale.getScreenWidth() * 0.60f,
				DisplayScale.getScreenHeight() * 0.725f, this);
		b.setTextSize(DisplayScale.dpToPx(40));
		b.setTypeface(font);
		b.setText("Remove Ads");
		b.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// When billing is unsupported, the screen shows a toast and closes without making
				// any request.
				if (!billingService.isBillingSupported()) {
					Toast toast = Toast.makeText(MyBillingActivity.this,
							"Billing Service not supported.",
							Toast.LENGTH_SHORT);
					toast.show();
					finish();
					return;
				} else {
					billingService.requestPurchase(productId, null);
				}
			}
		});

		Button b2 = (Button) findViewById(R.id.btn_back);
		BitmapHelper.setButtonImage(b2, R.drawable.button_mainscreen,
				R.drawable.button_mainscreen_focus,
				DisplayScale.getScreenWidth() * 0.05f,
				DisplayScale.getScreenHeight() * 0.725f, this);
		b2.setTextSize(DisplayScale.dpToPx(40));
		b2.setTypeface(font);
		b2.setText("Back");
		b2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		TextView t = (TextView) findViewById(R.id.textViewBillingActivity);
		t.setText("You are playing free and ads supported version. To remove ads and pull off all the restrictions, buy full version of the game.");
		t.setTypeface(font);
		// The text uses dpToPx(55), larger than the buttons' dpToPx(40).
		t.setTextSize(DisplayScale.dpToPx(55));
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		t.setTextColor(Color.WHITE);
		params1.setMargins(
				(int) DisplayScale.scaleWidth(200),
				(int) DisplayScale.scaleHeight(150), 
				(int) DisplayScale.scaleWidth(200),
				(int) DisplayScale.scaleHeight(150));
		t.setLayoutParams(params1);

	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		// Closes directly without calling super.onBackPressed.
		finish();
	}

	@Override
	protected PurchaseObserver createObserver() {
		return new PurchaseObserver(this, new Handler()) {
			@Override
			public void onBillingSupportChecked(boolean supported) {
				
			}

			@Override
			public void onRequestResult(BillingRequest request,
					BillingConstants.BillingResult result) {
				
			}

			@Override
			public void onPurchaseStateChanged(
					BillingConstants.PurchaseState state,
					String productId, int quantity, long purchaseTime,
					String developerPayload) {
				// Only a PURCHASED state changes stored prefs; other states skip straight to
				// finish.
				if (state == BillingConstants.PurchaseState.PURCHASED) {

					// This productId is the callback parameter, which shadows the field. The
					// literal here equals the field's value.
					if (productId.equals("wsx1234w")) {
						GamePrefs pref = GamePrefs.getInstance(null);
						pref.setGamePurchased();
					}
				}
				// Runs for every reported state, not only PURCHASED, so any purchase state change
				// ends the screen.
				finish();
			}

			@Override
			public void onBillingError(BillingError error,
					BillingConstants.BillingResult result) {
				
				// Only a user cancel closes the screen; other billing errors leave it open.
				if (result == BillingConstants.BillingResult.RESULT_USER_CANCELED) {
					finish();
				}
			}
		};
	}

	@Override
	protected void onOwnedProductsLoaded(List<String> ownedProducts) {
		
	}
	
	@Override
	protected String getPublicKey() {
		return "YOUR_BASE64_PUBLIC_KEY";
	}

	@Override
	public void registerProducts() {
		 // Registers the product as UNMANAGED, together with the display price, title and
		 // description strings.
		 PurchaseStore.addSku(
		            new SkuDetails(BillingConstants.PurchaseState.AVAILABLE,
		                    BillingConstants.ItemType.UNMANAGED, productId,
		                    "$0.99", "Buy Pro", "Unrestricted game play")
				 );

	}
}
