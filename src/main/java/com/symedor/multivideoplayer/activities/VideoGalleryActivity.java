/*
 * Lets the user pick videos from the device's folders and returns the picked list to the calling
 * activity. On creation it restores any earlier selection passed in the launching intent, loads
 * the folders with a background task and lists them. Tapping a folder opens VideoDataFragment in
 * the container with the current selection and limit. The selection is kept in two parallel lists,
 * one of models and one of ids, which addSelectedVideo and onVideoDelete keep aligned by index.
 * The done button returns the selection with RESULT_OK once the limit is met, while back from the
 * folder list returns the initial selection with RESULT_CANCELED.
 */
package com.symedor.multivideoplayer.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.symedor.multivideoplayer.R;
import com.symedor.multivideoplayer.adapters.AllVideoAdapter;
import com.symedor.multivideoplayer.adapters.SelectedVideoAdapter;
import com.symedor.multivideoplayer.datalayers.model.AllVideoDataModel;
import com.symedor.multivideoplayer.fragments.VideoDataFragment;
import com.symedor.multivideoplayer.utils.view.CustomRecyclerView;

import app.code.utils.interfaces.OnFolderClickListener;
import app.code.utils.interfaces.OnVideoDeleteListener;
import app.media.ui.listeners.SplashListener;
import app.media.ui.tasks.LoadMediaTask;
import app.media.common.utils.AdHelper;
import app.media.ui.VideoLoader;

import java.util.ArrayList;

public class VideoGalleryActivity extends BaseActivity implements OnFolderClickListener, OnVideoDeleteListener, SplashListener {
    @BindView(R.id.rvSelectedImageVideo)
    CustomRecyclerView rvSelectedImageVideo;
    @BindView(R.id.rvVideoSelect)
    CustomRecyclerView rvVideoSelect;
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;
    @BindView(R.id.pbProgress)
    ProgressBar pbProgress;
    @BindView(R.id.tbMain)
    Toolbar tbMain;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;

    /**
     * Adapter for the strip of already selected videos; it has to exist before readIntentExtras
     * runs, because that method pushes a restored list into it.
     */
    private SelectedVideoAdapter selectedAdapter;
    private ArrayList<AllVideoDataModel> allVideos = new ArrayList<>();
    /**
     * selectedVideos and selectedVideoIds are parallel: entry i in one matches entry i in the
     * other, which onVideoDelete relies on when it removes by position.
     */
    public ArrayList<AllVideoDataModel> selectedVideos = new ArrayList<>();
    public ArrayList<Integer> selectedVideoIds = new ArrayList<>();
    /**
     * Snapshot of the selection as it arrived in the intent, handed back unchanged when the user
     * backs out.
     */
    public ArrayList<AllVideoDataModel> initialSelectedVideos = new ArrayList<>();
    public ArrayList<Integer> initialSelectedVideoIds = new ArrayList<>();
    private int maxSelectionCount;
    /**
     * Running count of selected items; onVideoDelete lowers it by one for each removal.
     */
    public int selectedCount = 0;
    private boolean isDataFragmentShowing = false;

