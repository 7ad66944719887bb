/*
 * Hosts a landscape, full-screen collage of up to four videos shown by a FourCollageFragment in
 * flContainer. Video lists arrive as intent extras at start and from the gallery's result later.
 * showCollage passes them, with a layout count, to a new fragment that replaces the current one.
 * The four picker images choose counts 1 to 4, and the old fragment's players are released first
 * each time. openVideoGallery saves the current count so the result can rebuild the same layout,
 * and pause, stop and back events pause or release the fragment's players.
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
import com.symedor.multivideoplayer.fragments.FourCollageFragment;

import app.media.ui.AppUtils;
import app.media.ui.DecayInterpolator;
import app.media.ui.listeners.SplashListener;

import java.util.ArrayList;

public class ForthPlayerActivityNew extends BaseActivity {

    @BindView(R.id.clMain)
    ConstraintLayout clMain;
    @BindView(R.id.clGridView)
    ConstraintLayout clGridView;
    @BindView(R.id.ivFourFirst)
    ImageView ivFourFirst;
    @BindView(R.id.ivFourSecond)
    ImageView ivFourSecond;
    @BindView(R.id.ivFourThird)
    ImageView ivFourThird;
    @BindView(R.id.ivFourForth)
    ImageView ivFourForth;
    @BindView(R.id.flContainer)
    FrameLayout flContainer;
    @BindView(R.id.ivGrid)
    ImageView ivGrid;
    @BindView(R.id.ivPlayAll)
    ImageView ivPlayAll;
    @BindView(R.id.ivMuteAll)
    ImageView ivMuteAll;

    /**
     * Looked up again from the fragment manager before each use, because showCollage swaps
     * fragments.
     */
    private FourCollageFragment collageFragment;
    /**
     * Replaced by the intent or result extras, and becomes null when that extra is absent.
     */
    private ArrayList<Integer> selectedIds= new ArrayList<>();
    private ArrayList<AllVideoDataModel> selectedVideos;
    /**
     * Layout count saved by openVideoGallery and used by onActivityResult to rebuild the collage
     * with the same count.
     */
    private int pendingCount;

    private void showCollage(int count) {
        // Each call builds a new fragment that takes the count and both lists as arguments.
        // replace discards whatever fragment the container held.
        Fragment fragment = new FourCollageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("count", count);
        bundle.putSerializable("selectedList", selectedVideos);
        bundle.putIntegerArrayList("selectedListId", selectedIds);
        fragment.setArguments(bundle);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(flContainer.getId(), fragment);
        // commit is asynchronous, so findFragmentById can return the old fragment until the
        // transaction runs.
        ft.commit();
    }
    private void pauseCollage() {
        // The null check covers lifecycle calls made before any fragment is attached. Pausing also
        // asks the fragment to show its play-all icon.
        collageFragment = (FourCollageFragment) getSupportFragmentManager().findFragmentById(flContainer.getId());
        if (collageFragment != null) {
            collageFragment.pauseAll();
            collageFragment.showPlayAllIcon();
        }
    }
    private void stopCollage() {
        // Expects a fragment in flContainer; setupScreen places one at start, before any picker
        // click.
        collageFragment = (FourCollageFragment) getSupportFragmentManager().findFragmentById(flContainer.getId());
        collageFragment.releasePlayers();
    }
    private void animatePlayAll() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.bounce);
        // The bounce resource plays with a DecayInterpolator built from these decay and frequency
        // values.
        double decay = 0.2;
        double frequency = 20;
        animation.setInterpolator(new DecayInterpolator(decay, frequency));
        ivPlayAll.startAnimation(animation);
    }
    private void setImageVisibilities(int first, int second, int third, int fourth) {
        ivFourFirst.setVisibility(first);
        ivFourSecond.setVisibility(second);
        ivFourThird.setVisibility(third);
        ivFourForth.setVisibility(fourth);
    }
    private void readIntentExtras() {
        if (getIntent() != null) {
            // Unchecked cast: the extra is expected to hold an ArrayList of AllVideoDataModel.
            selectedVideos = (ArrayList<AllVideoDataModel>) getIntent().getSerializableExtra("uriList");
            selectedIds = getIntent().getIntegerArrayListExtra("selectedListId");
        }
    }

    private void setupScreen() {
        // CHANGE_APPEARING animates sibling views when a child, such as a picker image, appears.
        clMain.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGE_APPEARING);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AppUtils.setFullScreen(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        // The extras must be read before showCollage(0) so the first fragment receives them.
        readIntentExtras();
        animatePlayAll();
        showCollage(0);
    }

    public void openVideoGallery() {
        collageFragment = (FourCollageFragment) getSupportFragmentManager().findFragmentById(flContainer.getId());
        if(collageFragment!=null) {
            Intent intent = new Intent(this, VideoGalleryActivity.class);
            // The gallery allows four picks. The current list, ids, removed position and last
            // action come from the fragment so the gallery can continue from that state. Request
            // code 500 is matched in onActivityResult.
            intent.putExtra("maxSelectionCount", 4);
            intent.putExtra("sreenName", "fourPlayer");
            intent.putExtra("selectedList", collageFragment.getDataModels());
            intent.putIntegerArrayListExtra("selectedListId", collageFragment.getSelectedIds());
            intent.putExtra("removeVideoPosition", collageFragment.getRemovedPosition());
            intent.putExtra("videoStatus", collageFragment.getLastAction());
            pendingCount = collageFragment.getVideoCount();
            startActivityForResult(intent, 500);
        }
    }

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_forth_player;
    }

    @Override
    protected SplashListener getConsentListener() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupScreen();
    }

    @OnClick({R.id.ivFourFirst, R.id.ivFourSecond, R.id.ivFourThird, R.id.ivFourForth, R.id.ivGrid})
    public void itemClick(View view) {
        switch (view.getId()) {
            case R.id.ivFourFirst:
                stopCollage();
                // Every picker choice stops the current players, hides the picker images and
                // restarts the play-all bounce before loading a fragment with that count.
                setImageVisibilities(View.GONE,View.GONE,View.GONE,View.GONE);
                animatePlayAll();
                showCollage(1);
                break;
            case R.id.ivFourSecond:
                stopCollage();
                setImageVisibilities(View.GONE,View.GONE,View.GONE,View.GONE);
                animatePlayAll();
                showCollage(2);
                break;
            case R.id.ivFourThird:
                stopCollage();
                setImageVisibilities(View.GONE,View.GONE,View.GONE,View.GONE);
                animatePlayAll();
                showCollage(3);
                break;
            case R.id.ivFourForth:
                stopCollage();
                setImageVisibilities(View.GONE,View.GONE,View.GONE,View.GONE);
                animatePlayAll();
                showCollage(4);
                break;
            case R.id.ivGrid:
                // ivFourFirst's visibility stands for all four images, because
                // setImageVisibilities is the only code that changes them and it sets all four
                // together.
                if (ivFourFirst.getVisibility() == View.VISIBLE){
                    setImageVisibilities(View.GONE,View.GONE,View.GONE,View.GONE);
                }else {
                    setImageVisibilities(View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode is not checked. A gallery closed without data leaves both lists and the
        // current fragment in place.
        if (requestCode == 500 && data != null) {
            try {
                // The old lists are cleared and the fields then take the gallery's lists. Any
                // exception here, such as from a null list, is swallowed and the current collage
                // stays.
                selectedVideos.clear();
                selectedIds.clear();
                selectedVideos = (ArrayList<AllVideoDataModel>) data.getSerializableExtra("uriList");
                selectedIds = data.getIntegerArrayListExtra("selectedListId");
                showCollage(pendingCount);
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onBackPressed() {
        // The inherited back handling runs first; the players are then released and the video list
        // is emptied.
        super.onBackPressed();
        collageFragment = (FourCollageFragment) getSupportFragmentManager().findFragmentById(flContainer.getId());
        if (collageFragment != null) {
            collageFragment.releasePlayers();
        }
        selectedVideos.clear();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onPause and onStop both pause every player and show the play-all icon, so playback does
        // not continue when the screen is hidden.
        pauseCollage();
    }

    @Override
    protected void onStop() {
        super.onStop();
        pauseCollage();
    }
}
