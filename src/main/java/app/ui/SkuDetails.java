package app.ui;

import java.io.Serializable;

/**
 * Serializable so that PurchaseStore can save the SKU map.
 */
public class SkuDetails implements Serializable {

    private Consts.PurchaseState state;
    private Consts.ItemType skuType;
    private String sku;
    private String price;
    private String title;
    private String description;

    public SkuDetails(Consts.PurchaseState purchaseState,Consts.ItemType skuType, String sku, String price, String title, String description) {
        this.state=purchaseState;
        this.skuType=skuType;
        this.sku=sku;
        this.price=price;
        this.title=title;
        this.description=description;
    }

   
    /**
     * Managed items become unavailable once pending or purchased. Every other type is available
     * whatever its state, and a null state counts as available.
     */
    public boolean isAvailable() {
        if(skuType==Consts.ItemType.MANAGED){
           return (state!=Consts.PurchaseState.PENDING && state !=Consts.PurchaseState.PURCHASED)?true:false;
        }
        return true;
          
    }

   
    public Consts.ItemType getSkuType() {
        return skuType;
    }

   
    public String getSku() {
        return sku;
    }
    
    
    /**
     * Sets the {@link Consts.PurchaseState} of this SKU.
     * 
     * @param newState is a {@link Consts.PurchaseState} state.
     */
    public void setState(Consts.PurchaseState newState) {
        this.state = newState;
    }
    
    @Override
    public String toString() {
        return "SkuDetails [state=" + state + ", skuType=" + skuType + ", sku="
                + sku + ", price=" + price + ", title=" + title
                + ", description=" + description+"]";
    }

}
