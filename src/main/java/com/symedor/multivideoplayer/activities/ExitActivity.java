/*
 * Shows an exit confirmation screen that also promotes up to four apps taken from ad data. On each
 * resume, unless the REMOVE_ADS_KEY preference is true, loadAds reads the ad list from stored JSON
 * or calls the inherited loadServerAds with this activity. The adLoad callback then runs loadAds
 * again. showAds picks distinct random entries for the four slots and sizes the layout to the
 * list. A slot click opens a dialog that can send the user to that entry's Play Store link; Yes
 * calls finishAffinity and No closes only this screen.
 */
package com.symedor.multivideoplayer.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.symedor.multivideoplayer.R;
import com.symedor.multivideoplayer.datalayers.model.AdDataResponse;
import com.symedor.multivideoplayer.datalayers.model.AdsOfThisCategory;
import com.symedor.multivideoplayer.datalayers.serverad.OnAdLoaded;
import com.symedor.multivideoplayer.datalayers.storage.AppPref;
import com.google.gson.Gson;

import app.media.ui.AdLogoLoader;
import app.media.ui.DialogFactory;
import app.media.ui.listeners.SplashListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ExitActivity extends BaseActivity implements OnAdLoaded {
    @BindView(R.id.tvYes)
    TextView btnYes;
    @BindView(R.id.tvNo)
    TextView btnNo;
    @BindView(R.id.rlContent)
    RelativeLayout rlContent;
    @BindView(R.id.rlExitActivityRoot)
    RelativeLayout rlExitActivityRoot;
    /**
     * Set only when stored JSON is parsed in loadAds and null otherwise, in which case
     * openPrivacyPolicy does nothing.
     */
    AdDataResponse adResponse;
    @BindView(R.id.rlPolicy)
    RelativeLayout rlPolicy;
    @BindView(R.id.ivAds1)
    ImageView ivAds1;
    @BindView(R.id.tvAds1)
    TextView tvAds1;
    @BindView(R.id.llAds1)
    LinearLayout llAds1;
    @BindView(R.id.ivAds2)
    ImageView ivAds2;
    @BindView(R.id.tvAds2)
    TextView tvAds2;
    @BindView(R.id.llAds2)
    LinearLayout llAds2;
    @BindView(R.id.llHorizontal1)
    LinearLayout llHorizontal1;
    @BindView(R.id.ivAds3)
    ImageView ivAds3;
    @BindView(R.id.tvAds3)
    TextView tvAds3;
    @BindView(R.id.llAds3)
    LinearLayout llAds3;
    @BindView(R.id.ivAds4)
    ImageView ivAds4;
    @BindView(R.id.tvAds4)
    TextView tvAds4;
    @BindView(R.id.llAds4)
    LinearLayout llAds4;
    @BindView(R.id.llHorizontal2)
    LinearLayout llHorizontal2;
    @BindView(R.id.rlAdLayout)
    RelativeLayout rlAdLayout;
    /**
     * Starts empty so the size checks in showAds and onViewClicked work before any data arrives;
     * each successful parse replaces it with the first category's list.
     */
    List<AdsOfThisCategory> ads = new ArrayList<>();
    /**
     * Positions in ads for slots one to four. They stay 0 until showAds draws them, so a click
     * with a one-entry list opens entry 0.
     */
    int firstAdIndex;
    int secondAdIndex;
    int thirdAdIndex;
    int fourthAdIndex;
    /**
     * Each slot image gets its own instance, loaded in onCreate from the same zoom resource and
     * started in showAds.
     */
    Animation ad1Animation;
    Animation ad2Animation;
    Animation ad3Animation;
    Animation ad4Animation;

    private void loadAds(){
        // An empty stored string means there is no cached ad data, so a server load is requested.
        // showAds still runs now with the list currently held; an empty list hides the ad area.
        String storedAdJson = AdLogoLoader.getAdDataJson(this);
        if (TextUtils.isEmpty(storedAdJson))
            loadServerAds(this);
        else {
            adResponse = new Gson().fromJson(storedAdJson, AdDataResponse.class);
            // Only the first category in the response supplies the ads.
            ads = adResponse.getData().get(0).getAdsOfThisCategory();
        }
        showAds();
    }
    private void openAd(final AdsOfThisCategory adsOfThisCategory) {
        DialogFactory.showNavigatePlaystoreDialog(this, adsOfThisCategory, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty URL makes the dialog action do nothing. Any failure to start the view
                // intent, such as no app handling the URI, is swallowed.
                if (!TextUtils.isEmpty(adsOfThisCategory.getPlayStoreUrl())) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(adsOfThisCategory.getPlayStoreUrl()));
                        startActivity(intent);
                    } catch (Exception ignore) {
                    }
                }
            }
        });
    }
    private void openPrivacyPolicy() {
        // The policy URL comes from the parsed ad response, so without cached ad data the tap is
        // ignored.
        if (adResponse==null)
            return;
        Intent intent = new Intent(this, PrivacyPolicyActivity.class);
        intent.putExtra("url", adResponse.getPrivacyUrl());
        startIntent(intent);
    }

    @Override
    public void adLoad(boolean isSuccess) {
        // isSuccess is not used. The null check skips the reload once unbind has cleared the bound
        // views.
        if(rlAdLayout!=null){
            loadAds();
        }
    }

    @Override
    protected SplashListener getConsentListener() {
        return null;
    }

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_exit;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this call precedes
        // super.onCreate. The window is then stretched to full width and height.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ad1Animation = AnimationUtils.loadAnimation(this,R.anim.ad_zoom);
        ad2Animation = AnimationUtils.loadAnimation(this,R.anim.ad_zoom);
        ad3Animation = AnimationUtils.loadAnimation(this,R.anim.ad_zoom);
        ad4Animation = AnimationUtils.loadAnimation(this,R.anim.ad_zoom);
    }

    @Override
    protected void onResume() {
        // Ads are redrawn on every resume, so the slots get new random picks each time the screen
        // returns.
        boolean isRemoveAd = AppPref.getInstance(this).getValue("REMOVE_ADS_KEY",false);
        if(!isRemoveAd)
            loadAds();
        super.onResume();
    }

    @OnClick({R.id.tvYes, R.id.tvNo, R.id.rlPolicy, R.id.llAds1, R.id.llAds2, R.id.llAds3, R.id.llAds4})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvYes:
                finishAffinity();
                break;
            case R.id.tvNo:
                finish();
                break;
            case R.id.rlPolicy:
                openPrivacyPolicy();
                break;
            case R.id.llAds1:
                // The guard only rules out an empty list. The index was drawn against the list as
                // it stood in the last showAds call.
                if(ads.size()> 0)
                    openAd(ads.get(firstAdIndex));
                break;
            case R.id.llAds2:
                if(ads.size()> 0)
                    openAd(ads.get(secondAdIndex));
                break;
            case R.id.llAds3:
                if(ads.size()> 0)
                    openAd(ads.get(thirdAdIndex));
                break;
            case R.id.llAds4:
                if(ads.size()> 0)
                    openAd(ads.get(fourthAdIndex));
                break;
        }
    }
    public void showAds(){
        rlAdLayout.setVisibility(View.VISIBLE);
        // Two distinct picks need at least two entries; this check keeps the redraw loop below
        // from running on a one-entry list, where it could never end.
        if (ads.size()>=2){
            firstAdIndex = randomAdIndex();
            AdLogoLoader.loadAppLogo(ivAds1,ads.get(firstAdIndex).getAppLogo(),ads.get(firstAdIndex).getAppName(),tvAds1,this);
            // draw again until the index differs from the ones already shown
            secondAdIndex = randomAdIndex();
            while (firstAdIndex == secondAdIndex)
                secondAdIndex = randomAdIndex();
            AdLogoLoader.loadAppLogo(ivAds2,ads.get(secondAdIndex).getAppLogo(),ads.get(secondAdIndex).getAppName(),tvAds2,this);
        }

        // Slots three and four need four or more entries, so with exactly three entries only two
        // slots are filled. Each draw repeats until it differs from all earlier picks. For
        // example, with four entries the fourth pick must be the one unused index, and each draw
        // hits it with chance 1 in 4.
        if (ads.size()>3){
            thirdAdIndex = randomAdIndex();
            while (firstAdIndex == thirdAdIndex || secondAdIndex == thirdAdIndex)
                thirdAdIndex = randomAdIndex();
            AdLogoLoader.loadAppLogo(ivAds3,ads.get(thirdAdIndex).getAppLogo(),ads.get(thirdAdIndex).getAppName(),tvAds3,this);
            fourthAdIndex = randomAdIndex();
            while (firstAdIndex == fourthAdIndex || secondAdIndex == fourthAdIndex|| thirdAdIndex == fourthAdIndex)
                fourthAdIndex = randomAdIndex();
            AdLogoLoader.loadAppLogo(ivAds4,ads.get(fourthAdIndex).getAppLogo(),ads.get(fourthAdIndex).getAppName(),tvAds4,this);
        }

        // The layout depends on list size: four or more entries show both rows, exactly two show
        // the first row only, and any other size (0, 1 or 3) hides the whole ad area.
        if (ads.size()>3){
            llHorizontal1.setVisibility(View.VISIBLE);
            llHorizontal2.setVisibility(View.VISIBLE);
        }else if (ads.size()==2){
            llHorizontal1.setVisibility(View.VISIBLE);
            llHorizontal2.setVisibility(View.GONE);
        }else {
            rlAdLayout.setVisibility(View.GONE);
            llHorizontal1.setVisibility(View.VISIBLE);
            llHorizontal2.setVisibility(View.GONE);
        }
        // All four animations start even when their rows are hidden.
        ivAds1.startAnimation(ad1Animation);
        ivAds4.startAnimation(ad4Animation);
        ivAds2.startAnimation(ad2Animation);
        ivAds3.startAnimation(ad3Animation);
    }

    public int randomAdIndex(){
        // Equivalent to nextInt(ads.size()). For example, five ads give max 4 and a result from 0
        // to 4. An empty list would give nextInt a bound of 0, which Random rejects, so callers
        // check the size first.
        int min = 0;
        int max = ads.size()-1;
        Random random = new Random();
        return random.nextInt((max - min) + 1) + min;
    }
}
