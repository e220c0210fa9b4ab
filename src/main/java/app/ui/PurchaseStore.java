package app.ui;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Static inventory for the whole process, keyed by SKU id. init must run before any other method,
 * or the maps are null.
 */
public final class PurchaseStore {

    private static HashMap<String, Purchase> purchases;
    private static HashMap<String, SkuDetails> skus;

    /**
     * Initializes the inventory, loading Purchase and SKU data stored on the
     * device.
     * 
     * @param context This context of the calling class Service or Activity.
     */
    @SuppressWarnings("unchecked")
    public static void init(Context context) {
        Logger.logCaller();
        Storage.init(context);
        // Each map is loaded only while it is null, so a second init keeps in-memory changes
        // instead of reloading from storage.
        if (purchases == null) {
            purchases = (HashMap<String, Purchase>) Storage.load("purchase_map.db");}
        if (skus == null) {
            skus = (HashMap<String, SkuDetails>) Storage.load("sku_map.db");
        }
        // If loading returns null, the map starts empty.
        if (purchases == null) {
            Logger.debug("Creating new instanse of purchase map");
            purchases = new HashMap<String,Purchase>();
        }
        if (skus == null) {
            Logger.debug("Creating new instanse of Sku map");
            skus = new HashMap<String, SkuDetails>();
        }
    }

    /**
     * Returns the {@link SkuDetails} for the given SKU id.
     * 
     * @param skuId is the unique SKU id.
     */
    public static SkuDetails getSku(String skuId) {
        Logger.logCaller();
        return skus.get(skuId);
    }

    /**
     * Whether or not this store has details for this SKU.
     * 
     * @param skuId is the unique SKU id.
     */
    public static boolean hasSku(String skuId) {
        Logger.logCaller();
        return skus.containsKey(skuId);
    }

    /**
     * Adds a new product SKU to this the store.
     * 
     * @param sku {@link SkuDetails} to add to the store.
     */
    public static void addSku(SkuDetails sku) {
    	Logger.logCaller();
        // Keyed by the SKU's own id, so adding a SKU with an existing id replaces the old details.
        skus.put(sku.getSku(), sku);
    }

    /**
     * Adds a new Purchase to this the store.
     * 
     * @param purchase {@link Purchase} to add to the store.
     */
    private static void addPurchase(Purchase purchase) {
        Logger.logCaller();
        // One purchase is kept per product id; a later purchase with the same id replaces it.
        purchases.put(purchase.getSkuId(), purchase);
    }

    /**
     * Whether or not this store has purchase details for this SKU.
     * 
     * @param skuId is the unique SKU id.
     */
    public static boolean hasPurchase(String skuId) {
    	Logger.logCaller();
        return purchases.containsKey(skuId);
    }

    /**
     * Returns the SKU ids for which purchase details are stored.
     */
    public static List<String> getPurchaseKeys() {
    	Logger.logCaller();
        // Returns a copy, so callers can change the list without affecting the store.
        return new ArrayList<String>(purchases.keySet());
    }

    /**
     * Records the purchase of an item in the inventory. If the SKU currently
     * has no purchase details, they are added where if already exists it's
     * updated with the most recent data passed.
     * 
     * @param orderId is the unique id of this purchase.
     * @param productId is the product SKU to be recorded.
     * @param state is the current {@link BillingConstants.PurchaseState} of the product SKU.
     * @param purchaseTime is the time of the purchase.
     * @param developerPayload is any data specified when product was purchased.
     * @return the stored purchase's {@link Purchase#getQuantity()}, or 1 for a
     * newly added purchase.
     */
    public static int recordPurchase(String orderId, String productId, BillingConstants.PurchaseState state, long purchaseTime, String developerPayload) {
        Logger.logCaller();
        // An unknown SKU is only logged. The purchase is still recorded, with type UNKNOWN.
        BillingConstants.ItemType type=BillingConstants.ItemType.UNKNOWN;
        if(hasSku(productId)){
			SkuDetails sku=getSku(productId);
			type=sku.getSkuType();
			sku.setState(state);
		}else
		    Logger.errorWithThrowable(new IllegalArgumentException("SKU id : " + productId+" miss match ,for skuMap to app world"));
		// A repeat purchase of the same product updates the stored record in place and returns its
		// quantity as update left it.
		if(hasPurchase(productId)){
			Purchase purchase=purchases.get(productId);
			purchase.updatePurchase(orderId, state, purchaseTime, developerPayload);
            Logger.debug("updating purchase in inventory : " + purchase);
            return purchase.getQuantity();
		}
		Purchase purchase=new Purchase(orderId, productId, type, state, purchaseTime, developerPayload, 1);
    	addPurchase(purchase);
    	Logger.debug("adding purchase in inventory : " + purchase);
    	return 1;
    }

    /**
     * Saves the inventory to the device's persistent storage.
     */
    public static void save() {
        // Changes live only in memory until this is called; it writes both maps to their files.
        Logger.logCaller();
        Storage.save(purchases, "purchase_map.db");
        Storage.save(skus, "sku_map.db");
    }
}
