/*
 * Shows a full-screen, landscape collage of the chosen videos in a ThirdCollageFragment placed in
 * flContainer. The fragment is rebuilt whenever the layout count or the selection changes. The
 * first list and ids come from the launching intent, and showCollage packs them with a count into
 * new fragment arguments that replace whatever collage is shown. Layout icons pick counts 1 to 4.
 * openVideoGallery hands the current selection to VideoGalleryActivity and saves the count, so
 * onActivityResult can rebuild the collage with the returned list. Leaving the foreground pauses
 * playback; a back press or a new layout releases the players.
 */
package com.symedor.multivideoplayer.activities;

import android.animation.LayoutTransition;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.symedor.multivideoplayer.R;
import com.symedor.multivideoplayer.datalayers.model.AllVideoDataModel;
import com.symedor.multivideoplayer.fragments.ThirdCollageFragment;

import app.media.ui.AppUtils;
import app.media.ui.DecayInterpolator;
import app.media.ui.listeners.SplashListener;

import java.util.ArrayList;

/**
 * Hosts a ThirdCollageFragment that plays up to three selected videos side by side. The grid
 * icons pick one of the layouts.
 */
public class ThreePlayerActivity extends BaseActivity {

    @BindView(R.id.ivGrid)
    ImageView ivGrid;
    @BindView(R.id.ivThreeFirst)
    ImageView ivThreeFirst;
    @BindView(R.id.ivThreeSecond)
    ImageView ivThreeSecond;
    @BindView(R.id.ivThreeThird)
    ImageView ivThreeThird;
    @BindView(R.id.ivThreeForth)
    ImageView ivThreeForth;
    @BindView(R.id.flContainer)
    FrameLayout flContainer;
    @BindView(R.id.clGridView)
    ConstraintLayout clGridView;
    @BindView(R.id.clMain)
    ConstraintLayout clMain;
    @BindView(R.id.ivPlayAll)
    ImageView ivPlayAll;
    @BindView(R.id.ivMuteAll)
    ImageView ivMuteAll;

    /**
     * Ids of the chosen videos; onCreate and each gallery result replace this list, so the empty
     * starting list is never shown.
     */
    private ArrayList<Integer> selectedIds = new ArrayList<>();
    private ArrayList<AllVideoDataModel> selectedVideos;
    /**
     * Grid count saved just before the gallery opens and reused when its result returns.
     */
    private int pendingCount;

    // The fragment reads "count", "selectedList" and "selectedListId" from its arguments.
    private void showCollage(int count) {
        ThirdCollageFragment fragment = new ThirdCollageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("count", count);
        bundle.putSerializable("selectedList", selectedVideos);
        bundle.putIntegerArrayList("selectedListId", selectedIds);
        fragment.setArguments(bundle);
        // replace drops any previous collage in the container. commit is asynchronous, so
        // getCollage finds the new fragment only after the transaction has run.
        getSupportFragmentManager().beginTransaction().replace(flContainer.getId(), fragment).commit();
    }

    private ThirdCollageFragment getCollage() {
        // Returns null before the first transaction has run or once no fragment sits in the
        // container.
        return (ThirdCollageFragment) getSupportFragmentManager().findFragmentById(flContainer.getId());
    }

    private void pauseCollage() {
        ThirdCollageFragment collageFragment = getCollage();
        // The null check covers a pause or stop that arrives before any collage exists.
        if (collageFragment != null) {
            collageFragment.pauseAll();
            collageFragment.showPlayAllIcon();
        }
    }

