package app.ui;

import android.os.Bundle;
import android.os.RemoteException;

import com.ajani.vending.billing.BillingService;

/**
 * Request that checks whether in-app billing is supported and reports the result
 */
public final class CheckBillingSupported extends BillingRequest
{
	/**
	 * Constructor
	 * @param service
	 * The billing service that sends the request
	 */
	public CheckBillingSupported(final BillingService service)
	{
		this(service, -1);
	}

	/**
	 * Constructor
	 * @param service
	 * The billing service that sends the request
	 * @param startId
	 * Start id of the request
	 */
	public CheckBillingSupported(final BillingService service, final int startId)
	{
		super(service, startId);
	}

	/**
	 * Sends CHECK_BILLING_SUPPORTED through the service and hands the success test to
	 * BillingVerifier. A RemoteException from the send goes to the caller.
	 */
	@Override
	protected long executeRequest() throws RemoteException
	{
		Logger.debug("executing run() @" + getClass().getSimpleName());

		// Prepare the Bundle request
		Bundle request = super.makeRequestBundle("CHECK_BILLING_SUPPORTED");

		// Prepare the bundle response with the request supported response code
		Bundle response = super.sendBundle(request);

		// Verify that the bundle contains the supported response code
		int supportResponseCode = (response.containsKey("RESPONSE_CODE")) ? response
				.getInt("RESPONSE_CODE")
				: BillingConstants.BillingResult.RESULT_BILLING_UNAVAILABLE.ordinal();

		// A missing RESPONSE_CODE counts as billing unavailable. Codes are compared with enum
		// ordinals, so the BillingResult order must match the service's numeric codes.
		Logger.info("Check Billing Support response code :"+BillingConstants.BillingResult.fromCode(supportResponseCode));
		
		// Verify the response code
		BillingVerifier.verify(supportResponseCode == BillingConstants.BillingResult.RESULT_OK.ordinal());

		// Returns the shared BillingConstants.requestId, not a value made for this request.
		return BillingConstants.requestId;
	}

}
