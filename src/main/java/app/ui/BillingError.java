package app.ui;

/**
 * Kinds of error handed to {@link PurchaseObserver#onBillingError}.
 */
public enum BillingError
{
	/** The store refused or failed a purchase request; the result says why. */
	PURCHASE_FAILED;
}