    private void animatePlayAll() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.bounce);
        animation.setInterpolator(new DecayInterpolator(0.2, 20));
        ivPlayAll.startAnimation(animation);
    }

    /**
     * Shows or hides all four layout-choice icons together.
     */
    private void setImageVisibilities(int visibility) {
        ivThreeFirst.setVisibility(visibility);
        ivThreeSecond.setVisibility(visibility);
        ivThreeThird.setVisibility(visibility);
        ivThreeForth.setVisibility(visibility);
    }

    public void openVideoGallery() {
        ThirdCollageFragment collageFragment = getCollage();
        // With no collage, nothing opens, so the gallery always receives the collage's current
        // selection.
        if (collageFragment != null) {
            Intent intent = new Intent(this, VideoGalleryActivity.class);
            // The gallery is limited to three picks, and request code 500 below is the one
            // onActivityResult matches.
            intent.putExtra("maxSelectionCount", 3);
            intent.putExtra("sreenName", "threePlayer");
            intent.putExtra("selectedList", collageFragment.getVideoModels());
            intent.putIntegerArrayListExtra("selectedListId", collageFragment.getSelectedIds());
            intent.putExtra("removeVideoPosition", collageFragment.getRemovedPosition());
            intent.putExtra("videoStatus", collageFragment.getLastAction());
            // The collage reopens with the same count when the gallery returns.
            pendingCount = collageFragment.getGridCount();
            startActivityForResult(intent, 500);
        }
    }

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_three_player;
    }

    @Override
    protected SplashListener getConsentListener() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLayoutTransition returns null unless clMain enables layout-change animation in its
        // layout, so this line needs that setting; CHANGE_APPEARING animates siblings as the icons
        // appear.
        clMain.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGE_APPEARING);
        AppUtils.setFullScreen(this);
        // Sensor landscape allows either landscape direction but never portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        // The videos arrive as the Serializable "uriList" extra. If "selectedListId" is absent,
        // selectedIds becomes null in place of the empty default.
        selectedVideos = (ArrayList<AllVideoDataModel>) getIntent().getSerializableExtra("uriList");
        selectedIds = getIntent().getIntegerArrayListExtra("selectedListId");
        animatePlayAll();
        // Starts with count 0, before any layout icon has been picked.
        showCollage(0);
    }

    @OnClick({R.id.ivThreeFirst, R.id.ivThreeSecond, R.id.ivThreeThird, R.id.ivThreeForth, R.id.ivGrid})
    public void itemClick(View view) {
        int count;
        // Each layout icon maps to a count, from ivThreeFirst as 1 to ivThreeForth as 4; any other
        // id is ivGrid.
        switch (view.getId()) {
            case R.id.ivThreeFirst:
                count = 1;
                break;
            case R.id.ivThreeSecond:
                count = 2;
                break;
            case R.id.ivThreeThird:
                count = 3;
                break;
            case R.id.ivThreeForth:
                count = 4;
                break;
            default:
                // The grid icon only toggles the four icons, judged by whether the first one is
                // visible, and rebuilds nothing.
                setImageVisibilities(ivThreeFirst.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                return;
        }
        // The old collage's players are released before the new layout replaces it.
        getCollage().releaseAllPlayers();
        setImageVisibilities(View.GONE);
        animatePlayAll();
        // The new collage reuses the current selectedVideos and selectedIds with the chosen count.
        showCollage(count);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the presence of data is checked, not resultCode; a return with no data keeps the
        // current collage.
        if (requestCode == 500 && data != null) {
            selectedVideos = (ArrayList<AllVideoDataModel>) data.getSerializableExtra("uriList");
            selectedIds = data.getIntegerArrayListExtra("selectedListId");
            // Rebuilds with the count saved in openVideoGallery; for example, a two-video layout
            // is still two after the gallery returns.
            showCollage(pendingCount);
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity, but the fragment is still attached, so its players can
        // still be released afterwards.
        super.onBackPressed();
        ThirdCollageFragment collageFragment = getCollage();
        if (collageFragment != null) {
            collageFragment.releaseAllPlayers();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback pauses whenever the screen leaves the foreground, and again on stop.
        pauseCollage();
    }

    @Override
    protected void onStop() {
        super.onStop();
        pauseCollage();
    }
}
