/*
 * Shows the app's license and credit pages in a full-screen WebView. onCreate calls setupView,
 * which sets up the toolbar with a back arrow and title, adds side margins to the WebView and
 * colors the status bar on Lollipop and newer. It then loads the HTML files found under the
 * license asset folder. Choosing the toolbar's home arrow returns to the previous screen.
 */
package com.symedor.multivideoplayer.activities;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.symedor.multivideoplayer.R;

import java.io.IOException;

import app.media.ui.listeners.SplashListener;

public class LicenseDetailActivity extends BaseActivity {
    /**
     * Folder inside the app's assets that holds the license pages. In the fallback path,
     * pathSeparator joins it into the URL.
     */
    String assetDir = "license";
    String pathSeparator = "/";

    @BindView(R.id.tbMain)
    Toolbar tbMain;

    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;

    @BindView(R.id.wvAll)
    WebView wvAll;

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_webview_all;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupView uses the @BindView fields, so it is called after super.onCreate rather than
        // before it.
        setupView();
    }

    private void setupToolbar() {
        tbMain.setNavigationIcon(R.drawable.ic_back);

        setSupportActionBar(tbMain);
        tvToolbarTitle.setText(getString(R.string.license_credits));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void setupView() {
        setupToolbar();

        // The cast assumes the WebView's parent gives it margin-capable layout params. setMargins
        // takes pixels, so the 20 on each side varies in visible size with screen density.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) wvAll.getLayoutParams();
        layoutParams.setMargins(20, 0, 20, 0);
        wvAll.setLayoutParams(layoutParams);

        // setStatusBarColor exists only from API 21 on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }
        loadLicenseFiles();
    }

    private void loadLicenseFiles() {
        wvAll.clearCache(true);
        wvAll.getSettings().setBuiltInZoomControls(true);
        wvAll.setInitialScale(2);
        wvAll.getSettings().setLoadWithOverviewMode(true);
        wvAll.getSettings().setUseWideViewPort(true);

        try {
            String[] fileList = getAssets().list(assetDir);
            if (fileList != null) {
                for (String fileName : fileList) {
                    if (!TextUtils.isEmpty(fileName) && fileName.endsWith(".html")) {
                        String filePath = "file:///android_asset/" + assetDir + "/" + fileName;
                        wvAll.loadUrl(filePath);
                    }
                }
            }
        } catch (IOException e) {
            // If listing the folder throws, the WebView loads license/license.html directly
            // instead.
            String allFile = "file:///android_asset" + pathSeparator + assetDir + pathSeparator + "license.html";
            wvAll.loadUrl(allFile);
            e.printStackTrace();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home arrow acts like Back, and the call still falls through to the default
                // handling below.
                super.onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected SplashListener getConsentListener() {
        // Returns null, so this screen gives the base activity no consent listener.
        return null;
    }
}
