/*
 * Shows the videos of one bucket and lets the user pick them, with the selection held by the
 * hosting VideoGalleryActivity. onCreateView reads the bucket, the selection limit and the already
 * chosen ids from the arguments, and onViewCreated starts a background load. When the load ends,
 * the list is given to a new adapter and then merged with the activity's selectedVideos and
 * selectedCount. A tap adds the video to the activity's selection unless the activity-wide count
 * has hit the limit. Each cast to VideoGalleryActivity means the fragment only works inside that
 * activity.
 */
package com.symedor.multivideoplayer.fragments;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.symedor.multivideoplayer.R;
import com.symedor.multivideoplayer.activities.VideoGalleryActivity;
import com.symedor.multivideoplayer.adapters.AllVideoDataAdapter;
import com.symedor.multivideoplayer.datalayers.model.AllVideoDataModel;
import com.symedor.multivideoplayer.utils.view.CustomRecyclerView;

import app.code.utils.interfaces.OnVideoItemClickListener;
import app.media.ui.interfaces.PositionChangeListener;
import app.media.ui.tasks.LoadMediaTask;
import app.media.ui.AppLogger;
import app.media.ui.VideoLoader;

import java.util.ArrayList;
import java.util.Collections;

public class VideoDataFragment extends Fragment implements OnVideoItemClickListener, PositionChangeListener {

    @BindView(R.id.rvData)
    CustomRecyclerView rvData;
    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;
    private int bucketId;
    private AllVideoDataAdapter videoAdapter;
    private ArrayList<AllVideoDataModel> videoList;
    private Toast toast;
    private int maxSelectionCount;
    /**
     * Ids chosen so far, replaced by the "selectedListId" argument in onCreateView. An id may
     * appear more than once, because a video can be picked repeatedly.
     */
    private ArrayList<Integer> selectedIds = new ArrayList<>();

    /**
     * Marks the tapped video and bumps its own pick count, so tapping it twice gives a count of 2.
     * The stored position lets syncSelection put the activity's copy back at the same index later.
     */
    private void selectVideo(int position) {
        videoList.get(position).setSelected(true);
        videoList.get(position).setSelectionCount(videoList.get(position).getSelectionCount() + 1);
        videoList.get(position).setPosition(position);
        // Pre-increments the activity's shared counter and stores the new value: with
        // selectedCount 2, it becomes 3 and this video gets global count 3.
        videoList.get(position).setGlobalVideoCount(++((VideoGalleryActivity) getActivity()).selectedCount);
        ((VideoGalleryActivity) getActivity()).addSelectedVideo(videoList.get(position));
        videoAdapter.setVideos(videoList);
    }

    @SuppressLint("StaticFieldLeak")
    private void loadVideos(int bucketId) {

        ProgressBar progressBar = getActivity().findViewById(R.id.pbProgress);

        // The anonymous subclass of LoadMediaTask receives the loaded list on the main thread.
        AsyncTask<VideoLoader, Integer, ArrayList<AllVideoDataModel>> loadTask = new LoadMediaTask(progressBar, "data", bucketId) {
            @Override
            protected void onPostExecute(ArrayList<AllVideoDataModel> list) {
                super.onPostExecute(list);
                // The fragment may have been detached while the task ran, so the activity and its
                // progress bar are checked before touching any views.
                if (getActivity() != null && getActivity().findViewById(R.id.pbProgress) != null) {
                    getActivity().findViewById(R.id.pbProgress).setVisibility(View.GONE);
                    videoList = list;
                    // setupAdapter must come first, because syncSelection ends by calling
                    // videoAdapter.setVideos.
                    setupAdapter();
                    syncSelection();
                }
            }
        };

        loadTask.execute(new VideoLoader(getContext()));
    }

    /**
     * Checks the activity-wide selectedCount, not just this bucket's picks: with a limit of 4 and
     * selectedCount 4, this returns true and the tap is ignored.
     */
    private boolean isMaxSelectionReached() {
        boolean isMaxSelectionReached = false;
        if (((VideoGalleryActivity) getActivity()).selectedCount >= maxSelectionCount) {
            AppLogger.AnalyticsTracker.log("maxSelection", String.valueOf(maxSelectionCount));
            // Cancels the previous toast so that repeated taps replace it rather than queue up new
            // ones.
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(getContext(), getString(R.string.maximum_selection_error_video, maxSelectionCount), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            isMaxSelectionReached = true;
        }
        return isMaxSelectionReached;
    }

    private void showEmptyView() {
        rvData.setEmptyData(getString(R.string.video_not_found), false);
    }

    /**
     * Builds a new adapter around the current list and this fragment as its click listener, and
     * sets the empty view before the adapter is attached.
     */
    private void setupAdapter() {
        videoAdapter = new AllVideoDataAdapter(videoList, getContext(), selectedIds, this);
        rvData.setEmptyView(llEmptyViewMain);
        showEmptyView();
        rvData.setAdapter(videoAdapter);
    }

    /**
     * Re-applies the activity's selection to the freshly loaded list, then pushes the list to the
     * adapter.
     */
    private void syncSelection() {
        for (AllVideoDataModel model : videoList) {
            // A video with no picks left loses its selected flag.
            if (model.getSelectionCount() == 0) {
                model.setSelected(false);
            }
            if (selectedIds.contains(model.getId())) {
                for (AllVideoDataModel video : ((VideoGalleryActivity) getActivity()).selectedVideos) {
                    if (model.getId() == video.getId()) {
                        video.setGlobalVideoCount(((VideoGalleryActivity) getActivity()).selectedCount);
                        // The pick count is the number of times the id occurs in selectedIds: with
                        // [5, 9, 5], video 5 gets 2.
                        video.setSelectionCount(Collections.frequency(selectedIds, model.getId()));
                        // Replaces the list entry with the activity's own object at the index it
                        // was selected from, so both sides then hold the same instance.
                        videoList.set(video.getPosition(), video);
                    }
                }
            }
        }

        videoAdapter.setVideos(videoList);
    }


    @Override
    public void onVideoItemClick(int itemPosition, int videoId) {
        if (!isMaxSelectionReached()) {
            selectVideo(itemPosition);
        }
    }


    /**
     * Re-syncs with the activity's selection without loading the videos again.
     */
    public void refresh() {
        syncSelection();
    }

    @Override
    public void onPositionChanged(int position) {

    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo_video_data, container, false);
        ButterKnife.bind(this, view);

        bucketId = getArguments().getInt("bucketId");
        maxSelectionCount = getArguments().getInt("maxSelectionCount");
        // This replaces the empty list set at the field, so the adapter and syncSelection work
        // with the caller's list.
        selectedIds = getArguments().getIntegerArrayList("selectedListId");

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts here, after ButterKnife has bound rvData, because the callback hands the
        // list to it.
        loadVideos(bucketId);
    }
}
