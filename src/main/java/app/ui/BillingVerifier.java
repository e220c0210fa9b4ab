/*
 * Static holder for the billing-support answer: verify logs and records it, and isSupported reads
 * it back.
 */
package app.ui;

/**
 * Keeps the store's last answer to CHECK_BILLING_SUPPORTED, for the billing service to read.
 */
public final class BillingVerifier
{
	/**
	 * One value shared by all callers for the life of the process.
	 */
	private static boolean supported;

	/**
	 * Records whether the store said billing is supported.
	 */
	public static void verify(boolean billingSupported)
	{
		Logger.info("Billing supported : " + billingSupported);
		supported = billingSupported;
	}

	/**
	 * The answer last recorded by verify; false until one is.
	 */
	public static boolean isSupported()
	{
		return supported;
	}
}
