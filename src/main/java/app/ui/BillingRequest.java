package app.ui;

import android.os.Bundle;
import android.os.RemoteException;

import com.ajani.vending.billing.BillingService;

/**
 * Base class for all billing requests. When a request is run, a response code
 * may be received in {@link #onResponseCode(BillingConstants.BillingResult)}.
 * </p>
 * If the request could not be sent to Android Market for some reason (usually
 * because the service is in the process of connecting), then it should return
 * <code>false</code> from {@link #runIfConnected()}.
 */
public abstract class BillingRequest {
    /**
     * ID of the request, as returned by {@link #executeRequest()}.
     */
    protected long requestId;

    /**
     * The service which is used for communication to Android Market. It is set
     * to null when the remote billing service crashes.
     */
    
    protected BillingService billingService;
    
    /**
     * The type of request. Returned by {@link #getRequestType()}.
     */
    private final int requestType;

    /**
     * Constructs a billing request with a service which implements the required
     * callback method. The request type must be supplied so that the remote
     * Market Billing service knows how to process the request.
     *
     * @param service is the billing service to use.
     * @param type is the type of request.
     * @see #getRequestType()
     */
    public BillingRequest(BillingService service, int type) {
        this.billingService = service;
        // Fixed at construction; the request type never changes afterwards.
        requestType = type;
    }

    /**
     * Returns the request type for this request.
     *
     * @return the request type.
     */
    public int getRequestType() {
        return requestType;
    }

    /**
     * Runs the request immediately if the service is connected.
     * Adds it to the pending queue otherwise.
     * 
     *
     * @return {@code true} if the request was run immediately or added to the
     *         pending queue, {@code false} otherwise.
     */
    public boolean runOrQueue() {
        // Sends now if connected. Otherwise it starts connecting and queues the request. False is
        // returned when connecting cannot even start, or when the service crashed while sending.
        if (runIfConnected()) {
            return true;
        } else if (billingService != null && billingService.connectToBillingService()) {
            // set the request as pending.
        	Logger.debug("Adding request to pending state.");
            // The pending queue is static on BillingService, so every request shares it.
            BillingService.addPendingRequest(this);
            return true;
        }
        return false;
    }

    /**
     * Runs the request immediately if the service is connected.
     *
     * @return {@code true} if the request was run, {@code false} otherwise.
     */
    public boolean runIfConnected() {
    	Logger.debug("begin execution runIfConnected @" + getClass().getSimpleName());
        // A null remote service means not connected: nothing is sent and false is returned.
        if (billingService.getRemoteService() != null) {
            try {
                requestId = executeRequest();
                Logger.debug("request id: " + requestId);
                // Only non-negative ids are recorded as sent; a negative id still returns true.
                if (requestId >= 0) {
                    BillingService.addSentRequest(requestId, this);
                    Logger.debug("Request Added to sent Request..");
                }
                return true;
            } catch (RemoteException e) {
                // failed to send the request.
                onRemoteException(e);
            }
        }
        return false;
    }

    /**
     * Called if the request fails for some reason.
     *
     * @param e is the remote exception if there was one.
     */
    protected void onRemoteException(RemoteException e) {
        // billingService is nulled here as the field's contract says, so this request must not be
        // run again.
        Logger.warnWithThrowable("remote billing service crashed", e);
        // mark the service as disconnected
        billingService = null;
    }

    /**
     * Sends the bundle to the remote billing service.
     * @param bundle  to send to the remote billing service
     * @return bundle returned by the remote billing service
     * @throws RemoteException on Error Sending the Bundle
     * 
     */
    protected Bundle sendBundle(Bundle bundle) throws RemoteException {
        Logger.debug("Request Bundle :"+bundle);
        // A blocking remote call. The service must be connected, since getRemoteService() is used
        // without a check.
        return billingService.getRemoteService().sendBillingRequest(bundle);
    }
    
    /**
     * Called with the response code for this request.
     * Does nothing by default; subclasses may override it.
     * @param responseCode 
     */
    public void onResponseCode(BillingConstants.BillingResult responseCode) {
    }

   
    /**
     * Generates a base request bundle that is used for every request and
     * contains the request type, the API version and the package name.
     * @param type
     */
    protected Bundle makeRequestBundle(String type) {
    	// Every request starts from these three keys.
    	Logger.logCaller();
        Bundle request = new Bundle();
        request.putString("BILLING_REQUEST", type);
        // The protocol version is fixed at 1 for all requests.
        request.putInt("API_VERSION", 1);
        request.putString("PACKAGE_NAME", billingService.getPackageName());
        return request;
    }

    /**
     * Logs the response for the request.
     *
     * @param bundle is the response bundle received from the billing service.
     */
    protected void logResponse(String methodName,Bundle bundle) {
        // A missing RESPONSE_CODE reads as 0, Bundle.getInt's default.
        BillingConstants.BillingResult rCode=BillingConstants.BillingResult.fromCode(bundle.getInt("RESPONSE_CODE"));
        Logger.debug(methodName+ " received " + rCode.toString());
    }

    /**
     * Executes the request.
     *
     * @throws RemoteException if there is a problem with the IPC.
     * @return the request ID associated with the request.
     */
    protected abstract long executeRequest() throws RemoteException;
}
