/*
 * Hosts one SinglePlayerFragment in flContainer, full screen and in landscape. It plays the videos
 * from the "uriList" extra, with their ids taken from "selectedListId". openGallery hands the
 * fragment's current selection to VideoGalleryActivity; the result replaces the lists and a new
 * fragment is built from them. Pausing or stopping the activity pauses the fragment's players, and
 * back releases them.
 */
package com.symedor.multivideoplayer.activities;

import android.animation.LayoutTransition;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.symedor.multivideoplayer.R;
import com.symedor.multivideoplayer.datalayers.model.AllVideoDataModel;
import com.symedor.multivideoplayer.fragments.SinglePlayerFragment;

import app.media.ui.listeners.SplashListener;
import app.media.ui.AppUtils;

import java.util.ArrayList;

public class SinglePlayerActivity extends BaseActivity {

    /**
     * readIntentData and onActivityResult replace this list rather than fill it, so it becomes
     * null if the extra is absent.
     */
    private ArrayList<AllVideoDataModel> videoList = new ArrayList<>();
    private ArrayList<Integer> selectedIds = new ArrayList<>();
    /**
     * Looked up again with findFragmentById before each use, because showPlayerFragment creates an
     * instance that is not stored here.
     */
    private SinglePlayerFragment playerFragment;

    @BindView(R.id.flContainer)
    FrameLayout flContainer;
    @BindView(R.id.clMain)
    ConstraintLayout clMain;

    private void showPlayerFragment() {
        SinglePlayerFragment playerFragment = new SinglePlayerFragment();
        Bundle args = new Bundle();
        args.putSerializable("selectedList", videoList);
        args.putIntegerArrayList("selectedListId", selectedIds);
        playerFragment.setArguments(args);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace removes any earlier player fragment from the container, so each new selection
        // swaps out the old player.
        fragmentTransaction.replace(flContainer.getId(), playerFragment);
        // commit is asynchronous, so findFragmentById can still return the earlier fragment until
        // the transaction has run.
        fragmentTransaction.commit();
    }

    private void pausePlayerFragment() {
        playerFragment = (SinglePlayerFragment) getSupportFragmentManager().findFragmentById(flContainer.getId());
        if (playerFragment != null) {
            playerFragment.pauseAllPlayers();
        }
    }

    private void readIntentData() {
        if (getIntent() != null) {
            // The unchecked cast relies on the sender putting an ArrayList of AllVideoDataModel in
            // "uriList".
            videoList = (ArrayList<AllVideoDataModel>) getIntent().getSerializableExtra("uriList");
            selectedIds = getIntent().getIntegerArrayListExtra("selectedListId");
        }
    }

    private void initView() {
        // getLayoutTransition is null unless the layout sets animateLayoutChanges.
        clMain.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGE_APPEARING);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AppUtils.setFullScreen(this);
        // Follows the sensor between the two landscape directions, so the device can be turned
        // either way round.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        readIntentData();
        showPlayerFragment();
    }

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_single_player_new;
    }

    @Override
    protected SplashListener getConsentListener() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        initView();
    }

    public void openGallery() {
        playerFragment = (SinglePlayerFragment) getSupportFragmentManager().findFragmentById(flContainer.getId());
        if (playerFragment != null) {
            Intent intent = new Intent(SinglePlayerActivity.this, VideoGalleryActivity.class);
            // A limit of 1 lets the gallery pick a single video. The fragment's selection,
            // position and pending action go with it so the gallery can act on them.
            intent.putExtra("maxSelectionCount", 1);
            intent.putExtra("sreenName", "singlePlayer");
            intent.putExtra("selectedList", playerFragment.getSelectedVideos());
            intent.putIntegerArrayListExtra("selectedListId", playerFragment.getSelectedVideoIds());
            intent.putExtra("removeVideoPosition", playerFragment.getSelectedPosition());
            intent.putExtra("videoStatus", playerFragment.getPendingAction());
            // onActivityResult matches on request code 500.
            startActivityForResult(intent, 500);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A gallery closed without data leaves the list and the current fragment in place.
        try {
            if (requestCode == 500 && data != null) {
                // The old lists are emptied before the lists from the result replace them.
                videoList.clear();
                selectedIds.clear();
                videoList = (ArrayList<AllVideoDataModel>) data.getSerializableExtra("uriList");
                selectedIds = data.getIntegerArrayListExtra("selectedListId");
                showPlayerFragment();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onBackPressed() {
        // The players are released after the superclass handles back, and then the list is
        // emptied.
        super.onBackPressed();
        playerFragment = (SinglePlayerFragment) getSupportFragmentManager().findFragmentById(flContainer.getId());
        if (playerFragment != null) {
            playerFragment.releasePlayers();
        }
        videoList.clear();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onPause and onStop both pause the players, so playback stops whenever the screen is
        // covered or left.
        pausePlayerFragment();
    }

    @Override
    protected void onStop() {
        super.onStop();
        pausePlayerFragment();
    }
}
