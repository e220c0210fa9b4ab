/*
 * Serializable record of one purchased SKU, created only through the protected constructor.
 * Repeated purchases of the same SKU go through updatePurchase, which overwrites the order details
 * and increments quantity.
 */
package app.ui;

import java.io.Serializable;

public final class Purchase implements Serializable
{
	private BillingConstants.ItemType skuType;
	private String orderId;
	private int quantity;
	private BillingConstants.PurchaseState purchaseState;
	private long purchaseTime;
	private String developerPayload;
	private String skuId;
	
	protected Purchase(String orderId, String skuId, BillingConstants.ItemType skuType, 
				BillingConstants.PurchaseState purchaseState, long purchaseTime, String developerPayload, int quantity)
	{
		Logger.logCaller();
		
		this.orderId = orderId;
		this.skuId = skuId;
		this.skuType=skuType;
		this.purchaseState = purchaseState;
		this.purchaseTime = purchaseTime;
		this.developerPayload = developerPayload;
		this.quantity = quantity;
	}
	
	/**
	 * A call repeating the current orderId changes nothing. For example, with quantity 1 and order
	 * "A", an update with "A" keeps quantity 1, while "B" replaces the order fields and raises
	 * quantity to 2. skuId and skuType never change.
	 */
	public void updatePurchase(String orderId, BillingConstants.PurchaseState purchaseState, long purchaseTime, String developerPayload)
	{
		Logger.logCaller();
		
		if(this.orderId.equals(orderId))
			return;
		
		this.orderId = orderId;
		this.purchaseState = purchaseState;
		this.purchaseTime = purchaseTime;
		this.developerPayload = developerPayload;
		
		++quantity;
	}

	/**
	 * Returns the quantity
	 * @return quantity
	 */
	public int getQuantity()
	{
		return quantity;
	}

	/**
	 * Returns the skuId
	 * @return skuId
	 */
	public String getSkuId()
	{
		return skuId;
	}

	@Override
	public String toString()
	{
		return "Purchase [purchaseState=" + purchaseState + ", purchaseTime="
				+ purchaseTime + ", quantity=" + quantity + ", developerPayload="
				+ developerPayload + ", skuId=" + skuId + ", orderId=" + orderId + ", skuType="
				+ skuType + "]";
	}	
}
