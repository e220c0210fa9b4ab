package app.ui;

import android.app.Activity;
import android.os.Handler;

/**
 * Receives the billing service's answers for an activity. The service calls these on the main
 * thread.
 */
public abstract class PurchaseObserver
{
	/**
	 * @param activity the activity the answers are for.
	 * @param handler a handler on that activity's thread; the service already answers on it.
	 */
	public PurchaseObserver(Activity activity, Handler handler)
	{
	}

	/** Called with the store's answer to whether billing is supported. */
	public abstract void onBillingSupportChecked(boolean supported);

	/** Called with the store's response code to a request. */
	public abstract void onRequestResult(BillingRequest request, BillingConstants.BillingResult result);

	/** Called when a product's purchase state changes; quantity is the recorded count. */
	public abstract void onPurchaseStateChanged(BillingConstants.PurchaseState state, String productId,
			int quantity, long purchaseTime, String developerPayload);

	/** Called when a request fails; result is the store's response code. */
	public abstract void onBillingError(BillingError error, BillingConstants.BillingResult result);
}
