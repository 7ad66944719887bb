/*
 * Runs the settings screen: rows for rating, sharing, licences, ad consent, buying ad-free use,
 * the privacy policy and update checks, plus a banner ad. Flags read from AppPref decide which
 * rows show. The consent row shows only for EEA users who have not removed ads, and the purchase
 * row depends on the removed-ads and Play Store flags. The activity serves as its own
 * SplashListener and ConsentCallback. onComplete re-applies the ad and purchase flags, and
 * onConsentFetched opens the policy once the consent data has been fetched.
 */
package com.symedor.multivideoplayer.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.symedor.multivideoplayer.R;
import com.symedor.multivideoplayer.datalayers.model.Consent;
import com.symedor.multivideoplayer.datalayers.storage.AppPref;

import app.media.ui.listeners.ConsentCallback;
import app.media.ui.listeners.SplashListener;

import app.media.common.utils.AdHelper;
import app.media.ui.AppState;
import app.media.ui.AppUtils;
import app.media.ui.DialogFactory;

public class SettingActivity extends BaseActivity implements SplashListener, ConsentCallback {
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    @BindView(R.id.rlToolBar)
    RelativeLayout rlToolBar;
    @BindView(R.id.icBack)
    AppCompatImageView icBack;
    @BindView(R.id.llRateApp)
    LinearLayout llRateApp;
    @BindView(R.id.llShareApp)
    LinearLayout llShareApp;
    @BindView(R.id.llLicenses)
    LinearLayout llLicenses;
    @BindView(R.id.llConsent)
    LinearLayout llConsent;
    @BindView(R.id.llInApp)
    LinearLayout llInApp;
    @BindView(R.id.llPrivacy)
    LinearLayout llPrivacy;

    private void openLicenses() {
        startIntent(new Intent(this, LicenseDetailActivity.class));
    }

    private void openPrivacyPolicy() {
        Intent intent = new Intent(this, PrivacyPolicyActivity.class);
        // The policy address is read from the cached consent data, so AppState.consent must
        // already be loaded; the llPrivacy click checks this before calling here.
        intent.putExtra("url", AppState.consent.getData().getAccount().getUrlPp());
        startActivity(intent);
    }

    private void setupAdsAndInApp() {
        // Either flag hides the consent row: ads removed, or the user not marked as EEA. Both
        // default to false, so with nothing stored the row is hidden by the second check.
        if (AppPref.getInstance(activeContext).getValue("REMOVE_ADS_KEY", false)) {
            llConsent.setVisibility(View.GONE);
        }

        if (!AppPref.getInstance(activeContext).getValue("EEA_USER", false)) {
            llConsent.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAoyePKMg/r/bR3ZlxV5a2MDaMEFL91ScxFcieAZAZYg2Qqhn4v9nk5sz0B/kyWPTRiAW11IVqU1idVKOyLuwbt9VqF1hw48vZr12iRkbS7AoPuQ2ncw33NqDhInCYUN+RkcxAa44uUDWZK5mJBvkQbwSoNQI0b4XofBOMk44YH6PV1YgWumIB7b866be8K53kds9PiUqR9dt9TbupVyALLvw6O9A7yEm1Kp0dtw+8uTMKfAFP42OY90xGkAbofVYFIY4U4B55k1RcCH7zeGPZfRWX3IGt1i6YOly6VU8p5uN2m2bv5v3lpT3R0bR2hKQloyhqvX7P+w/xBuxlqP9ksQIDAQAB")) {
            llInApp.setVisibility(View.GONE);
        }

        // With ads removed the purchase row is hidden. Otherwise it is made visible only when the
        // Play Store flag is set, and in any other case it keeps its layout visibility.
        if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            llInApp.setVisibility(View.GONE);

        } else {
            if (AppPref.getInstance(activeContext).getValue("IS_FROM_PLAY_STORE", false)) {
                llInApp.setVisibility(View.VISIBLE);
            }
        }
        // The banner loads here whatever the removed-ads flag says. onComplete hides rlAds when
        // that flag is set.
        AdHelper.loadBannerAd(rlAds, this);
    }

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_settings;
    }

    @Override
    protected SplashListener getConsentListener() {
        // Supplies this activity as the SplashListener, whose onComplete is below.
        return this;
    }

    @Override
    public void onConsentFetched() {
        // Reached after fetchConsentInfo(this) from the privacy row, so the policy opens without a
        // second tap once the data arrives.
        openPrivacyPolicy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onComplete() {
        // Unlike setupAdsAndInApp, this shows the purchase row whenever ads are not removed, with
        // no Play Store check. A pending-purchase flag also brings up the pending dialog.
        if (AppPref.getInstance(activeContext).getValue("REMOVE_ADS_KEY", false)) {
            rlAds.setVisibility(View.GONE);
            llConsent.setVisibility(View.GONE);
        } else {
            AdHelper.loadBannerAd(rlAds, this);
        }
        if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            llInApp.setVisibility(View.GONE);
        } else {
            llInApp.setVisibility(View.VISIBLE);
        }
        if (AppPref.getInstance(this).getValue("IS_PURCHASE_PENDING", false)) {
            DialogFactory.showBuyAdFreePendingDialog(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupAdsAndInApp();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * One handler serves every clickable row. llCheckUpdate has no field and is wired only for
     * clicks.
     */
    @OnClick({R.id.icBack, R.id.llRateApp, R.id.llShareApp, R.id.llLicenses, R.id.llConsent, R.id.llInApp, R.id.llPrivacy, R.id.llCheckUpdate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.icBack:
                onBackPressed();
                break;
            case R.id.llCheckUpdate:
                DialogFactory.showUpdateCheckDialog(this);
                break;
            case R.id.llRateApp:
                DialogFactory.showRateUsDialog(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppUtils.openPlayStore(SettingActivity.this);
                    }
                });
                break;
            case R.id.llShareApp:
                AppUtils.shareApp(this, getString(R.string.share_message));
                break;
            case R.id.llLicenses:
                openLicenses();
                break;
            case R.id.llConsent:
                // Consent needs the network, and with ads removed the tap does nothing. Without
                // cached consent the data is fetched first; otherwise the dialog opens at once
                // with the cached data.
                if (AppUtils.isNetworkAvailable(this)) {
                    if (!AppPref.getInstance(activeContext).getValue("REMOVE_ADS_KEY", false)) {
                        Consent consent = AppState.consent;
                        if (consent == null) {
                            fetchConsentAndShow(this);
                        } else {
                            showConsentDialog(true, this, consent);
                        }
                    }
                } else {
                    DialogFactory.showInternetConnectionDialog(this);
                }
                break;
            case R.id.llInApp:
                if (AppUtils.isNetworkAvailable(this)) {
                    // The purchase query starts only from the dialog's confirm listener.
                    DialogFactory.showBuyAdFreeDialog(this, view1 -> queryAdFreePurchases());
                } else {
                    DialogFactory.showInternetConnectionDialog(this);
                }
                break;
            case R.id.llPrivacy:
                if (AppUtils.isNetworkAvailable(this)) {
                    // Taps are ignored while consentLoading is set, so repeated taps do not start
                    // overlapping fetches. Cached consent opens the policy directly.
                    if (!consentLoading) {
                        if (AppState.consent == null) {
                            fetchConsentInfo(this);
                        } else {
                            openPrivacyPolicy();
                        }
                    }
                } else {
                    DialogFactory.showInternetConnectionDialog(this);
                }
                break;
        }
    }
}
