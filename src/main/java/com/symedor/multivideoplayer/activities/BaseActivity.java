/*
 * Serves as a shared base for activities: it inflates and binds the layout a subclass supplies,
 * tracks which activities are visible, and runs the ad-free purchase and ad-consent flows.
 * Connectivity broadcasts, registered in onStart, open a billing connection. Once the connection
 * is ready, checkAdFreePurchase either marks ads as removed or moves on to requestConsentUpdate,
 * which skips consent, applies a stored status, or fetches consent text and shows a dialog. The
 * dialog buttons record a personalized or non-personalized choice, or start a purchase whose
 * results come back through onPurchasesUpdated and processPurchases. Flags in AppPref carry each
 * outcome between these steps, and most paths end by calling onComplete on the subclass's
 * SplashListener.
 */
package com.symedor.multivideoplayer.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.symedor.multivideoplayer.R;
import com.symedor.multivideoplayer.application.BaseApplication;
import com.symedor.multivideoplayer.datalayers.model.AdData;
import com.symedor.multivideoplayer.datalayers.model.AdDataResponse;
import com.symedor.multivideoplayer.datalayers.model.Consent;
import com.symedor.multivideoplayer.datalayers.model.ConsentResponse;
import com.symedor.multivideoplayer.datalayers.retrofit.ApiInterface;
import com.symedor.multivideoplayer.datalayers.retrofit.RetrofitProvider;
import com.symedor.multivideoplayer.datalayers.serverad.OnAdLoaded;
import com.symedor.multivideoplayer.datalayers.storage.AppPref;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.media.ui.listeners.ConsentCallback;
import app.media.ui.listeners.SplashListener;
import app.media.ui.utils.ActivityHelper;
import app.media.ui.AdLogoLoader;
import app.media.ui.AppLogger;
import app.media.ui.AppState;
import app.media.ui.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Subclasses must supply a layout id and a SplashListener. Implementing PurchasesUpdatedListener
 * lets every billing client built here send purchase results back into processPurchases.
 */
public abstract class BaseActivity extends AppCompatActivity implements PurchasesUpdatedListener {

