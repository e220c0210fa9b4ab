/*
 * Stand-in for the vending library's billing activity, which can't be had here. It does what a
 * billing activity must before its subclass's hooks are called: loads the purchase store,
 * registers the products, makes the observer and the service, and reports the products owned.
 * The store is saved when the activity closes.
 */
package com.ajani.vending.billing;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import java.util.List;

import app.ui.PurchaseObserver;
import app.ui.PurchaseStore;

public abstract class BillingActivity extends FragmentActivity
{
	protected BillingService billingService;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		PurchaseStore.init(this);
		registerProducts();
		billingService = new BillingService(this, createObserver());
		onOwnedProductsLoaded(PurchaseStore.getPurchaseKeys());
	}

	@Override
	protected void onDestroy()
	{
		PurchaseStore.save();
		super.onDestroy();
	}

	protected abstract PurchaseObserver createObserver();

	protected abstract void onOwnedProductsLoaded(List<String> ownedProducts);

	protected abstract String getPublicKey();

	public abstract void registerProducts();
}
