/*
 * Robolectric tests of the launch path from the launcher through SplashActivity to MainActivity.
 * Whether a consent dialog is asked first depends on the installer: fromTheStore marks the app as
 * installed by the Play Store and reinitialises AppUtils, so that must run before the splash is
 * launched. Without it the splash finishes at once with consent marked as set and the user outside
 * the EEA. With it and the consent server up, the dialog holds the splash until Continue; with the
 * server stopped, the splash still moves on to home without a dialog.
 */
package com.symedor.multivideoplayer;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.widget.TextView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import com.symedor.multivideoplayer.activities.MainActivity;
import com.symedor.multivideoplayer.activities.SplashActivity;
import com.symedor.multivideoplayer.datalayers.storage.AppPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.media.ui.AppUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        Host.startProviders();
    }

    @Test
    public void launcherReachesHomeWithItsPlayerButtons() {
        Activity splash = Host.launch(SplashActivity.class, Host.launcherIntent());
        // Not store-installed, so the splash finishes without waiting on consent.
        assertTrue(splash.isFinishing());
        // The consent stand-in cannot tell the location and the app is not from the store: consent is skipped.
        assertTrue(AppPref.getInstance(splash).getValue("ADS_CONSENT_SET_KEY", false));
        assertFalse(AppPref.getInstance(splash).getValue("EEA_USER", true));
        Activity home = Host.follow(splash);
        assertEquals(MainActivity.class, home.getClass());
        // One button each for one, two, three and four players.
        for (int id : new int[]{R.id.btn_single_player, R.id.btn_double_player, R.id.btnThreePlayer, R.id.btn_four_player})
            assertNotNull(home.findViewById(id));
    }

    @Test
    public void installedFromTheStoreWithoutTheConsentServerTheStartGoesOnHome() {
        fromTheStore();
        // With the server down the consent request fails, and the splash is expected to finish on
        // its own without showing a dialog.
        Server.stop();
        Activity splash = Host.launch(SplashActivity.class, Host.launcherIntent());
        Host.waitFor(splash::isFinishing, 10000);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class, Host.follow(splash).getClass());
    }

    private static Application fromTheStore() {
        Application app = RuntimeEnvironment.getApplication();
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        // Called after the installer is set, so its setup runs with the Play Store as installer.
        AppUtils.initialize(app);
        return app;
    }

    @Test
    public void installedFromTheStoreTheConsentDialogAsksBeforeHome() {
        Application app = fromTheStore();
        Activity splash = Host.launch(SplashActivity.class, Host.launcherIntent());
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != null, 10000);
        // The splash stays open while the dialog waits for an answer.
        assertFalse(splash.isFinishing());
        Dialog consent = ShadowDialog.getLatestDialog();
        assertEquals("Your privacy", ((TextView) consent.findViewById(R.id.tvTitle)).getText().toString());
        // Continue should store a personalised consent, mark the user as in the EEA and only then
        // start home.
        consent.findViewById(R.id.tvContinue).performClick();
        assertEquals(ConsentStatus.PERSONALIZED, ConsentInformation.getInstance(app).getConsentStatus());
        assertTrue(AppPref.getInstance(app).getValue("EEA_USER", false));
        assertEquals(MainActivity.class, Host.follow(splash).getClass());
    }
}
