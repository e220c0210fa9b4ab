/*
 * Runs MyBillingActivity on a 1280x768 landscape mdpi screen against fake stores plugged in
 * through BillingService.setRemoteService. Each test starts from empty state: setUp clears the
 * file2.txt preferences, drops and rebuilds the GamePrefs singleton, and nulls PurchaseStore's
 * static maps by reflection. tearDown removes the fake store so the next test starts with none. A
 * store is a lambda from a request Bundle to an answer Bundle; with no store, or with one that
 * throws RemoteException, billing counts as unsupported.
 */
package com.callalio.hophop_27535016;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.widget.Button;
import android.widget.TextView;

import com.ajani.vending.billing.BillingService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.ui.DisplayScale;
import app.ui.GamePrefs;
import app.ui.PurchaseStore;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h768dp-land-mdpi")
public class MyBillingActivityTest {

    private MyBillingActivity activity;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the file is empty before GamePrefs is rebuilt below.
        app.getSharedPreferences("file2.txt", Context.MODE_PRIVATE).edit().clear().commit();
        setStatic(GamePrefs.class, "instance", null);
        // Built with the application context; the tests afterwards call getInstance(null).
        GamePrefs.getInstance(app);
        setStatic(PurchaseStore.class, "purchases", null);
        setStatic(PurchaseStore.class, "skus", null);
        // Constructed only for its constructor's effect; the object is not kept.
        new DisplayScale(app);
    }

    @After
    public void tearDown() {
        BillingService.setRemoteService(null);
    }

    static void setStatic(Class<?> type, String name, Object value) throws Exception {
        java.lang.reflect.Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** A store that supports billing and answers a purchase request with the given code. */
    private static BillingService.RemoteService store(int purchaseCode) {
        return request -> {
            Bundle answer = new Bundle();
            // Only a REQUEST_PURCHASE gets the chosen code, and every other request gets 0. For
            // store(1), a purchase answers 1 and the rest answer 0, and the purchase then closes
            // unpaid.
            boolean purchase = "REQUEST_PURCHASE".equals(request.getString("BILLING_REQUEST"));
            answer.putInt("RESPONSE_CODE", purchase ? purchaseCode : 0);
            answer.putString("ORDER_ID", "order-1");
            answer.putInt("PURCHASE_STATE", 0);
            return answer;
        };
    }

    private void clickRemoveAds() {
        activity = Robolectric.buildActivity(MyBillingActivity.class).setup().get();
        activity.findViewById(R.id.btn_appscn_removead).performClick();
    }

    @Test
    public void showsOfferAndBackCloses() {
        activity = Robolectric.buildActivity(MyBillingActivity.class).setup().get();
        TextView text = activity.findViewById(R.id.textViewBillingActivity);
        Button removeAds = activity.findViewById(R.id.btn_appscn_removead);
        Button back = activity.findViewById(R.id.btn_back);
        assertTrue(text.getText().toString().startsWith("You are playing free"));
        assertEquals("Remove Ads", removeAds.getText().toString());
        back.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void removeAdsWithoutStoreIsNotSupported() {
        clickRemoveAds();
        // No store is set after tearDown's reset, so this is the unsupported path.
        assertEquals("Billing Service not supported.", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertFalse(GamePrefs.getInstance(null).isGamePurchased());
    }

    @Test
    public void storeThatCrashesIsNotSupported() {
        BillingService.setRemoteService(request -> {
            throw new RemoteException();
        });
        clickRemoveAds();
        assertEquals("Billing Service not supported.", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void payingStoreBuysTheGame() {
        BillingService.setRemoteService(store(0));
        clickRemoveAds();
        // A paid purchase is recorded under the SKU wsx1234w and also marks the game purchased in
        // GamePrefs.
        assertTrue(PurchaseStore.hasPurchase("wsx1234w"));
        assertTrue(GamePrefs.getInstance(null).isGamePurchased());
    }

    @Test
    public void cancelledPurchaseClosesUnpaid() {
        BillingService.setRemoteService(store(1));
        clickRemoveAds();
        // Code 1 finishes the activity without setting the purchased flag.
        assertTrue(activity.isFinishing());
        assertFalse(GamePrefs.getInstance(null).isGamePurchased());
    }
}
