/*
 * Checks that PurchaseStore's static SKU and purchase maps come back after save() once init() runs
 * again on nulled maps. forgetMaps sets the static fields purchases and skus to null by
 * reflection, so the assertions after the second init can only pass on data that init reloads.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class PurchaseStoreTest {

    private static void forgetMaps() throws Exception {
        for (String name : new String[] {"purchases", "skus"}) {
            Field field = PurchaseStore.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    @Test
    public void mapsSurviveSaveAndFreshInit() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Clears anything an earlier test left in the static maps before the first init.
        forgetMaps();
        PurchaseStore.init(app);
        PurchaseStore.addSku(new SkuDetails(BillingConstants.PurchaseState.AVAILABLE,
                BillingConstants.ItemType.UNMANAGED, "sku", "$1", "t", "d"));
        PurchaseStore.recordPurchase("o1", "sku", BillingConstants.PurchaseState.PURCHASED, 5L, null);
        PurchaseStore.save();
        forgetMaps();
        PurchaseStore.init(app);
        assertTrue(PurchaseStore.hasSku("sku"));
        assertEquals(BillingConstants.ItemType.UNMANAGED, PurchaseStore.getSku("sku").getSkuType());
        // The one key is the SKU, not the order id o1.
        assertEquals("[sku]", PurchaseStore.getPurchaseKeys().toString());
    }
}
