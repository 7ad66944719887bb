/*
 * Fills a screen from JSON returned by AdLogoLoader. The JSON is parsed into AdDataResponse, and
 * its ChangeStatus supplies the logo, description and button text. Tapping tvNavigate opens the
 * URL from getPlayStoreUrl. The parsed object is kept in adData, so the click handler reads the
 * same data that filled the screen.
 */
package com.symedor.multivideoplayer.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.symedor.multivideoplayer.R;
import com.symedor.multivideoplayer.datalayers.model.AdDataResponse;
import com.symedor.multivideoplayer.datalayers.model.ChangeStatus;
import com.google.gson.Gson;

import app.media.ui.listeners.SplashListener;
import app.media.ui.AdLogoLoader;

public class DemoActivity
        extends BaseActivity {

    @BindView(R.id.ivLogo)
    AppCompatImageView ivLogo;
    @BindView(R.id.tvName)
    AppCompatTextView tvName;
    @BindView(R.id.tvDescription)
    AppCompatTextView tvDescription;
    @BindView(R.id.tvNavigate)
    AppCompatTextView tvNavigate;

    AdDataResponse adData;

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_demo;
    }

    @Override
    protected SplashListener getConsentListener() {
        return null;
    }

    @Override
    public void onBackPressed() {
        // finishAffinity closes this activity together with the ones below it in the task, so back
        // leaves the stack rather than returning to an earlier screen.
        finishAffinity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        populateViews();
    }

    private void populateViews() {
        String json = AdLogoLoader.getAdDataJson(this);
        adData = new Gson().fromJson(json, AdDataResponse.class);
        ChangeStatus changeStatus = adData.getChangeStatus();
        try {
            com.bumptech.glide.Glide.with(this).load(changeStatus.getAppLogo()).into(ivLogo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvDescription.setText(changeStatus.getDescription());
        // String.split drops trailing empty parts. "Open##Install" gives two parts, shown as name
        // and button. "Go##" gives one part and "A##B##C" gives three, so both of those put the
        // whole raw text on the button.
        if (changeStatus.getButtonText().split("##").length == 2){
            String[] parts  = changeStatus.getButtonText().split("##");
            tvName.setText(parts[0]);tvNavigate.setText(parts[1]);
        }else{
            tvNavigate.setText(changeStatus.getButtonText());
        }

    }


    @OnClick(R.id.tvNavigate)
    public void onViewClicked() {
        openUrl(adData.getChangeStatus().getPlayStoreUrl());
    }

    private void openUrl(String url) {
        // Empty or null URLs are ignored, and a failure to start the viewer, such as no app to
        // handle it, is swallowed.
        if (!TextUtils.isEmpty(url)) {
            try {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
                startActivity(browserIntent);
            } catch (Exception e) {}
        }
    }
}
