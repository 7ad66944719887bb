/*
 * Home screen where the user picks how many videos to play side by side, from one to four. A
 * button click stores the count in videoCount. checkPermissionAndStart then either opens the
 * gallery right away or requests storage permission, and the permission answer re-enters
 * startPlayerActivity. The gallery answers through onActivityResult with request code 300, and its
 * selection goes to the single, double, three or four player activity chosen by that same
 * videoCount. On creation the screen also schedules a notification job, checks the store version
 * and loads ads, while the ad, consent and purchase callbacks toggle the ad views and the ad-free
 * button.
 */
package com.symedor.multivideoplayer.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;
import androidx.work.OneTimeWorkRequest;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.symedor.multivideoplayer.R;
import com.symedor.multivideoplayer.datalayers.model.AllVideoDataModel;
import com.symedor.multivideoplayer.datalayers.serverad.OnAdLoaded;
import com.symedor.multivideoplayer.datalayers.storage.AppPref;
import com.symedor.multivideoplayer.notification.service.PopUpPlayerService;
import com.symedor.multivideoplayer.notification.workmanager.NotificationWorkStart;

import app.media.common.checker.VersionChecker;
import app.media.ui.listeners.SplashListener;
import app.media.common.utils.AdHelper;
import app.media.ui.AppUtils;
import app.media.ui.DialogFactory;
import app.media.ui.PermissionUtils;
import app.media.ui.AppLogger.AnalyticsTracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MainActivity extends BaseActivity implements OnAdLoaded, SplashListener {

    @BindView(R.id.ivSettings)
    AppCompatImageView ivSettings;
    @BindView(R.id.flNativeAd)
    FrameLayout flNativeAd;
    @BindView(R.id.rlToolBar)
    RelativeLayout rlToolBar;
    @BindView(R.id.ivAddFree)
    AppCompatImageView ivAddFree;
    @BindView(R.id.ivTop)
    AppCompatImageView ivTop;

    /**
     * Selection from the last gallery result, forwarded unchanged to the player screen.
     */
    ArrayList<AllVideoDataModel> selectedVideos;
    ArrayList<Integer> selectedIds;
    /**
     * Number of players chosen by the last button click. -1 means none has been chosen yet, and
     * startPlayerActivity does nothing for any value outside 1 to 4.
     */
    int videoCount = -1;
    /**
     * Both storage permissions are requested and checked together, and a result counts as granted
     * only when each of them is.
     */
    private String[] storagePermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Opens the gallery when both permissions are held. Otherwise it closes any permission dialog
     * still showing and asks the system, whose answer arrives in onRequestPermissionsResult.
     */
    private void checkPermissionAndStart() {
        if (storagePermissions.length > 0) {
            if (PermissionUtils.hasPermissions(this, storagePermissions)) {
                startPlayerActivity();
            } else {
                PermissionUtils.dismissPermissionDialog();
                requestStoragePermissions();
            }
        } else {
            startPlayerActivity();
        }
    }

    private void setupAppFeatures() {
        scheduleNotificationWork();
        checkPlayStoreVersion();
        initAds();
    }

    @OnClick({R.id.ivSettings, R.id.ivAddFree, R.id.ivAppCenter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivSettings:
                openSettings();
                break;
            case R.id.ivAddFree:
                // The ad-free offer needs a connection, so offline only a connection dialog is
                // shown. The offer dialog's action runs queryAdFreePurchases.
                if (AppUtils.isNetworkAvailable(this)) {
                    DialogFactory.showBuyAdFreeDialog(MainActivity.this, v -> queryAdFreePurchases());
                } else {
                    DialogFactory.showInternetConnectionDialog(MainActivity.this);
                }
                break;
            case R.id.ivAppCenter:
                openAppCenter();
                break;
        }
    }

    private void openSettings() {
        startIntent(new Intent(this, SettingActivity.class));
        // The interstitial is skipped while PopUpPlayerService is running, the same rule that
        // openGallery and onBackPressed follow.
        if (!AppUtils.isServiceRunning(PopUpPlayerService.class, this))
            AdHelper.showInterstitialAd(this);
    }

    /**
     * startPlayerActivity passes the same number for both arguments, so a count of 3 lets the
     * gallery select at most 3 videos.
     */
    private void openGallery(int videoCount, int maxSelectionCount) {
        Intent intent = new Intent(this, VideoGalleryActivity.class);
        intent.putExtra("count", videoCount);
        intent.putExtra("sreenName", "mainScreen");
        intent.putExtra("maxSelectionCount", maxSelectionCount);
        // Request code 300 is the code onActivityResult matches to read the picked videos.
        startActivityForResult(intent, 300);
        if (!AppUtils.isServiceRunning(PopUpPlayerService.class, this))
            AdHelper.showInterstitialAd(this);
    }

    private void openAppCenter() {
        DialogFactory.showRateUsDialog(this, v -> AppUtils.openPlayStore(MainActivity.this));
    }

    private void loadAds() {
        // adLoad receives the outcome of the server ad load.
        loadServerAds(this::adLoad);
    }

    private void showTopImage() {
        if (ivTop != null) {
            ivTop.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Check if there is any ad-free purchase pending
     */
    private void checkPendingPurchase() {
        boolean isPurchasePending = AppPref.getInstance(MainActivity.this).getValue("IS_PURCHASE_PENDING", false);
        if (isPurchasePending) {
            DialogFactory.showBuyAdFreePendingDialog(this);
        }
    }

    /**
     * Closes any open permission dialog, then shows one explaining the need. Its confirm action
     * opens the app's system settings when PermissionUtils reports that no rationale should be
     * shown, and otherwise asks for the permissions again. The dismiss action does nothing. Both
     * callers pass permissionRequestCode, the same code onActivityResult checks before re-testing
     * the permissions.
     */
    private void showPermissionRationale(int requestCode, String title, String msg) {
        PermissionUtils.dismissPermissionDialog();
        PermissionUtils.showPermissionDialog(MainActivity.this, title, msg, v -> {
            if (!PermissionUtils.shouldShowRationale(MainActivity.this, storagePermissions)) {
                AppUtils.openAppSettings(MainActivity.this, requestCode);
            } else {
                PermissionUtils.requestPermissions(MainActivity.this, storagePermissions, requestCode);
            }
        }, v -> {
        });
    }

    private void scheduleNotificationWork() {
        final long interval = AppUtils.getWorkIntervalMinutes();
        // A one-time request delayed by the interval in minutes. It is unique by name, so a later
        // onCreate, such as a recreation after rotation, keeps the one still waiting.
        final OneTimeWorkRequest notificationRequest =
                new OneTimeWorkRequest.Builder(NotificationWorkStart.class)
                        .setInitialDelay(interval, TimeUnit.MINUTES)
                        .build();
        WorkManager.getInstance(getApplicationContext()).enqueueUniqueWork("NotificationWorkStart", ExistingWorkPolicy.KEEP, notificationRequest);
    }

    private void checkPlayStoreVersion() {
        VersionChecker versionChecker = new VersionChecker(this);
        // If the package lookup throws, packageInfo stays null and is passed to checkVersion as it
        // is.
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The callback logs the store's version name, update date and publish flag. Only when
        // isPublish is true does it show the update dialog, whose action opens the store listing
        // and closes this screen.
        versionChecker.checkVersion(packageInfo, (appInfo, versionName, updatedDateString, isPublish) -> {
            AnalyticsTracker.logProperty("playStoreVersion", versionName);
            AnalyticsTracker.logProperty("playStoreDate", updatedDateString);
            AnalyticsTracker.logProperty("isPublish", isPublish + "");
            if (isPublish) {
                DialogFactory.showAppUpdateDialog(this, versionName, v -> {
                    AppUtils.openPlayStore(MainActivity.this);
                    finish();
                });
            }
        });
    }

    private void initAds() {
        loadAds();
    }

    public void startPlayerActivity() {
        Log.e("video count :", videoCount + "");
        // Each count from 1 to 4 opens the gallery with a selection limit equal to that count. -1
        // or any other value opens nothing.
        if (videoCount == 1) {
            openGallery(videoCount, 1);
        } else if (videoCount == 2) {
            openGallery(videoCount, 2);
        } else if (videoCount == 3) {
            openGallery(videoCount, 3);
        } else if (videoCount == 4) {
            openGallery(videoCount, 4);
        }
    }

    @Override
    public void adLoad(boolean adLoaded) {
        // The adLoaded flag is not read. The switch to DemoActivity depends only on the stored
        // isStatusChanged preference, and finish removes this screen from the back stack.
        if (AppPref.getInstance(this).getValue("isStatusChanged", false)) {
            startActivity(new Intent(this, DemoActivity.class));
            finish();
        }
    }

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    public void requestStoragePermissions() {
        // The answer arrives in onRequestPermissionsResult under the same permissionRequestCode.
        ActivityCompat.requestPermissions(this, storagePermissions, permissionRequestCode);
    }

    @Override
    protected SplashListener getConsentListener() {
        // Hands this activity to the base class as its SplashListener, which makes onComplete
        // below the callback it receives.
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupAppFeatures();

        // The pending-purchase dialog appears on each creation while IS_PURCHASE_PENDING is stored
        // as true.
        checkPendingPurchase();
    }

    @OnClick({R.id.btn_single_player, R.id.btn_double_player, R.id.btnThreePlayer, R.id.btn_four_player})
    public void itemClick(View view) {
        // videoCount is set before the permission check because startPlayerActivity and the later
        // gallery result both read it, possibly after a permission dialog has come and gone.
        switch (view.getId()) {
            case R.id.btn_single_player:
                videoCount = 1;
                checkPermissionAndStart();
                break;
            case R.id.btn_double_player:
                videoCount = 2;
                checkPermissionAndStart();
                break;
            case R.id.btnThreePlayer:
                videoCount = 3;
                checkPermissionAndStart();
                break;
            case R.id.btn_four_player:
                videoCount = 4;
                checkPermissionAndStart();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The permissions are re-tested whenever a result arrives under permissionRequestCode, as
        // can happen after showPermissionRationale passes that code to openAppSettings.
        if (requestCode == permissionRequestCode) {
            if (PermissionUtils.hasPermissions(this, storagePermissions)) {
                startPlayerActivity();
            } else {
                showPermissionRationale(requestCode, getString(R.string.external_storage), getString(R.string.storage_permission_msg));
            }
        } else if (requestCode == 300) {
            // A missing Intent, such as from a gallery that finished without setting a result,
            // ends here before resultCode is read.
            if (data == null) {
                return;
            }
            if (resultCode == RESULT_OK) {
                // The gallery returns the videos as a serializable list under "uriList" and their
                // ids under "selectedListId". The player Intent reuses both keys unchanged.
                selectedVideos = (ArrayList<AllVideoDataModel>) data.getSerializableExtra("uriList");

                selectedIds = data.getIntegerArrayListExtra("selectedListId");
                AnalyticsTracker.logEvent("selected ids", selectedIds.toString());
                // Logs how many times the first selected video appears in the list, as judged by
                // the elements' equals.
                AnalyticsTracker.logEvent("repeatedCount", String.valueOf(Collections.frequency(selectedVideos, selectedVideos.get(0))));

                // The player is chosen by the videoCount set by the click that opened the gallery:
                // 1 single, 2 double, 3 three, 4 ForthPlayerActivityNew.
                if (videoCount == 1) {
                    Intent intent = new Intent(MainActivity.this, SinglePlayerActivity.class);
                    intent.putExtra("uriList", selectedVideos);
                    intent.putIntegerArrayListExtra("selectedListId", selectedIds);
                    startActivity(intent);
                } else if (videoCount == 2) {
                    Intent intent = new Intent(MainActivity.this, DoublePlayerActivity.class);
                    intent.putExtra("uriList", selectedVideos);
                    intent.putIntegerArrayListExtra("selectedListId", selectedIds);
                    startActivity(intent);
                } else if (videoCount == 3) {
                    Intent intent = new Intent(MainActivity.this, ThreePlayerActivity.class);
                    intent.putExtra("uriList", selectedVideos);
                    intent.putIntegerArrayListExtra("selectedListId", selectedIds);
                    startActivity(intent);
                } else if (videoCount == 4) {
                    Intent intent = new Intent(MainActivity.this, ForthPlayerActivityNew.class);
                    intent.putExtra("uriList", selectedVideos);
                    intent.putIntegerArrayListExtra("selectedListId", selectedIds);
                    startActivity(intent);
                }
                Log.e("videoList : ", selectedVideos.toString());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // With ads removed, Back opens ExitActivity and does not call super.onBackPressed here.
        // Otherwise an interstitial may show before the default back handling runs.
        if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            startIntent(new Intent(MainActivity.this, ExitActivity.class));
        } else {
             if (!AppUtils.isServiceRunning(PopUpPlayerService.class, this))
                AdHelper.showInterstitialAd(this);
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        // Runs on every resume. The native and banner ads show only when ADS_CONSENT_SET_KEY is
        // stored as true, and otherwise the native ad frame is hidden.
        if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false)) {
            AdHelper.showNativeAd(flNativeAd, this);
            AdHelper.loadBannerAd(this);
        } else {
            flNativeAd.setVisibility(View.GONE);
        }
        // With REMOVE_ADS_KEY set, the buy button is hidden and ivTop is shown. Otherwise the buy
        // button is made visible only when IS_FROM_PLAY_STORE is true, and it is left as it is
        // when neither holds.
        if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            ivAddFree.setVisibility(View.GONE);
            showTopImage();
        } else if (AppPref.getInstance(activeContext).getValue("IS_FROM_PLAY_STORE", false)) {
            ivAddFree.setVisibility(View.VISIBLE);
        }
        super.onResume();
    }

    @Override
    public void onComplete() {
        // Repeats onResume's ad and ad-free view logic, with a null check on flNativeAd and
        // without the IS_FROM_PLAY_STORE branch. It then shows the pending-purchase dialog under
        // the same rule as checkPendingPurchase.
        if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false)) {
            AdHelper.showNativeAd(flNativeAd, this);
            AdHelper.loadBannerAd(this);
        } else {
            if (flNativeAd != null) {
                flNativeAd.setVisibility(View.GONE);
            }
        }
        if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            ivAddFree.setVisibility(View.GONE);
            showTopImage();
        }

        if(AppPref.getInstance(this).getValue("IS_PURCHASE_PENDING", false)){
            DialogFactory.showBuyAdFreePendingDialog(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == permissionRequestCode) {
            // Collects the granted names, but only the list's size is used, compared below with
            // the number of results.
            List<String> allowedPermission = new ArrayList<>();
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    allowedPermission.add(permissions[i]);
                }
            }
            // Starts only if every result is granted. An empty result array, from an interrupted
            // request, does not pass this check.
            if (grantResults.length > 0 && allowedPermission.size() == grantResults.length) {
                startPlayerActivity();
            } else {
                showPermissionRationale(requestCode, getString(R.string.external_storage), getString(R.string.storage_permission_msg));
            }
        }
    }

}
