/*
 * Tests MainActivity's ad-free purchase flow through the AppPref flags "REMOVE_ADS_KEY" and
 * "IS_PURCHASE_PENDING". On a device with no billing, buying closes the dialog and leaves the app
 * unpaid; with no network, the internet dialog shows; a stored pending flag shows a dialog at
 * launch. Purchases passed straight to onPurchasesUpdated set these flags and switch ivAddFree and
 * ivTop.
 */
package com.symedor.multivideoplayer;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.symedor.multivideoplayer.activities.MainActivity;
import com.symedor.multivideoplayer.datalayers.storage.AppPref;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import app.media.ui.AppUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    private Application app;

    @Before
    public void setUp() {
        Host.startProviders();
        app = RuntimeEnvironment.getApplication();
        // Installed from the Play Store, as the app records at start.
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        // This runs after the installer name is set, so the start-up step sees the Play Store as
        // the installer.
        AppUtils.initialize(app);
    }

    private AppPref prefs() {
        return AppPref.getInstance(app);
    }

    @Test
    public void buyingAdFreeOnADeviceWithoutBillingLeavesTheAppUnpaid() {
        MainActivity home = Host.launch(MainActivity.class, new Intent());
        View adFree = home.findViewById(R.id.ivAddFree);
        assertEquals(View.VISIBLE, adFree.getVisibility());
        adFree.performClick();
        Dialog buy = ShadowDialog.getLatestDialog();
        assertNotNull(buy.findViewById(R.id.tvBuy));
        buy.findViewById(R.id.tvBuy).performClick();
        Host.idle();
        // The buy dialog must close even though the purchase could not start.
        assertFalse(buy.isShowing());
        // The false default is returned while the key is unset, so this passes only if nothing
        // stored true.
        assertFalse(prefs().getValue("REMOVE_ADS_KEY", false));
        assertEquals(View.VISIBLE, adFree.getVisibility());
    }

    @Test
    public void withoutNetworkTheInternetDialogShows() {
        MainActivity home = Host.launch(MainActivity.class, new Intent());
        // The network is removed after launch and before the click, so only the purchase path sees
        // no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        home.findViewById(R.id.ivAddFree).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.ivClose));
    }

    @Test
    public void aPendingPurchaseShowsThePendingDialog() {
        prefs().setValue("IS_PURCHASE_PENDING", true);
        Host.launch(MainActivity.class, new Intent());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.tvBuy));
        // The pending dialog has tvBuy but no tvCancel.
        assertEquals(null, dialog.findViewById(R.id.tvCancel));
    }

    private static Purchase purchase(int state, boolean acknowledged) throws JSONException {
        // The purchase is built from raw JSON; the tests pass state 4 for a pending purchase and 0
        // for a completed one.
        return new Purchase("{\"productIds\":[\"ad_free\"],\"purchaseState\":" + state + ",\"acknowledged\":" + acknowledged
                + ",\"purchaseToken\":\"token\"}", "signature");
    }

    private static BillingResult ok() {
        return BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
    }

    @Test
    public void reportedPurchasesFollowTheirState() throws JSONException {
        MainActivity home = Host.launch(MainActivity.class, new Intent());
        // A pending report sets only the pending flag. A later acknowledged completed purchase
        // sets REMOVE_ADS_KEY, hides ivAddFree and shows ivTop.
        home.onPurchasesUpdated(ok(), Collections.singletonList(purchase(4, false)));
        assertTrue(prefs().getValue("IS_PURCHASE_PENDING", false));
        assertFalse(prefs().getValue("REMOVE_ADS_KEY", false));

        home.onPurchasesUpdated(ok(), Collections.singletonList(purchase(0, true)));
        assertTrue(prefs().getValue("REMOVE_ADS_KEY", false));
        assertEquals(View.GONE, home.findViewById(R.id.ivAddFree).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ivTop).getVisibility());
    }
}
