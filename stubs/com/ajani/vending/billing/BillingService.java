/*
 * Stand-in for the vending library's billing service, which wraps the store's billing service.
 * There is no store on this machine, so it answers unpaid: connecting fails, there is no remote
 * service, and billing is not supported. Only a test may hand it a store (setRemoteService); the
 * store's answers then decide billing support and purchases. It never pays by itself.
 */
package com.ajani.vending.billing;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import app.ui.BillingConstants.BillingResult;
import app.ui.BillingConstants.PurchaseState;
import app.ui.BillingError;
import app.ui.BillingRequest;
import app.ui.BillingVerifier;
import app.ui.CheckBillingSupported;
import app.ui.PurchaseObserver;
import app.ui.PurchaseStore;

public class BillingService
{
	/** The store's side: takes a request bundle and answers with a response bundle. */
	public interface RemoteService
	{
		Bundle sendBillingRequest(Bundle request) throws RemoteException;
	}

	private static RemoteService remoteService;
	private final Context context;
	private final PurchaseObserver observer;

	public BillingService(Context context, PurchaseObserver observer)
	{
		this.context = context;
		this.observer = observer;
	}

	/** For tests only: the store that answers requests; null (the default) is no store. */
	public static void setRemoteService(RemoteService store)
	{
		remoteService = store;
	}

	public boolean connectToBillingService()
	{
		return remoteService != null;
	}

	public RemoteService getRemoteService()
	{
		return remoteService;
	}

	public static void addPendingRequest(BillingRequest request)
	{
		Log.d("BillingService", "pending " + request);
	}

	public static void addSentRequest(long requestId, BillingRequest request)
	{
		Log.d("BillingService", "sent " + requestId + " " + request);
	}

	public String getPackageName()
	{
		return context.getPackageName();
	}

	public boolean isBillingSupported()
	{
		boolean supported = new CheckBillingSupported(this).runOrQueue() && BillingVerifier.isSupported();
		observer.onBillingSupportChecked(supported);
		return supported;
	}

	/**
	 * Sends REQUEST_PURCHASE. The store's answer carries RESPONSE_CODE and, when it is RESULT_OK,
	 * ORDER_ID, PURCHASE_STATE and PURCHASE_TIME; that purchase is recorded and saved.
	 */
	public boolean requestPurchase(final String productId, final String developerPayload)
	{
		return new BillingRequest(this, -1)
		{
			@Override
			protected long executeRequest() throws RemoteException
			{
				Bundle request = makeRequestBundle("REQUEST_PURCHASE");
				request.putString("ITEM_ID", productId);
				request.putString("DEVELOPER_PAYLOAD", developerPayload);
				Bundle response = sendBundle(request);
				BillingResult result = BillingResult.fromCode(response.getInt("RESPONSE_CODE", BillingResult.RESULT_ERROR.ordinal()));
				observer.onRequestResult(this, result);
				if (result != BillingResult.RESULT_OK) {
					observer.onBillingError(BillingError.PURCHASE_FAILED, result);
				} else {
					PurchaseState state = PurchaseState.fromIndex(response.getInt("PURCHASE_STATE", -1));
					long time = response.getLong("PURCHASE_TIME");
					int quantity = PurchaseStore.recordPurchase(response.getString("ORDER_ID"), productId, state, time, developerPayload);
					PurchaseStore.save();
					observer.onPurchaseStateChanged(state, productId, quantity, time, developerPayload);
				}
				return response.getLong("REQUEST_ID", -1);
			}
		}.runOrQueue();
	}
}
