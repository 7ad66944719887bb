/*
 * Lets the user pick videos from the device's external media store and returns them to the caller.
 * On create it shows ads, sets up a toolbar whose back arrow cancels, reads the count and activity
 * extras, and queries all external videos newest first. It hands that list to VideoAdapter
 * together with the count and this activity as SelectionListener. Selection callbacks arrive in
 * onVideoSelectionChanged, which edits the static selectedVideos list within the count limit. The
 * done button returns that list as the uriList extra with RESULT_OK, but only once it holds the
 * required count.
 */
package com.symedor.multivideoplayer.activities;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.symedor.multivideoplayer.R;
import com.symedor.multivideoplayer.adapters.VideoAdapter;
import com.symedor.multivideoplayer.interfaces.ActivityContract;
import com.symedor.multivideoplayer.datalayers.model.VideoDetails;
import app.media.common.utils.AdHelper;
import com.symedor.multivideoplayer.utils.SelectionListener;
import app.media.ui.listeners.SplashListener;
import app.media.ui.AppLogger.AnalyticsTracker;
import com.symedor.multivideoplayer.utils.view.CustomRecyclerView;
import com.facebook.ads.NativeAdLayout;

import java.util.ArrayList;

public class VideoSelectionActivity extends BaseActivity implements ActivityContract, SelectionListener {