    //region LIFECYCLE
    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_video_gallery;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializeScreen();
    }
    //endregion LIFECYCLE

    //region INIT

    /**
     * Common method to initialize all objects
     */
    private void initializeScreen() {
        //Setup selected videos recycler
        setupSelectedVideoList();
        //Read intent extras from bundle
        readIntentExtras();
        //Setup toolbar of the activity
        setupToolbar();
        //Load all videos from device
        loadAllVideos();
        //Display the ads
        AdHelper.loadBannerAd(rlAds, this);
    }

    /**
     * Loading all videos
     */
    @SuppressLint("StaticFieldLeak")
    private void loadAllVideos() {
        // The task is given the progress bar and a VideoLoader built on this activity, and it
        // delivers its folder list to onPostExecute.
        new LoadMediaTask(pbProgress, "folder", 0) {
            @Override
            protected void onPostExecute(ArrayList<AllVideoDataModel> allFolders) {
                super.onPostExecute(allFolders);
                ProgressBar pbProgress = VideoGalleryActivity.this.pbProgress;
                // pbProgress becomes null when the view binding is unbound, so this check skips
                // all view work after unbind, and in that case allVideos is left unchanged.
                if (pbProgress != null) {
                    pbProgress.setVisibility(View.GONE);
                    allVideos = allFolders;
                    populateAllVideoList();
                }
            }
        }.execute(new VideoLoader(this));
    }

    /**
     * Retrieve all the values coming from calling activity
     */
    private void readIntentExtras() {
        if (getIntent() != null) {
            // If the extra is missing, the limit defaults to 1.
            maxSelectionCount = getIntent().getIntExtra("maxSelectionCount", 1);
            // For any screen name other than mainScreen, the selection lists are taken from the
            // intent and replace the empty defaults.
            if (!getIntent().getStringExtra("sreenName").equalsIgnoreCase("mainScreen")) {
                selectedVideos = (ArrayList<AllVideoDataModel>) getIntent().getSerializableExtra("selectedList");
                selectedVideoIds = getIntent().getIntegerArrayListExtra("selectedListId");
                // The incoming selection is copied so onBackPressed can return it even after the
                // live lists have been edited.
                if (!selectedVideos.isEmpty()) {
                    initialSelectedVideos.addAll(selectedVideos);
                    initialSelectedVideoIds.addAll(selectedVideoIds);
                }
                selectedCount = selectedVideos.size();
                // The selected strip is shown only when the restored list has entries.
                if (selectedVideos.size() != 0) {
                    selectedAdapter.setVideos(selectedVideos);
                    rvSelectedImageVideo.setVisibility(View.VISIBLE);
                }else{
                    rvSelectedImageVideo.setVisibility(View.GONE);
                }
            }
        }
    }
    //endregion INIT

    //region DYNAMIC DATA


    /**
     * Show data fragment for showing more detail of the folder
     *
     * @param folderId selected folder ID
     * @param maxCount maximum limit of selection
     */
    private void showDataFragment(int folderId, int maxCount) {
        VideoDataFragment videoDataFragment = new VideoDataFragment();
        Bundle args = new Bundle();
        args.putInt("bucketId", folderId);
        args.putInt("maxSelectionCount", maxCount);
        // The current selection lists are passed so the fragment starts from the picks made so
        // far.
        args.putSerializable("selectedList", selectedVideos);
        args.putIntegerArrayList("selectedListId", selectedVideoIds);
        videoDataFragment.setArguments(args);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(container.getId(), videoDataFragment);
        // Adding the fragment to the back stack makes back pop it and return to the folder list
        // instead of closing the activity.
        fragmentTransaction.addToBackStack("Data");
        fragmentTransaction.commit();
        // Each call registers another listener on the fragment manager, and any back stack change
        // clears isDataFragmentShowing.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                isDataFragmentShowing = false;
            }
        });
    }

    /**
     * Updating the list of All videos
     */
    private void populateAllVideoList() {
        AllVideoAdapter adapter = new AllVideoAdapter(allVideos, this, this);
        // The recycler is given llEmptyViewMain and the not-found text to show when the folder
        // list is empty.
        rvVideoSelect.setEmptyView(llEmptyViewMain);
        rvVideoSelect.setEmptyData(getString(R.string.video_not_found), false);
        rvVideoSelect.setAdapter(adapter);

    }

    /**
     * This method is for preparing selected video lists
     */
    private void setupSelectedVideoList() {
        selectedAdapter = new SelectedVideoAdapter(selectedVideos, this, this);
        rvSelectedImageVideo.setAdapter(selectedAdapter);
    }
    //endregion DYNAMIC DATA

    //region HELPER
    /**
     * Method to set up toolbar attributes
     */
    private void setupToolbar() {
        tbMain.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(tbMain);
        tvToolbarTitle.setText(getString(R.string.title_activity_video_selection));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        tbMain.setNavigationOnClickListener(view -> onBackPressed());
    }

    /**
     * Add selected video to selection list
     * @param data Selected video object
     */
    public void addSelectedVideo(AllVideoDataModel data) {
        // The model and its id are appended together so the two lists stay aligned.
        selectedVideos.add(data);
        selectedVideoIds.add(data.getId());
        if (selectedVideos.size() != 0) {
            rvSelectedImageVideo.setVisibility(View.VISIBLE);
        }
        selectedAdapter.setVideos(selectedVideos);
    }

    @Override
    public void onFolderClick(int bucketId) {
        showDataFragment(bucketId, maxSelectionCount);
    }
    //endregion HELPER

    //region CALLBACKS
    @OnClick(R.id.fabDoneSelection)
    public void fabClick(View view) {
        // Done is refused while both lists hold fewer than maxSelectionCount items; for example,
        // with a limit of 3, two picks show the toast and three picks return the result.
        if (selectedVideoIds.size() < maxSelectionCount && selectedVideos.size() < maxSelectionCount) {
            Toast toast;
            // Chooses the singular or plural message, and both are formatted with the limit.
            if(maxSelectionCount == 1){
                toast = Toast.makeText(this,getString(R.string.single_selection, maxSelectionCount), Toast.LENGTH_SHORT);
            }else{
                toast = Toast.makeText(this,getString(R.string.multiple_selection,maxSelectionCount),Toast.LENGTH_SHORT);
            }
            toast.setGravity(Gravity.CENTER,0,0);
            toast.show();
        } else {


            Intent returnIntent = new Intent();
            // The result uses the key uriList for the models and the same selectedListId key for
            // the ids that the caller used to pass them in.
            returnIntent.putExtra("uriList", selectedVideos);
            returnIntent.putExtra("selectedListId", selectedVideoIds);
            setResult(Activity.RESULT_OK, returnIntent);
            finish();
        }
    }

    @Override
    public void onVideoDelete(int position, int videoId) {
        // The removed model's counts are lowered first: its global video count only when it is a
        // video, and its selection count in every case.
        if (selectedVideos.get(position).isVideo()) {
            selectedVideos.get(position).setGlobalVideoCount(selectedVideos.get(position).getGlobalVideoCount() - 1);
        }
        selectedCount -= 1;
        selectedVideos.get(position).setSelectionCount(selectedVideos.get(position).getSelectionCount() - 1);
        // Passing an int removes the id by index, which keeps the ids aligned with the model
        // removed next.
        selectedVideoIds.remove(position);
        selectedVideos.remove(selectedVideos.get(position));
        selectedAdapter.setVideos(selectedVideos);
        // A visible VideoDataFragment is refreshed so that its selection state matches the
        // shortened list.
        VideoDataFragment dataFragment = (VideoDataFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        if (dataFragment != null && dataFragment.isVisible()) {
            dataFragment.refresh();
        }
    }

    @Override
    public void onBackPressed() {
        // When the container has no child view, the folder list is showing; if the screen opened
        // with an earlier selection, that original selection is returned as cancelled instead of
        // the edited one. Otherwise the default back handling pops the fragment or closes the
        // activity.
        if (!initialSelectedVideos.isEmpty() && container.getChildCount() == 0) {
            // The launching intent is reused as the result, with the initial lists written over
            // its extras.
            Intent returnIntent = getIntent();
            returnIntent.putExtra("uriList", initialSelectedVideos);
            returnIntent.putExtra("selectedListId", initialSelectedVideoIds);
            setResult(Activity.RESULT_CANCELED, returnIntent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onComplete() {
        // Loads the banner again when the SplashListener completion callback arrives.
        AdHelper.loadBannerAd(rlAds, this);
    }

    @Override
    protected SplashListener getConsentListener() {
        return this;
    }
    //endregion CALLBACKS
}
