/*
 * Robolectric tests of the settings screen reached from home's settings icon: the privacy page
 * from the consent server, the consent dialog and its post back to the server, the consent row
 * shown only for EEA users, the bundled licence page, sharing, the no-network dialog and the rate
 * dialog. Each test starts the server, opens settings through openSettings and clicks one row.
 * Expected consent texts and URLs come from the same JSON the server answers with, so editing that
 * data changes what the tests expect.
 */
package com.symedor.multivideoplayer;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.gson.JsonObject;
import com.symedor.multivideoplayer.activities.LicenseDetailActivity;
import com.symedor.multivideoplayer.activities.MainActivity;
import com.symedor.multivideoplayer.activities.PrivacyPolicyActivity;
import com.symedor.multivideoplayer.activities.SettingActivity;
import com.symedor.multivideoplayer.datalayers.storage.AppPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private Application app;
    /**
     * Served JSON from Server.start; read here only for expected values.
     */
    private JsonObject data;

    @Before
    public void setUp() {
        Host.startProviders();
        app = RuntimeEnvironment.getApplication();
        data = Server.start();
    }

    /**
     * Goes through home as a user would; the cast assumes clicking ivSettings starts
     * SettingActivity.
     */
    private SettingActivity openSettings() {
        MainActivity home = Host.launch(MainActivity.class, new Intent());
        home.findViewById(R.id.ivSettings).performClick();
        return (SettingActivity) Host.follow(home);
    }

    /**
     * Reads a field of the account block under the consent entry keyed "Multi Video
     * Player/ExampleDev", the block the app's privacy-policy request is answered from.
     */
    private String account(String field) {
        return data.getAsJsonObject("consent").getAsJsonObject("Multi Video Player/ExampleDev")
                .getAsJsonObject("data").getAsJsonObject("account").get(field).getAsString();
    }

    @Test
    public void privacyPolicyOpensTheConsentServersPage() {
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.llPrivacy).performClick();
        // The privacy row first fetches the policy from the server, so the page's activity is
        // started only after the answer, hence the wait.
        Host.waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null, 10000);
        PrivacyPolicyActivity policy = (PrivacyPolicyActivity) Host.follow(settings);
        // The page shown is the urlPp value from the consent answer, not a URL built into the app.
        assertEquals(account("urlPp"), shadowOf((WebView) policy.findViewById(R.id.wvAll)).getLastLoadedUrl());
    }

    @Test
    public void theConsentChoiceIsStoredAndPostedToTheServer() throws Exception {
        // Must be set before settings opens, since the consent row's visibility is decided then;
        // the false case below expects it GONE.
        AppPref.getInstance(app).setValue("EEA_USER", true);
        SettingActivity settings = openSettings();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.llConsent).getVisibility());
        settings.findViewById(R.id.llConsent).performClick();
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != null, 10000);
        Dialog consent = ShadowDialog.getLatestDialog();
        assertEquals(account("title"), ((TextView) consent.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Learn more", ((TextView) consent.findViewById(R.id.tvLearnMore)).getText().toString());
        // Choosing non-personalised ads is expected to update the consent SDK status and the app
        // preference at once, and to post the choice to the server in the background.
        consent.findViewById(R.id.tvNonPersonalize).performClick();
        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(app).getConsentStatus());
        assertTrue(AppPref.getInstance(app).getValue("SHOW_NON_PERSONALIZE_ADS_KEY", false));
        // Polls the server's data file until it holds exactly one selection; the lambda cannot
        // throw IOException, so it is rethrown as AssertionError.
        Host.waitFor(() -> {
            try {
                return Server.read().getAsJsonArray("selections").size() == 1;
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        }, 10000);
        JsonObject posted = Server.read().getAsJsonArray("selections").get(0).getAsJsonObject();
        // The non-personalised choice is reported as "button2", along with the app's package name.
        assertEquals("button2", posted.get("button").getAsString());
        assertEquals(app.getPackageName(), posted.get("packageName").getAsString());
    }

    @Test
    public void theConsentRowIsHiddenOutsideTheEea() {
        AppPref.getInstance(app).setValue("EEA_USER", false);
        assertEquals(View.GONE, openSettings().findViewById(R.id.llConsent).getVisibility());
    }

    @Test
    public void licencesShowTheBundledPage() {
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.llLicenses).performClick();
        LicenseDetailActivity licences = (LicenseDetailActivity) Host.follow(settings);
        // A local asset, so no network or server is involved.
        assertEquals("file:///android_asset/license/license.html",
                shadowOf((WebView) licences.findViewById(R.id.wvAll)).getLastLoadedUrl());
    }

    @Test
    public void shareSendsTheShareMessage() {
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.llShareApp).performClick();
        // The share row starts a chooser; the SEND intent with the share message sits in its
        // EXTRA_INTENT.
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(settings.getString(R.string.share_message), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void withoutNetworkPrivacyShowsTheInternetDialogInsteadOfAFetch() {
        SettingActivity settings = openSettings();
        // Network is removed after settings opened, so only the privacy click sees it missing.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        settings.findViewById(R.id.llPrivacy).performClick();
        // A dialog holding ivClose is the no-internet dialog.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.ivClose));
        Host.idle();
        // After idling, no activity is queued, so no policy fetch led to the page.
        assertNull(shadowOf(settings).peekNextStartedActivity());
    }

    @Test
    public void rateUsShowsItsStarsAndRateNowOpensTheStorePage() {
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.llRateApp).performClick();
        Dialog rate = ShadowDialog.getLatestDialog();
        // Runs main-thread work delayed up to 10 s, after which the fifth star is expected to be
        // visible.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
        assertEquals(View.VISIBLE, rate.findViewById(R.id.ivRate5).getVisibility());
        rate.findViewById(R.id.tvRateNow).performClick();
        // Rate Now opens the store's market URI for this package.
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(settings).getNextStartedActivity().getDataString());
    }
}
