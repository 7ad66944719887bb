package com.symedor.multivideoplayer.activities;

import android.content.Intent;
import android.os.Bundle;

import com.symedor.multivideoplayer.R;

import app.media.ui.listeners.SplashListener;

/**
 * The launcher: runs the start-up purchase and consent checks, then opens the home screen.
 */
public class SplashActivity extends BaseActivity implements SplashListener {

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_splash;
    }

    @Override
    protected SplashListener getConsentListener() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBillingAndQuery();
        requestConsentUpdate();
    }

    @Override
    public void onComplete() {
        // The checks may complete more than once; home opens only the first time.
        if (isFinishing())
            return;
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
