/*
 * Hosts a video collage in landscape full screen. The videos and ids passed in the intent feed a
 * DoubleCollageFragment placed in flContainer, first with grid count 1. The grid icons swap in a
 * new fragment with count 2 or 3 after releasing the old one's players. The gallery round trip
 * under request code 500 replaces both lists and rebuilds the fragment with the count recorded
 * when the gallery opened. Every method that acts on the collage looks the fragment up again in
 * flContainer instead of trusting the field.
 */
package com.symedor.multivideoplayer.activities;

import android.animation.LayoutTransition;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.symedor.multivideoplayer.R;
import com.symedor.multivideoplayer.datalayers.model.AllVideoDataModel;
import com.symedor.multivideoplayer.fragments.DoubleCollageFragment;

import app.media.ui.listeners.SplashListener;
import app.media.ui.AppUtils;
import app.media.ui.DecayInterpolator;

import java.util.ArrayList;

/*This Activity is used to set double collage player*/
public class DoublePlayerActivity
        extends BaseActivity
        implements SplashListener {

    @BindView(R.id.ivGridSelection)
    ImageView ivGridSelection;
    @BindView(R.id.ivFirstGird)
    ImageView ivFirstGird;
    @BindView(R.id.ivSecondGird)
    ImageView ivSecondGird;
    @BindView(R.id.flContainer)
    FrameLayout flContainer;
    @BindView(R.id.clMain)
    ConstraintLayout clMain;
    @BindView(R.id.ivPlayAll)
    ImageView ivPlayAll;
    @BindView(R.id.ivMuteAll)
    ImageView ivMuteAll;

    /**
     * Both lists are replaced wholesale by readIntentExtras and onActivityResult rather than
     * edited, and each showCollageFragment call passes the current pair to the new fragment.
     */
    private ArrayList<AllVideoDataModel> selectedVideos = new ArrayList<>();
    private ArrayList<Integer> selectedVideoIds = new ArrayList<>();
    private DoubleCollageFragment collageFragment;
    /**
     * Video count of the collage at the moment the gallery opened. onActivityResult reuses it as
     * the grid count, so a three-video collage comes back with count 3.
     */
    private int selectionCount;

    /**
     * Show Collage Fragment on Screen using Fragment.<br>
     */
    private void showCollageFragment(int gridCount) {

        // This local shadows the field, so the field keeps whatever the last lookup found until
        // the next one.
        Fragment collageFragment = new DoubleCollageFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("count", gridCount);
        arguments.putSerializable("selectedList", selectedVideos);
        arguments.putIntegerArrayList("selectedListId", selectedVideoIds);
        collageFragment.setArguments(arguments);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(flContainer.getId(), collageFragment);
        transaction.commit();
    }

    /**
     * Called when the Activity pauses or stops.<br>
     */
    private void saveCollageState() {
        // The null check covers the case where no fragment has been placed in flContainer yet.
        collageFragment = (DoubleCollageFragment) getSupportFragmentManager().findFragmentById(flContainer.getId());
        if (collageFragment != null) {
            collageFragment.pauseAll();
            collageFragment.showPlayAllIcon();
        }
    }

    /**
     * Stops the videos of the current collage.<br>
     */
    private void stopCollageFragment() {
        // Called before a grid switch, so the outgoing collage frees its players before replace
        // drops it.
        collageFragment = (DoubleCollageFragment) getSupportFragmentManager().findFragmentById(flContainer.getId());
        collageFragment.releasePlayers();
    }

    /**
     * Plays the bounce animation on the play-all icon.
     */
    private void playBounceAnimation() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.bounce);
        DecayInterpolator interpolator = new DecayInterpolator(0.2, 20);
        animation.setInterpolator(interpolator);
        ivPlayAll.startAnimation(animation);
    }

    /**
     * Change the visibility of Grid Icons on screen.
     */
    private void setGridVisibility(int firstGridVisibility, int secondGridVisibility) {
        ivFirstGird.setVisibility(firstGridVisibility);
        ivSecondGird.setVisibility(secondGridVisibility);
    }

    /**
     * Read all video Extras which come from other Activities.
     */
    private void readIntentExtras() {
        if (getIntent() != null) {
            selectedVideos = (ArrayList) getIntent().getSerializableExtra("uriList");
            selectedVideoIds = getIntent().getIntegerArrayListExtra("selectedListId");
        }
    }

    private void initView() {
        // clMain must already have a LayoutTransition, for example from the layout, because
        // getLayoutTransition returns null otherwise and this line would throw.
        clMain.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGE_APPEARING);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AppUtils.setFullScreen(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        readIntentExtras();
        playBounceAnimation();
        // The first collage always starts with grid count 1, whatever number of videos was passed
        // in.
        this.showCollageFragment(1);
    }

    /**
     * Opens the video gallery to change the videos of the current collage.
     */
    public void openVideoGallery() {
        // The gallery receives the fragment's current videos, ids, last position and last action,
        // along with a maximum selection count of 2.
        collageFragment = (DoubleCollageFragment) getSupportFragmentManager().findFragmentById(flContainer.getId());
        if (collageFragment != null) {
            Intent intent = new Intent(this, VideoGalleryActivity.class);
            intent.putExtra("maxSelectionCount", 2);
            intent.putExtra("sreenName", "doublePlayer");
            intent.putExtra("selectedList", collageFragment.getVideoModels());
            intent.putIntegerArrayListExtra("selectedListId", collageFragment.getSelectedIds());
            intent.putExtra("removeVideoPosition", collageFragment.getLastPosition());
            intent.putExtra("videoStatus", collageFragment.getLastAction());
            selectionCount = collageFragment.getVideoCount();
            startActivityForResult(intent, 500);
        }
    }

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_double_player;
    }

    @Override
    protected SplashListener getConsentListener() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked. A gallery closed without data leaves both lists and the
        // current collage as they are.
        if (requestCode == 500 && data != null) {
            try {
                // Exceptions here are swallowed, so a bad result skips the rebuild and leaves the
                // current fragment on screen.
                selectedVideos.clear();
                selectedVideoIds.clear();
                selectedVideos = (ArrayList) data.getSerializableExtra("uriList");
                selectedVideoIds = data.getIntegerArrayListExtra("selectedListId");
                this.showCollageFragment(selectionCount);

            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment is looked up after super.onBackPressed, and its players are released only
        // if one is still found in flContainer.
        super.onBackPressed();
        collageFragment = (DoubleCollageFragment) getSupportFragmentManager().findFragmentById(flContainer.getId());
        if (collageFragment != null) {
            collageFragment.releasePlayers();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs from both onPause and onStop, so whenever the activity leaves the foreground every
        // video is paused and the play-all icon is shown.
        saveCollageState();
    }

    @Override
    protected void onStop() {
        super.onStop();
        saveCollageState();
    }

    /**
     * getConsentListener returns this activity, and this callback does nothing.
     */
    @Override
    public void onComplete() {

    }

    /**
     * Perform Action on Views when clicked
     *
     * @param view View
     */
    @OnClick({R.id.ivGridSelection, R.id.ivFirstGird, R.id.ivSecondGird})
    public void itemClick(View view) {
        switch (view.getId()) {

            /*this method is used to hide show girds when user click on grid views*/
            case R.id.ivGridSelection:
                // Only the first icon's visibility is checked. Both icons are always set together,
                // so it stands for the pair.
                if (ivFirstGird.getVisibility() == View.VISIBLE) {
                    setGridVisibility(View.GONE, View.GONE);
                } else {
                    setGridVisibility(View.VISIBLE, View.VISIBLE);
                }
                break;

            /*On click of First grid open two video collage*/
            case R.id.ivFirstGird:
                // Order matters: the current players are released before replace removes their
                // fragment, then the icons hide and the bounce replays for the new collage.
                stopCollageFragment();
                setGridVisibility(View.GONE, View.GONE);
                playBounceAnimation();
                showCollageFragment(2);
                break;

            /*On click of Second grid open three video collage*/
            case R.id.ivSecondGird:
                stopCollageFragment();
                setGridVisibility(View.GONE, View.GONE);
                playBounceAnimation();
                showCollageFragment(3);
                break;
        }
    }
}