    /**
     * It is static, so other classes can see it and it outlives the activity. initData replaces it
     * with a new empty list on each creation, dropping any earlier selection.
     */
    public static ArrayList<VideoDetails> selectedVideos;
    /**
     * All queried videos in query order; the positions passed to onVideoSelectionChanged index
     * into this list.
     */
    ArrayList<VideoDetails> videos;
    /**
     * Number of videos the user must pick, read from the count extra; it is 0 when that key is
     * absent, because Bundle.getInt defaults to 0.
     */
    int selectionLimit;
    String activityName;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.ivEnd)
    AppCompatImageView ivEnd;
    @BindView(R.id.tbMain)
    Toolbar tbMain;
    @BindView(R.id.rv_video_select)
    CustomRecyclerView rvVideoSelect;
    @BindView(R.id.fab_done_selection)
    FloatingActionButton fabDoneSelection;
    @BindView(R.id.fb_native_ad_container)
    NativeAdLayout fb_native_ad_container;

    @BindView(R.id.ivEmptyImage)
    AppCompatImageView ivEmptyImage;
    @BindView(R.id.pbLoader)
    ProgressBar pbLoader;
    @BindView(R.id.tvEmptyTitle)
    AppCompatTextView tvEmptyTitle;
    @BindView(R.id.tvEmptyDescription)
    AppCompatTextView tvEmptyDescription;
    @BindView(R.id.btnEmpty)
    AppCompatButton btnEmpty;
    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;

    private Toast toast;

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_video_selection;
    }

    @Override
    protected SplashListener getConsentListener() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setupViews dereferences the view fields, so they must already be bound when
        // super.onCreate returns.
        super.onCreate(savedInstanceState);
        setupViews();
    }

    private void setupViews() {
        AdHelper.showNativeAd(fb_native_ad_container, this);
        if (getIntent() != null) {
            // Only the presence of FROM_START is checked; its value is never read.
            if (getIntent().hasExtra("FROM_START")) {
                AdHelper.showInterstitialAd(this);
            }
        }
        setupToolbar();
        initData();
    }

    private void setupToolbar() {
        tbMain.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(tbMain);

        tvToolbarTitle.setText(getString(R.string.title_activity_video_selection));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The back arrow ends the screen with RESULT_CANCELED and no data, so the caller receives
        // no selection.
        tbMain.setNavigationOnClickListener(view -> {
            setResult(RESULT_CANCELED, null);
            finish();
        });
    }

    private void initData() {
        videos = new ArrayList<>();
        selectedVideos = new ArrayList<>();
        if (getIntent() != null) {
            // getExtras() must be non-null here; if the launching intent has no extras, this line
            // throws.
            selectionLimit = getIntent().getExtras().getInt("count");
            activityName = getIntent().getExtras().getString("activity");
        }
        loadVideos();

    }

    public void loadVideos() {
        // Sorting newest first fixes the list order, and with it the position numbers the adapter
        // reports.
        final String orderBy = MediaStore.Video.Media.DATE_TAKEN + " DESC";
        Uri videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        // Images.Media.DATA and Video.Media.DATA name the same "_data" column, so thumbColumn and
        // pathColumn read the same value. Each item's thumb therefore equals its path.
        final String[] columns = {
                MediaStore.Images.Media.DATA, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA, MediaStore.Video.Media.DATE_ADDED, MediaStore.Video.Media.LATITUDE,
                MediaStore.Video.Media.LONGITUDE, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.HEIGHT,
                MediaStore.Video.Media.WIDTH, MediaStore.Video.Media.DURATION
        };

        // No selection filter is given, so every row of the external video collection is returned.
        final Cursor cursor = getApplicationContext().getContentResolver().query(videoUri, columns, null, null, orderBy);
        int pathColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
        // Unused lookups; they still fail fast if a column is missing
        cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
        cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
        int thumbColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        int durationColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
        int sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE);
        cursor.getColumnIndexOrThrow(MediaStore.Video.Media.WIDTH);
        cursor.getColumnIndexOrThrow(MediaStore.Video.Media.HEIGHT);
        // Only path, thumb, size and duration are copied; duration is read as a long in
        // milliseconds, as MediaStore stores it.
        while (cursor.moveToNext()) {
            String videoPath = cursor.getString(pathColumn);
            VideoDetails videoDetails = new VideoDetails();
            videoDetails.setSelected(true);
            videoDetails.setPath(videoPath);
            videoDetails.setThumb(cursor.getString(thumbColumn));
            videoDetails.setSize(cursor.getLong(sizeColumn));
            videoDetails.setDuration(cursor.getLong(durationColumn));
            videos.add(videoDetails);
        }
        // The loop has already copied every needed value, so the cursor can be released before the
        // views are updated.
        cursor.close();

        // With no rows, the done button is hidden and the list shows the empty layout with this
        // title instead of an adapter.
        if (videos.size() == 0) {
            fabDoneSelection.setVisibility(View.GONE);
            rvVideoSelect.setEmptyView(llEmptyViewMain);
            rvVideoSelect.setEmptyData("No videos found!", false);
            AnalyticsTracker.logEvent("no videos", "No video found!");
        } else {
            fabDoneSelection.setVisibility(View.VISIBLE);
            rvVideoSelect.setVisibility(View.VISIBLE);
            // The adapter receives the limit and this activity as its listener, which is how taps
            // reach onVideoSelectionChanged.
            VideoAdapter videoAdapter = new VideoAdapter(getApplicationContext(), videos, this,
                    selectionLimit);
            rvVideoSelect.setAdapter(videoAdapter);
            AnalyticsTracker.logEvent("videos", "Videos found!");
        }
        // This event is logged in both branches.
        AnalyticsTracker.logEvent("vmd aljbjdfm", "Videos found!");
    }

    @Override
    public void onVideoSelectionChanged(View view, int position, boolean isSelected) {
        // With a limit of one, a new pick replaces the old one instead of being refused: selecting
        // A then B leaves only B.
        if (selectionLimit == 1) {
            if (isSelected) {
                selectedVideos.clear();
                selectedVideos.add(videos.get(position));
            } else {
                // List.remove(Object) drops the first equal element and does nothing when the item
                // was never added.
                selectedVideos.remove(videos.get(position));
            }
        } else {
            if (isSelected) {
                // For example, with a limit of 4 and four already chosen, a fifth pick shows "Only
                // 4 can be selected" and is not added. With a limit of 0, every pick is refused.
                if (selectedVideos.size() >= selectionLimit) {
                    toast = Toast.makeText(this,
                            "Only " + selectionLimit + " can be selected", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    selectedVideos.add(videos.get(position));
                }
            } else {
                selectedVideos.remove(videos.get(position));
            }
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @OnClick(R.id.fab_done_selection)
    public void fabClick(View view) {
        // The selection callback never lets the list grow past the limit, so for any limit of zero
        // or more the else branch runs with exactly selectionLimit items. With a limit of 3 and
        // two chosen, the toast reads "You must select 3 videos".
        if (selectedVideos.size() < selectionLimit) {

            // Only the noun changes: "video" for a limit of one, "videos" otherwise.
            if (selectionLimit == 1) {
                toast = Toast.makeText(this,
                        "You must select " + selectionLimit + " video", Toast.LENGTH_SHORT);
            } else {
                toast = Toast.makeText(this,
                        "You must select " + selectionLimit + " videos", Toast.LENGTH_SHORT);
            }
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            final Intent intent = new Intent();
            // The ArrayList goes in as a Serializable extra, so every VideoDetails in it must be
            // serializable when the result is delivered.
            intent.putExtra("uriList", selectedVideos);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Same FROM_START check as setupViews; the interstitial is requested before the default
        // back handling finishes the activity.
        if (getIntent() != null) {
            if (getIntent().hasExtra("FROM_START")) {
                AdHelper.showInterstitialAd(this);
            }
        }
        super.onBackPressed();
    }

    @Override
    public void refreshAd() {
        // Reloads the native ad into the same container that setupViews filled.
        AdHelper.showNativeAd(fb_native_ad_container, this);
    }
}