    /**
     * Set in both onCreate and onStart to the current instance. showConsentDialog casts it to
     * Activity to check isFinishing, and requestConsentUpdate reads preferences through it.
     */
    public Context activeContext;
    /**
     * Static, so one list is shared by every subclass instance. Each onStart adds the class name
     * once and each onStop removes one occurrence, so two live instances of the same class give
     * two entries.
     */
    public static ArrayList<String> visibleActivities = new ArrayList<>();
    /**
     * Shared by every instance to schedule activityResetTask; removing callbacks before each post
     * keeps at most one run pending.
     */
    public static Handler uiHandler = new Handler();
    //region Permissions
    String permissions[] = new String[]{};
    //endregion
    private BillingClient billingClient;
    /**
     * Request code passed with the permissions array in requestStoragePermissions, so results for
     * that request come back tagged with 1210.
     */
    int permissionRequestCode = 1210;
    /**
     * Binds views to the annotation fields - created using ButterKnife
     */
    Unbinder unbinder;
    /**
     * Resets the tracker, so that the app knows when it's entering the background.
     */
    public Runnable activityResetTask = new Runnable() {

        @Override
        public void run() {
            // The task runs 1000 ms after a start or stop, which lets an incoming activity
            // register first. When A stops and B starts within that second, the list holds B and
            // enabled becomes false; when nothing starts, the list is empty and enabled becomes
            // true.
            if (visibleActivities.size() == 0) {
                BaseApplication.enabled = true;
            } else if (BaseApplication.enabled) {
                BaseApplication.enabled = false;
            }
        }
    };
    /**
     * True while the request from fetchConsentInfo is in flight; both callbacks clear it.
     */
    boolean consentLoading;
    BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Does nothing once ads are removed or consent has already been stored, so later
            // network changes leave settled users alone.
            if (!AppPref.getInstance(BaseActivity.this).getValue("REMOVE_ADS_KEY", false)
                    && !AppPref.getInstance(BaseActivity.this).getValue("ADS_CONSENT_SET_KEY", false)) {

                // The client is built lazily here and reused by checkAdFreePurchase,
                // queryAdFreePurchases and launchBillingFlow.
                if (billingClient == null) {
                    billingClient = BillingClient.newBuilder(BaseActivity.this).setListener(BaseActivity.this).enablePendingPurchases().build();
                }
                // A client that is already connected is left alone, so repeated broadcasts do not
                // rerun the purchase check while the connection is up.
                if (!billingClient.isReady()) {
                    billingClient.startConnection(new BillingClientStateListener() {
                        @Override
                        public void onBillingSetupFinished(BillingResult billingResult) {
                            // Only a successful setup goes on to the purchase check; other codes
                            // and disconnects leave consent untouched until the next broadcast.
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                checkAdFreePurchase();
                            }
                        }

                        @Override
                        public void onBillingServiceDisconnected() {
                        }
                    });
                }
            }
        }
    };

    /**
     * Runs once Play acknowledges an ad-free purchase. On OK it stores the ad-free state (ads
     * removed, consent flag cleared, EEA and pending flags reset) and then lets the splash flow
     * continue.
     */
    AcknowledgePurchaseResponseListener purchaseListener = billingResult -> {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            AppPref.getInstance(BaseActivity.this).setValue("EEA_USER", false);

            AppPref.getInstance(BaseActivity.this).setValue("ADS_CONSENT_SET_KEY", false);
            AppPref.getInstance(BaseActivity.this).setValue("REMOVE_ADS_KEY", true);
            AppPref.getInstance(BaseActivity.this).setValue("IS_PURCHASE_PENDING", false);
            if (getConsentListener() != null)
                getConsentListener().onComplete();
        }
    };

    /**
     * Counterpart of trackActivity, called from onStop. It restarts the one-second timer so the
     * background check sees the list after this removal.
     */
    private void untrackActivity() {
        visibleActivities.remove(getClass().getName());
        uiHandler.removeCallbacks(activityResetTask);
        uiHandler.postDelayed(activityResetTask, 1000);
    }

    boolean consentDialogShowing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activeContext = this;
        // A subclass that returns null gets no layout, no token fetch and no binding, so unbinder
        // stays null; onDestroy checks for that.
        if (getLayoutResId() == null)
            return;
        // The light status bar flag exists only from API 23, so older devices keep the default
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(getLayoutResId());
        fetchFcmToken();
        // Binding has to follow setContentView, because ButterKnife looks up the annotated views
        // in the layout just inflated.
        unbinder = ButterKnife.bind(this);
    }

    private void trackActivity() {
        visibleActivities.add(getClass().getName());
        uiHandler.removeCallbacks(activityResetTask);
        uiHandler.postDelayed(activityResetTask, 1000);
    }

    @Override
    protected void onDestroy() {
        // Releases the view bindings made in onCreate; the null check covers activities that
        // skipped binding.
        if (unbinder != null)
            unbinder.unbind();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        activeContext = this;
        // Registered on every start and unregistered in onStop, which keeps the
        // register/unregister calls paired across repeated start/stop cycles.
        registerConnectivityReceiver();
        trackActivity();
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(connectivityReceiver);
        untrackActivity();
    }

    public void startIntent(Intent intent) {
        // Plain launch: no shared element, no animation, no ActivityHelper notice, and the current
        // activity stays open.
        startActivityWithOptions(intent, null, "", false, false, false, 0, 0);
    }

    /**
     * Use this method to start new activity meta options.
     *
     * @param intent                 intent for activity to start
     * @param view                   shared elemnt view
     * @param sharedTransitionName   pass the trasition name in it
     * @param hasAnimation           pass true if you have o add custom animation with your transition
     * @param makeCurrentInvisible   pass true if you want to finish the current activity
     * @param reachedFromMainHandler pass true to notify ActivityHelper after launching
     * @param animateIn              animation for incomming transition
     * @param animateOut             animation to apply while leaving the activity
     */
    public void startActivityWithOptions(Intent intent, View view, String sharedTransitionName, boolean hasAnimation, boolean makeCurrentInvisible, boolean reachedFromMainHandler,
                                         int animateIn, int animateOut) {
        try {
            // The shared-element branch runs only with a view on API 21+. In that branch
            // hasAnimation, the animation ids and reachedFromMainHandler are not used; only
            // makeCurrentInvisible is honoured.
            if (view != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                startActivity(intent,
                        ActivityOptionsCompat
                                .makeSceneTransitionAnimation(this,
                                        view,
                                        sharedTransitionName)
                                .toBundle());
                if (makeCurrentInvisible)
                    finish();
            } else {
                startActivity(intent);
                if (hasAnimation) {
                    // Must be called right after startActivity for the custom enter and exit
                    // animations to replace the default transition.
                    overridePendingTransition(animateIn, animateOut);
                }
                if (reachedFromMainHandler)
                    ActivityHelper.onActivityLaunched(this);
                if (makeCurrentInvisible)
                    finish();
            }
        } catch (Exception e) {
            // Any exception from the launch, such as no activity matching the intent, is printed
            // and swallowed, so the caller is not told.
            e.printStackTrace();
        }
    }

    public void loadServerAds(OnAdLoaded listener) {
        // With no network the request is never made and the listener is not called.
        if (AppUtils.isNetworkAvailable(this)) {
            ApiInterface service = RetrofitProvider.createAdService(ApiInterface.class);
            Call<AdDataResponse> call = service.getServerAdsUsingAppKey("YOUR_SERVER_APP_KEY");

            call.enqueue(new Callback<AdDataResponse>() {
                @Override
                public void onFailure(Call<AdDataResponse> call, Throwable t) {
                    // A network or parsing failure reports false to the listener and logs the
                    // message for analytics.
                    if (listener != null)
                        listener.adLoad(false);
                    AppLogger.AnalyticsTracker.log("error", "" + t.getMessage());
                }


                @Override
                public void onResponse(Call<AdDataResponse> call, Response<AdDataResponse> response) {
                    if (response.body() != null) {
                        try {
                            AdDataResponse adDataResponse = response.body();
                            // A non-null change status sets isStatusChanged to true, but only when
                            // ads have not been removed; a null status always resets it to false.
                            if (adDataResponse.getChangeStatus() != null) {
                                if (!AppPref.getInstance(BaseActivity.this).getValue("REMOVE_ADS_KEY", false))
                                    AppPref.getInstance(BaseActivity.this).setValue("isStatusChanged", true);
                            } else {
                                AppPref.getInstance(BaseActivity.this).setValue("isStatusChanged", false);
                            }

                            if (adDataResponse != null && !adDataResponse.getIsError()
                                    && adDataResponse.getData() != null) {

                                // Only the first entry of the data list is read. When its ad list
                                // is non-empty, the cached ad data is cleared and replaced by the
                                // whole response serialized to JSON.
                                AdData adData = adDataResponse.getData().get(0);
                                int adsCount = adData.getAdsOfThisCategory().size();
                                if (adsCount > 0) {
                                    AdLogoLoader.clearAdData(BaseActivity.this);
                                    Gson gson = new GsonBuilder().create();
                                    String json = gson.toJson(adDataResponse);
                                    AdLogoLoader.saveAdData(BaseActivity.this, json);

                                    if (listener != null)
                                        listener.adLoad(true);
                                } else {
                                    if (listener != null)
                                        listener.adLoad(false);
                                }
                            } else {
                                if (listener != null)
                                    listener.adLoad(false);
                            }
                        } catch (Exception e) {
                            // Errors while reading the body are printed only.
                            e.printStackTrace();
                        }
                    } else {
                        if (listener != null)
                            listener.adLoad(false);
                    }
                }
            });
        }
    }

    protected abstract Integer getLayoutResId();

    /**
     * Expects a connected client and returns silently otherwise. Any cached INAPP purchase whose
     * SKUs include "ad_free" marks ads as removed, clears the consent flag, completes the listener
     * and returns before any consent request. Without one, the flow continues to
     * requestConsentUpdate.
     */
    private void checkAdFreePurchase() {
        if (billingClient == null || !billingClient.isReady()) {
            return;
        }

        List<Purchase> purchases = billingClient.queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList();
        if (purchases != null) {
            boolean adFreePurchased = false;
            for (Purchase purchase : purchases) {
                if (purchase.getSkus().contains("ad_free")) {
                    adFreePurchased = true;
                    break;
                }
            }

            if (adFreePurchased) {
                AppPref.getInstance(BaseActivity.this).setValue("ADS_CONSENT_SET_KEY", false);
                AppPref.getInstance(BaseActivity.this).setValue("REMOVE_ADS_KEY", true);
                if (getConsentListener() != null)
                    getConsentListener().onComplete();
                return;
            }
        } else {
            // When the purchase list is null, the listener is completed here and execution still
            // reaches requestConsentUpdate below.
            if (getConsentListener() != null)
                getConsentListener().onComplete();
        }
        requestConsentUpdate();
    }

    /**
     * May return null; every call site in this class checks before calling onComplete.
     */
    protected abstract SplashListener getConsentListener();

    /**
     * Runs when the dialog's first button is tapped. It stores the PERSONALIZED status with the
     * consent SDK, clears the non-personalized flag, reports "button1" to the consent service and
     * marks consent as set before letting the caller continue.
     */
    private void acceptPersonalizedAds(SplashListener consentListener) {
        ConsentInformation.getInstance(this).setConsentStatus(ConsentStatus.PERSONALIZED);
        AppPref.getInstance(this).setValue("SHOW_NON_PERSONALIZE_ADS_KEY", false);
        postConsentSelection("button1");
        AppPref.getInstance(this).setValue("ADS_CONSENT_SET_KEY", true);
        if (consentListener != null)
            consentListener.onComplete();
    }

    private void startPurchaseFlow() {
        // Starting a purchase reuses queryAdFreePurchases, which connects if needed and then
        // launches the billing flow for "ad_free".
        queryAdFreePurchases();
    }

    private void openPrivacyPolicy(Consent mConsent) {
        // Opens the privacy-policy URL from the consent payload in whatever app handles
        // ACTION_VIEW.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(mConsent.getData().getAccount().getUrlPp()));
        startActivity(browserIntent);
    }

    /**
     * Mirror of acceptPersonalizedAds for the second button. It reports "button2" and sets the
     * NON_PERSONALIZED status along with the flag that tells ad requests to be non-personalized.
     */
    private void acceptNonPersonalizedAds(SplashListener consentListener) {
        postConsentSelection("button2");
        ConsentInformation.getInstance(this).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        AppPref.getInstance(this).setValue("ADS_CONSENT_SET_KEY", true);
        AppPref.getInstance(this).setValue("SHOW_NON_PERSONALIZE_ADS_KEY", true);
        if (consentListener != null)
            consentListener.onComplete();
    }

    /**
     * Reached only for EEA or unknown-location users installed from the Play Store, so it always
     * sets EEA_USER first. A stored choice is reapplied and completes the flow at once. UNKNOWN
     * fetches the consent text and shows the dialog, unless a dialog fetch is already under way,
     * in which case nothing happens here.
     */
    private void handleConsentStatus(ConsentStatus consentStatus) {
        AppPref.getInstance(BaseActivity.this).setValue("EEA_USER", true);
        if (consentStatus == ConsentStatus.PERSONALIZED) {
            ConsentInformation.getInstance(this).setConsentStatus(ConsentStatus.PERSONALIZED);
            AppPref.getInstance(this).setValue("ADS_CONSENT_SET_KEY", true);
            if (getConsentListener() != null)
                getConsentListener().onComplete();
        } else if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
            ConsentInformation.getInstance(this).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
            AppPref.getInstance(this).setValue("ADS_CONSENT_SET_KEY", true);
            AppPref.getInstance(this).setValue("SHOW_NON_PERSONALIZE_ADS_KEY", true);
            if (getConsentListener() != null)
                getConsentListener().onComplete();
        } else if (consentStatus == ConsentStatus.UNKNOWN && !consentDialogShowing) {
            fetchConsentAndShow(getConsentListener());
        }
    }

    /**
     * Used for users outside the EEA, or not flagged as installed from the Play Store. Consent is
     * marked as set without asking, so the connectivity receiver stops starting the flow.
     */
    private void skipConsent() {
        AppPref.getInstance(BaseActivity.this).setValue("EEA_USER", false);
        AppPref.getInstance(BaseActivity.this).setValue("ADS_CONSENT_SET_KEY", true);
        if (getConsentListener() != null)
            getConsentListener().onComplete();
    }

    /**
     * Only purchases whose SKUs include "ad_free" count; others and an empty list change nothing.
     * A purchased but unacknowledged item is acknowledged first and finishes in purchaseListener.
     * An acknowledged item applies the same flags at once. An unspecified state restores the ads
     * and consent flags. A pending one only records that it is pending.
     */
    private void processPurchases(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            if (purchase.getSkus().contains("ad_free") && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                if (!purchase.isAcknowledged()) {
                    // Acknowledge the purchase
                    AcknowledgePurchaseParams.Builder builder = AcknowledgePurchaseParams.newBuilder();
                    builder.setPurchaseToken(purchase.getPurchaseToken());
                    AcknowledgePurchaseParams acknowledgePurchaseParams = builder.build();
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams, purchaseListener);
                } else {
                    AppPref.getInstance(BaseActivity.this).setValue("EEA_USER", false);

                    AppPref.getInstance(BaseActivity.this).setValue("ADS_CONSENT_SET_KEY", false);
                    AppPref.getInstance(BaseActivity.this).setValue("REMOVE_ADS_KEY", true);
                    if (getConsentListener() != null)
                        getConsentListener().onComplete();
                }
            } else if (purchase.getSkus().contains("ad_free") && purchase.getPurchaseState() == Purchase.PurchaseState.UNSPECIFIED_STATE) {
                AppPref.getInstance(BaseActivity.this).setValue("ADS_CONSENT_SET_KEY", true);
                AppPref.getInstance(BaseActivity.this).setValue("REMOVE_ADS_KEY", false);
                AppPref.getInstance(BaseActivity.this).setValue("IS_PURCHASE_PENDING", false);
            } else if (purchase.getSkus().contains("ad_free") && purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                AppPref.getInstance(BaseActivity.this).setValue("IS_PURCHASE_PENDING", true);
            }
        }
    }

    private void launchBillingFlow(SkuDetails productDetails) {
        BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
        builder.setSkuDetails(productDetails);

        BillingFlowParams flowParams = builder.build();
        // Needs a connected client; it is called only from the SKU-details callback in
        // queryAdFreePurchases, which has already checked that.
        billingClient.launchBillingFlow(this, flowParams);
    }

    /**
     * Listens to both general connectivity and Wi-Fi state changes, so either kind of change can
     * start the billing and consent check.
     */
    private void registerConnectivityReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        registerReceiver(connectivityReceiver, filter);
    }

    /**
     * All text comes from the consent payload's account section. fetchConsentAndShow passes
     * cancelable false, so the user must pick a button to close the dialog.
     */
    public void showConsentDialog(boolean cancelable, SplashListener consentListener, Consent mConsent) {
        Dialog consentDialog = new Dialog(this, R.style.TransparentBackground);
        consentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        consentDialog.setContentView(R.layout.dialog_user_consent);
        consentDialog.setCancelable(cancelable);

        TextView tvTitle = consentDialog.findViewById(R.id.tvTitle);
        TextView tvCare = consentDialog.findViewById(R.id.tvCare);
        TextView tvNonPersonalize = consentDialog.findViewById(R.id.tvNonPersonalize);
        TextView tvAskToContinue = consentDialog.findViewById(R.id.tvAskToContinue);
        TextView tvDesc = consentDialog.findViewById(R.id.tvDesc);
        TextView tvLearnMore = consentDialog.findViewById(R.id.tvLearnMore);
        TextView tvPrivacyTitle = consentDialog.findViewById(R.id.tvPrivacyTitle);
        TextView tvContinue = consentDialog.findViewById(R.id.tvContinue);
        TextView tvInApp = consentDialog.findViewById(R.id.tvInApp); // Add reference for in-app button text
        CardView cvNonPersonalize = consentDialog.findViewById(R.id.cvNonPersonalize);
        CardView cvInApp = consentDialog.findViewById(R.id.cvInApp);
        tvLearnMore.setPaintFlags(tvLearnMore.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // The in-app purchase card is hidden when either the key constant or the third button text
        // is empty.
        if (TextUtils.isEmpty("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAoyePKMg/r/bR3ZlxV5a2MDaMEFL91ScxFcieAZAZYg2Qqhn4v9nk5sz0B/kyWPTRiAW11IVqU1idVKOyLuwbt9VqF1hw48vZr12iRkbS7AoPuQ2ncw33NqDhInCYUN+RkcxAa44uUDWZK5mJBvkQbwSoNQI0b4XofBOMk44YH6PV1YgWumIB7b866be8K53kds9PiUqR9dt9TbupVyALLvw6O9A7yEm1Kp0dtw+8uTMKfAFP42OY90xGkAbofVYFIY4U4B55k1RcCH7zeGPZfRWX3IGt1i6YOly6VU8p5uN2m2bv5v3lpT3R0bR2hKQloyhqvX7P+w/xBuxlqP9ksQIDAQAB")
                || TextUtils.isEmpty(mConsent.getData().getAccount().getButton3())) {
            cvInApp.setVisibility(View.GONE);
        }

        // The non-personalized card is hidden when there is no second button text; its label is
        // set further down only when that text exists.
        if (TextUtils.isEmpty(mConsent.getData().getAccount().getButton2())) {
            cvNonPersonalize.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mConsent.getData().getAccount().getButton3())) {
            tvInApp.setText(mConsent.getData().getAccount().getButton3());
        }
        tvTitle.setText(mConsent.getData().getAccount().getTitle());
        tvCare.setText(mConsent.getData().getAccount().getCareData());
        tvAskToContinue.setText(mConsent.getData().getAccount().getAskContinueData());
        tvDesc.setText(mConsent.getData().getAccount().getDescription());
        if (!TextUtils.isEmpty(mConsent.getData().getAccount().getButton2())) {
            tvNonPersonalize.setText(mConsent.getData().getAccount().getButton2());
        }
        // The learn-more value holds heading and link text separated by '#'. For "Privacy#Read
        // more", the heading shows "Privacy" and the underlined link shows "Read more".
        if (!TextUtils.isEmpty(mConsent.getData().getAccount().getLearnMore())) {
            String[] title = mConsent.getData().getAccount().getLearnMore().split("#");
            tvPrivacyTitle.setText(title[0]);
            tvLearnMore.setText(title[1]);
        }
        tvContinue.setText(mConsent.getData().getAccount().getButton1());
        // Cancelling fires the dismiss listener, which clears consentDialogShowing before the
        // choice is stored.
        tvContinue.setOnClickListener(v -> {
            consentDialog.cancel();
            acceptPersonalizedAds(consentListener);
        });

        tvNonPersonalize.setOnClickListener(v -> {
            acceptNonPersonalizedAds(consentListener);
            consentDialog.cancel();
        });
        tvInApp.setOnClickListener(v -> { // Set click listener for the in-app button
            // Closes the dialog without storing any consent; the flow continues only once a
            // purchase result reaches processPurchases or purchaseListener.
            consentDialog.cancel();
            startPurchaseFlow(); // Start in-app purchase flow
        });
        tvLearnMore.setOnClickListener(v -> {
            openPrivacyPolicy(mConsent);
        });

        // Showing a dialog on a finishing activity would fail, so in that case the dialog is built
        // but never shown.
        if (!((Activity) activeContext).isFinishing()) {
            consentDialog.show();
        }

        // Every button closes the dialog through cancel, which also dismisses it. This resets the
        // flag so a later UNKNOWN status in handleConsentStatus can fetch and show the dialog
        // again.
        consentDialog.setOnDismissListener(dialogInterface -> consentDialogShowing = false);

    }

    /**
     * Post the selection for consent
     *
     * @param name - consent selection name
     */
    public void postConsentSelection(String name) {
        // Fire-and-forget: both callbacks are empty, so the result of the report affects nothing
        // here.
        ApiInterface service = RetrofitProvider.createConsentService(ApiInterface.class);
        HashMap<String, Object> map = new HashMap<>();
        map.put("button", name);
        map.put("packageName", getPackageName());
        map.put("accountName", "ExampleDev");

        Call<ConsentResponse> consentCall = service.postSelection(map);
        consentCall.enqueue(new Callback<ConsentResponse>() {
            @Override
            public void onFailure(Call<ConsentResponse> call, Throwable t) {

            }

            @Override
            public void onResponse(Call<ConsentResponse> call, Response<ConsentResponse> response) {

            }
        });
    }

    /**
     * On any HTTP response, the body (possibly null) is stored in AppState.consent and
     * onConsentFetched is called. On failure, only the loading flag is cleared and the listener is
     * not called.
     */
    public void fetchConsentInfo(ConsentCallback consentListener) {
        ApiInterface service = RetrofitProvider.createConsentService(ApiInterface.class);
        HashMap<String, Object> map = new HashMap<>();
        map.put("appName", getString(R.string.app_name));
        map.put("accountName", "ExampleDev");
        Call<Consent> call = service.getConsent(map);
        consentLoading = true;
        call.enqueue(new Callback<Consent>() {
            @Override
            public void onFailure(Call<Consent> call, Throwable t) {
                consentLoading = false;
            }

            @Override
            public void onResponse(Call<Consent> call, Response<Consent> response) {
                AppState.consent = response.body();
                consentListener.onConsentFetched();
                consentLoading = false;
            }
        });
    }

    public void fetchConsentAndShow(SplashListener consentListener) {
        // Set before the request goes out, so handleConsentStatus will not start a second fetch
        // while this one is pending.
        consentDialogShowing = true;
        ApiInterface service = RetrofitProvider.createConsentService(ApiInterface.class);
        HashMap<String, Object> map = new HashMap<>();
        map.put("appName", getString(R.string.app_name));
        map.put("accountName", "ExampleDev");
        Call<Consent> call = service.getConsent(map);

        call.enqueue(new Callback<Consent>() {
            @Override
            public void onFailure(Call<Consent> call, Throwable t) {
                // On network failure the flag is cleared and the flow continues without consent
                // being stored, so a later broadcast can try again.
                consentDialogShowing = false;
                if (consentListener != null)
                    consentListener.onComplete();
            }

            @Override
            public void onResponse(Call<Consent> call, Response<Consent> response) {
                AppState.consent = response.body();
                // The fetched payload is cached in AppState and shown in a dialog that cannot be
                // cancelled.
                showConsentDialog(false, consentListener, response.body());
            }
        });
    }

    // Method to request consent update
    public void requestConsentUpdate() {
        // Asks the consent SDK for the user's status under the given publisher id, then branches
        // on whether the request location is in the EEA or unknown.
        ConsentInformation consentInfo = ConsentInformation.getInstance(this);
        String[] publisherIds = {"pub-0000000000000000"};
        consentInfo.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                if (ConsentInformation.getInstance(BaseActivity.this).isRequestLocationInEeaOrUnknown()) {
                    // Users who are in the EEA (or of unknown location) but are not flagged as
                    // Play Store installs skip consent just like non-EEA users.
                    boolean isFromPlayStore = AppPref.getInstance(activeContext).getValue("IS_FROM_PLAY_STORE", false);
                    if (!isFromPlayStore) {
                        skipConsent();
                    } else {
                        handleConsentStatus(consentStatus);
                    }
                } else {
                    skipConsent();
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // When the status lookup fails, the splash flow continues without any preference
                // being changed.
                if (getConsentListener() != null)
                    getConsentListener().onComplete();
            }
        });
    }

    /**
     * Builds a fresh client, replacing any existing one. Once connected, it sends the cached INAPP
     * purchases through processPurchases to restore or finish ad-free state.
     */
    public void initBillingAndQuery() {
        BillingClient.Builder builder = BillingClient.newBuilder(this);
        builder.setListener(this);
        builder.enablePendingPurchases();
        billingClient = builder.build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    List<Purchase> purchases = billingClient.queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList();
                    if (purchases != null) {
                        processPurchases(purchases);
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }


    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Purchase results from the billing flow land here. A null list or other codes, such as
        // the user cancelling, change nothing.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            processPurchases(purchases);
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // When the item is already owned, the flow result carries no purchase, so the owned
            // purchases are read from the client's cache and processed instead.
            List<Purchase> purchases1 = billingClient.queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList();
            if (purchases1 != null) {
                processPurchases(purchases1);
            }

        }
    }

    /**
     * Calls itself once setup succeeds, so the SKU query below always runs on a connected client;
     * setup failures stop silently.
     */
    public void queryAdFreePurchases() {
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build();
        }
        // The null check can never be true here, because a client was just built if missing; only
        // the readiness test decides this branch.
        if (billingClient == null || !billingClient.isReady()) {
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        queryAdFreePurchases();
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                }
            });
            return;
        }

        List<String> skuList = new ArrayList<>();
        skuList.add("ad_free");

        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);

        // Looks up details only for "ad_free" and launches the purchase flow for each returned
        // entry whose SKU matches exactly.
        billingClient.querySkuDetailsAsync(params.build(), (billingResult, skuDetailsList) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                for (SkuDetails skuDetails : skuDetailsList) {
                    String sku = skuDetails.getSku();
                    if ("ad_free".equals(sku)) {
                        launchBillingFlow(skuDetails);
                    }
                }
            }
        });
    }

    public void fetchFcmToken() {
        // The token is only logged, and failures are logged with their exception; nothing is
        // stored or sent from here.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        AppLogger.AnalyticsTracker.logError("BaseActivity", "getInstanceId failed", task.getException());
                        return;
                    }

                    if (task.getResult() != null) {
                        String token = task.getResult().getToken();
                        AppLogger.AnalyticsTracker.log("FCM Token", token);
                    }
                });
    }

    public void requestStoragePermissions() {
        // Requests the entries of the permissions field with code 1210; the result arrives in the
        // activity's permission-result callback.
        ActivityCompat.requestPermissions(this, permissions, permissionRequestCode);
    }

}
