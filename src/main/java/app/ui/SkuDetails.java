/*
 * Serializable description of one store item: its type, price, title and text, plus a mutable
 * purchase state. PurchaseStore saves a map of these and updates the state through setState in
 * recordPurchase.
 */
package app.ui;

import java.io.Serializable;

public class SkuDetails implements Serializable {

    private BillingConstants.PurchaseState state;
    private BillingConstants.ItemType skuType;
    private String sku;
    private String price;
    private String title;
    private String description;

    public SkuDetails(BillingConstants.PurchaseState purchaseState,BillingConstants.ItemType skuType, String sku, String price, String title, String description) {
        this.state=purchaseState;
        this.skuType=skuType;
        this.sku=sku;
        this.price=price;
        this.title=title;
        this.description=description;
    }

   
    /**
     * A managed item stops being available once it is PENDING or PURCHASED. Every other item type,
     * and a managed item in any other state including null, stays available.
     */
    public boolean isAvailable() {
        if(skuType==BillingConstants.ItemType.MANAGED){
           return (state!=BillingConstants.PurchaseState.PENDING && state !=BillingConstants.PurchaseState.PURCHASED)?true:false;
        }
        return true;
          
    }

   
    public BillingConstants.ItemType getSkuType() {
        return skuType;
    }

   
    public String getSku() {
        return sku;
    }
    
    
    /**
     * Sets the {@link BillingConstants.PurchaseState} of this SKU.
     * 
     * @param newState is a {@link BillingConstants.PurchaseState} state.
     */
    public void setState(BillingConstants.PurchaseState newState) {
        this.state = newState;
    }
    
    @Override
    public String toString() {
        return "SkuDetails [state=" + state + ", skuType=" + skuType + ", sku="
                + sku + ", price=" + price + ", title=" + title
                + ", description=" + description+"]";
    }

}
