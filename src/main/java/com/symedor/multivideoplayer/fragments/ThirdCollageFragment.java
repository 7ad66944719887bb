/*
 * Plays the selected videos side by side, one ExoPlayer per tile, inside one of five grid layouts
 * chosen by the "count" argument. onCreateView reads the count, the video models and the id list
 * from the arguments and binds the three tile containers and add buttons. onViewCreated then runs
 * initPlayers, which gives each model a player, container and add button by list index, and
 * bindVideoViews, which inflates a tile per model and prepares its player from the file path.
 * Per-tile controls act on one model, while the activity's play-all and mute-all icons act on
 * every model through the shared isPlayingAll, mutedCount and savedVolumes[0]. Deletes wait in
 * removedVideos until a container's add button applies them, and a swap spans two taps tracked by
 * hasPendingSwap.
 */
package com.symedor.multivideoplayer.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.symedor.multivideoplayer.R;
import com.symedor.multivideoplayer.activities.ThreePlayerActivity;
import com.symedor.multivideoplayer.datalayers.model.AllVideoDataModel;
import com.symedor.multivideoplayer.notification.service.PopUpPlayerService;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.FileDataSource;

import app.media.ui.AppLogger.AnalyticsTracker;
import app.media.ui.AppUtils;
import app.media.ui.DialogFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class ThirdCollageFragment extends Fragment implements AudioManager.OnAudioFocusChangeListener, Player.Listener {

    @BindView(R.id.clAddFirstView)
    ConstraintLayout clAddFirstView;
    @BindView(R.id.clAddSecondView)
    ConstraintLayout clAddSecondView;
    @BindView(R.id.clAddThirdView)
    ConstraintLayout clAddThirdView;
    @BindView(R.id.ivFirstAddVideo)
    ImageView ivFirstAddVideo;
    @BindView(R.id.ivSecondAddVideo)
    ImageView ivSecondAddVideo;
    @BindView(R.id.ivThirdAddVideo)
    ImageView ivThirdAddVideo;
    /**
     * Holds the player built last by initPlayers; each model keeps its own player, and that is the
     * one the other methods use.
     */
    private SimpleExoPlayer player;
    private int removedPosition;
    private String lastAction;
    private ConstraintLayout gridLayout;
    private ImageView playAllView;
    private ImageView muteAllView;
    private AllVideoDataModel firstSelection;
    private AllVideoDataModel secondSelection;
    private ImageView firstSelectionView;
    private AudioManager audioManager;
    private ArrayList<AllVideoDataModel> videoModels = new ArrayList<>();
    private ArrayList<Integer> selectedIds = new ArrayList<>();
    private ArrayList<AllVideoDataModel> removedVideos = new ArrayList<>();
    private int gridCount;
    /**
     * These arrays have two slots, but the shown code reads and writes only slot 0, since
     * prepareFirstPlayer always passes index 0.
     */
    private int[] windowIndexes = new int[2];
    private long[] playbackPositions = new long[2];
    private float[] savedVolumes = new float[2];
    /**
     * Tracks whether play-all last started the tiles; togglePlayAll flips on this flag rather than
     * on the players, and updatePlayAllIcon brings it back in line with them.
     */
    private Boolean isPlayingAll = false;
    /**
     * True between the first and second tap of a swap; removeFromList clears it so that a pick on
     * a deleted tile is dropped.
     */
    private boolean hasPendingSwap = false;
    /**
     * One shared handler, so each touch can cancel the hide that the previous touch scheduled.
     */
    private final Handler controlsHandler = new Handler();
    /**
     * Counts muted tiles. The mute-all icon shows muted only when this equals the tile count.
     */
    private int mutedCount = 0;

    /**
     * Compares against every model in the list, including models whose player is null.
     */
    private void updateMuteAllIcon() {
        if (mutedCount == videoModels.size()) {
            showMutedIcon();
        } else {
            showUnmutedIcon();
        }
    }

    /**
     * Every tile unmutes when all are muted, and mutes otherwise. For example, with one of three
     * muted, all three end up muted and the count becomes 3.
     */
    private void toggleMuteAll() {
        // Decided once before the loop so every tile gets the same action; unmuting restores
        // savedVolumes[0], the default volume read in initPlayers.
        boolean allMuted = mutedCount == videoModels.size();
        for (AllVideoDataModel videoDataModel : videoModels) {
            // Models without a player keep their icon and volume as they are.
            if (videoDataModel.getPlayer() == null) continue;
            if (allMuted) {
                videoDataModel.getPlayer().setVolume(savedVolumes[0]);
                videoDataModel.getIbMute().setImageResource(R.drawable.ic_unmute);
                showUnmutedIcon();
                mutedCount = 0;
            } else {
                showMutedIcon();
                videoDataModel.getIbMute().setImageResource(R.drawable.ic_mute);
                videoDataModel.getPlayer().setVolume(0);
                mutedCount = videoModels.size();
            }
        }
    }

    /**
     * Decides by the player's current volume, not by the icon, then moves mutedCount by one and
     * refreshes the mute-all icon; with three tiles and two muted, muting the third makes the
     * count 3 and the mute-all icon shows muted.
     */
    private void toggleMute(AllVideoDataModel videoDataModel, ImageView imageView) {
        if (videoDataModel.getPlayer() == null) return;
        if (videoDataModel.getPlayer().getVolume() == 0) {
            videoDataModel.getPlayer().setVolume(savedVolumes[0]);
            imageView.setImageResource(R.drawable.ic_unmute);
            mutedCount--;
        } else {
            imageView.setImageResource(R.drawable.ic_mute);
            videoDataModel.getPlayer().setVolume(0);
            mutedCount++;
        }
        updateMuteAllIcon();
    }

    /**
     * Flips on isPlayingAll rather than on each player's state, so the next tap depends on the
     * last value set here or by updatePlayAllIcon. Null players are skipped.
     */
    private void togglePlayAll() {
        if (isPlayingAll) {
            showPlayAllIcon();
            for (AllVideoDataModel videoDataModel : videoModels) {
                if (videoDataModel.getPlayer() != null) {
                    videoDataModel.getPlayer().setPlayWhenReady(false);
                }
            }
            isPlayingAll = false;
        } else {
            showPauseAllIcon();
            for (AllVideoDataModel videoDataModel : videoModels) {
                if (videoDataModel.getPlayer() != null) {
                    videoDataModel.getPlayer().setPlayWhenReady(true);
                }
            }
            isPlayingAll = true;
        }
    }

    /**
     * Releases the player but leaves the model in videoModels. The model is queued in
     * removedVideos and is dropped from the lists only when the grid add button runs
     * applyPendingRemovals.
     */
    private void removeVideo(AllVideoDataModel videoDataModel) {
        // Slot 0 is what preparePlayer seeks to, so the next prepared tile starts at position 0 in
        // this player's window.
        playbackPositions[0] = 0;
        windowIndexes[0] = videoDataModel.getPlayer().getCurrentWindowIndex();
        /*Pausing the specific ExoPlayers*/
        videoDataModel.getPlayer().setPlayWhenReady(false);
        videoDataModel.getPlayer().release();
        // The tile container is hidden and the container's add button shown in its place.
        videoDataModel.getView().setVisibility(View.GONE);
        videoDataModel.getAddNewVideo().setVisibility(View.VISIBLE);
        // Exposed through getRemovedPosition.
        removedPosition = videoDataModel.getPosition();
        removedVideos.add(videoDataModel);
    }

    /**
     * Removes the model itself, and the first entry of its media-store id in selectedIds.
     * Any half-made swap pick is dropped.
     */
    private void removeFromList(ArrayList<AllVideoDataModel> videoModels, AllVideoDataModel removed) {
        hasPendingSwap = false;
        for (Iterator<AllVideoDataModel> it = videoModels.iterator(); it.hasNext(); ) {
            AllVideoDataModel videoModel = it.next();
            // Compared by reference, so only this exact model object is removed.
            if (removed == videoModel) {
                it.remove();
                break;
            }
        }
        for (Iterator<Integer> it = selectedIds.iterator(); it.hasNext(); ) {
            // Only the first matching id is removed, so a video chosen twice keeps one entry.
            if (it.next() == removed.getId()) {
                it.remove();
                break;
            }
        }
    }

    /**
     * Runs when a container's add button is tapped, so getVideoModels and getSelectedIds reflect
     * every queued delete before the gallery opens.
     */
    private void applyPendingRemovals() {
        for (AllVideoDataModel removed : removedVideos) {
            removeFromList(videoModels, removed);
        }
        // Applied once; a later tap must not remove another entry with the same id.
        removedVideos.clear();
    }

    /**
     * Uses its own handler, not controlsHandler, so tile touches never cancel it; the grid is
     * hidden once, 5 s after the view is created, even if a touch showed it again meanwhile.
     */
    private void hideGridAfterDelay() {
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            gridLayout.setVisibility(View.GONE);
            handler.removeCallbacksAndMessages(null);
        }, 5000);
    }

    private void showMutedIcon() {
        muteAllView.setImageResource(R.drawable.ic_mute);
    }

    private void showPauseAllIcon() {
        playAllView.setImageResource(R.drawable.ic_pauseall);
    }

    /*
     * Shows unmuted Icon.
     * */
    private void showUnmutedIcon() {
        muteAllView.setImageResource(R.drawable.ic_unmute);
    }

    /*
     * Initiating and Preparing exoplayers and attach them to player views.
     * */
    private void bindVideoViews() {
        // Each model's path becomes a file Uri, and the container and player that initPlayers
        // assigned are passed on, so this must run after that assignment.
        for (AllVideoDataModel videoDataModel : videoModels) {

            Uri uri = Uri.fromFile(new File(videoDataModel.getVideoPath()));
            addPlayerView(videoDataModel.getView(), videoDataModel, uri, videoDataModel.getPlayer());
        }
    }

    /**
     * Called for every touch event, and each call schedules the hide 5 s later. An earlier hide is
     * cancelled, so a later touch extends the delay.
     */
    private void hideControlsAfterDelay(LinearLayout llControls) {
        controlsHandler.removeCallbacksAndMessages(null);
        controlsHandler.postDelayed(() -> {
            llControls.setVisibility(View.GONE);
            // The activity-level grid hides together with the tile's controls.
            gridLayout.setVisibility(View.GONE);
            controlsHandler.removeCallbacksAndMessages(null);
        }, 5000);
    }

    /*
     * Picks a video for swapping; the second pick swaps both videos.
     * */
    private void selectForSwap(AllVideoDataModel videoDataModel, ImageView imageView) {
        // The pick flag stops a tile being picked twice; a second tap on the same tile only shows
        // a toast and leaves the pending swap as it is.
        if (!videoDataModel.isSameSelection()) {
            videoDataModel.setSameSelection(true);
            // The first pick is remembered with its icon; the second pick triggers the swap and
            // resets both icons to the unselected image.
            if (!hasPendingSwap) {
                hasPendingSwap = true;
                firstSelection = videoDataModel;
                firstSelectionView = imageView;

                imageView.setImageResource(R.drawable.ic_swap_selected);

            } else {
                hasPendingSwap = false;
                secondSelection = videoDataModel;

                swapSelections(firstSelection, videoDataModel);

                imageView.setImageResource(R.drawable.ic_swap);
                firstSelectionView.setImageResource(R.drawable.ic_swap);
            }
        } else {
            Toast.makeText(getContext(), getString(R.string.same_selection_error_video), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Both models are fetched by viewPosition, the list index set in initPlayers, and their pick
     * flags cleared so either tile can be picked again.
     */
    private void swapSelections(AllVideoDataModel firstSelection, AllVideoDataModel secondSelection) {

        videoModels.get(firstSelection.getViewPosition()).setSameSelection(false);
        videoModels.get(secondSelection.getViewPosition()).setSameSelection(false);
        // Only the child views move between containers. Each player stays with its own PlayerView;
        // the models trade containers and add buttons with them.
        swapViews(videoModels.get(firstSelection.getViewPosition()).getChildView(), videoModels.get(secondSelection.getViewPosition()).getChildView());
        firstSelection.swapPlaceWith(secondSelection);
        hasPendingSwap = false;
    }

    /**
     * Inflates one tile, prepares its player in the tile's PlayerView, wires each tile control to
     * the given model and finally adds the tile to the container. The listeners capture this
     * model, so after a swap each control still acts on the video it was built for.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void addPlayerView(ConstraintLayout clLayout, AllVideoDataModel videoDataModel, Uri uri, SimpleExoPlayer player) {

        // Inflated without a parent; the layout params are supplied by addView at the end.
        View tileView = LayoutInflater.from(getContext()).inflate(R.layout.item_container_view, null);

        PlayerView vvPlayerView = tileView.findViewById(R.id.vv_double_player_1);
        ImageView ibAddNewVideo = tileView.findViewById(R.id.ib_add_double_1);
        ImageButton ibDelete = tileView.findViewById(R.id.ib_delete_double_1);
        ImageView ivMute = tileView.findViewById(R.id.ib_mute_double_1);
        LinearLayout llControls = tileView.findViewById(R.id.llControls);
        ImageView ibSwap = tileView.findViewById(R.id.ib_swap);
        ImageView ivPopup = tileView.findViewById(R.id.ivPopup);
        ImageButton ibPlay = tileView.findViewById(R.id.exo_play);
        ImageButton ibPause = tileView.findViewById(R.id.exo_pause);


        prepareFirstPlayer(vvPlayerView, uri, player);

        // Stored so toggleMuteAll can set this tile's icon.
        videoDataModel.setIbMute(ivMute);
        ivMute.setOnClickListener((View view) -> {
            toggleMute(videoDataModel, ivMute);
        });
        ibDelete.setOnClickListener((View v) -> {
            removeVideo(videoDataModel);
        });
        ibSwap.setOnClickListener((View view) -> {
            selectForSwap(videoDataModel, ibSwap);
        });
        // The container's add button, shown after a delete, records "addVideo" for getLastAction
        // and applies queued removals before the gallery opens.
        videoDataModel.getAddNewVideo().setOnClickListener(view -> {
            lastAction = "addVideo";
            applyPendingRemovals();
            ((ThreePlayerActivity) getActivity()).openVideoGallery();
        });
        // The tile's own add button releases every player before the gallery opens, saving the
        // last player's window and position in slot 0.
        ibAddNewVideo.setOnClickListener(v -> {
            releaseAllPlayers();
            ((ThreePlayerActivity) getActivity()).openVideoGallery();
        });
        ibPlay.setOnClickListener(v -> {
            if (audioManager != null) {
                // API 23 and up asks for lasting focus, older versions for transient focus; the
                // fragment is the focus listener in both.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                } else {
                    audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                }
            }
            if (videoDataModel.getPlayer() != null) {
                videoDataModel.getPlayer().setPlayWhenReady(true);
            }
            updatePlayAllIcon();
        });
        ibPause.setOnClickListener(v -> {
            if (videoDataModel.getPlayer() != null) {
                videoDataModel.getPlayer().setPlayWhenReady(false);
            }
            updatePlayAllIcon();
        });

        // A finger lift toggles the tile controls and the grid together, and every event, not only
        // the lift, restarts the 5 s hide. Returning false leaves the event to the PlayerView.
        vvPlayerView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (llControls.getVisibility() != View.VISIBLE) {
                    llControls.setVisibility(View.VISIBLE);
                    gridLayout.setVisibility(View.VISIBLE);
                } else {
                    llControls.setVisibility(View.GONE);
                    gridLayout.setVisibility(View.GONE);
                }
            }
            hideControlsAfterDelay(llControls);
            return false;
        });

        // Set again for each tile; the last tile's listener wins, and each of them does the same
        // thing.
        playAllView.setOnClickListener(v -> {
            if (audioManager != null) {
                audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            }
            togglePlayAll();
        });

        muteAllView.setOnClickListener(view -> toggleMuteAll());

        ivPopup.setOnClickListener(v -> {
            // On API 23 and up without overlay permission a dialog offers the system overlay
            // settings screen for this package; otherwise the popup path runs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(getContext())) {

                DialogFactory.showScreenOverlayPermissionDialog(getActivity(), view -> {
                    startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getActivity().getPackageName())), 700);
                });
            } else {
                // All tiles pause and any previous popup view stops; the service starts with this
                // video's path and current position (0 if the player is null) only when
                // AppUtils.getMaxMemory reports more than 400, otherwise an error dialog shows.
                pauseAll();
                AnalyticsTracker.log("Max memory", String.valueOf(AppUtils.getMaxMemory(getActivity())));
                if (PopUpPlayerService.getInstance() != null) {
                    PopUpPlayerService.getInstance().stopPreviousView();
                }
                if (AppUtils.getMaxMemory(getActivity()) > 400) {
                    Intent intent = new Intent(getActivity(), PopUpPlayerService.class);
                    intent.putExtra("videoPath", videoDataModel.getVideoPath());
                    intent.putExtra("seekTo", videoDataModel.getPlayer() == null ? 0 : videoDataModel.getPlayer().getCurrentPosition());
                    getActivity().startService(intent);
                } else {
                    DialogFactory.showVideoPlayingErrorDialog(getActivity());
                }
            }
        });

        // The fragment listens to each player so onPlayerError sees failures from any tile.
        videoDataModel.getPlayer().addListener(this);
        // Saved so swapSelections can move the whole tile between containers.
        videoDataModel.setChildView(tileView);
        clLayout.addView(tileView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    }

    /**
     * Maps list indexes 0 to 2 to the three bound containers; any other index falls back to the
     * first container.
     */
    private ConstraintLayout getAddLayout(int index) {
        switch (index) {
            case 0:
                return clAddFirstView;
            case 1:
                return clAddSecondView;
            case 2:
                return clAddThirdView;
            default:
                return clAddFirstView;
        }
    }

    /*
     * Initiate and Prepare ExoPlayers as per selected videos.
     * */
    private void initPlayers() {
        // One player per model; savedVolumes[0] is rewritten on each pass and ends as the last
        // player's default volume. viewPosition is set to the list index, which swapSelections
        // uses to look models up again.
        for (int i = 0; i < videoModels.size(); i++) {
            player = new SimpleExoPlayer.Builder(getContext()).setTrackSelector(new DefaultTrackSelector(getContext())).setLoadControl(new DefaultLoadControl()).build();
            savedVolumes[0] = player.getVolume();
            videoModels.get(i).setViewPosition(i);
            videoModels.get(i).setView(getAddLayout(i));
            videoModels.get(i).setPlayer(player);
            videoModels.get(i).setAddNewVideo(getAddImageView(i));
        }
        // Tiles are built only after every model has its player and container.
        bindVideoViews();
    }

    /**
     * The first playing player shows the pause-all icon and sets isPlayingAll; with none playing,
     * the play-all icon shows.
     */
    private void updatePlayAllIcon() {
        // With players paused, playing, paused, the first sets the play-all icon and false, then
        // the second sets pause-all and true and stops the loop.
        for (AllVideoDataModel videoDataModel : videoModels) {
            if (videoDataModel.getPlayer() != null) {
                if (videoDataModel.getPlayer().getPlayWhenReady()) {
                    playAllView.setImageResource(R.drawable.ic_pauseall);
                    isPlayingAll = true;
                    break;
                } else if (!videoDataModel.getPlayer().getPlayWhenReady()) {
                    playAllView.setImageResource(R.drawable.ic_playall);
                    isPlayingAll = false;
                }
            }
        }
    }

    /**
     * Same index mapping as getAddLayout, for the add buttons.
     */
    private ImageView getAddImageView(int index) {
        switch (index) {
            case 0:
                return ivFirstAddVideo;
            case 1:
                return ivSecondAddVideo;
            case 2:
                return ivThirdAddVideo;
            default:
                return ivFirstAddVideo;
        }
    }

    /*
     * Setup Player and prepare it with Uri and current window.
     * */
    private void preparePlayer(PlayerView videoView, Uri uri, SimpleExoPlayer exoPlayer, int index) {

        // The player is attached to the view before the media source is built.
        videoView.setPlayer(exoPlayer);
        DataSpec dataSpec = new DataSpec(uri);
        FileDataSource fileDataSource = new FileDataSource();
        try {
            // An open failure is only printed; preparation continues either way.
            fileDataSource.open(dataSpec);
            // Only a check that the file opens; the player opens the source again itself.
            fileDataSource.close();
        } catch (FileDataSource.FileDataSourceException e) {
            e.printStackTrace();
        }


        // The factory hands back this same FileDataSource instance on every call.
        DataSource.Factory mediaDataSourceFactory = () -> fileDataSource;
        ProgressiveMediaSource.Factory factory = new ProgressiveMediaSource.Factory(mediaDataSourceFactory);

        MediaSource videoSource = factory.createMediaSource(MediaItem.fromUri(uri));

        // Resets the position on prepare; the explicit seek below then sets it.
        exoPlayer.prepare(videoSource, true, false);

        // Left paused at the window and position stored in the given slot.
        exoPlayer.setPlayWhenReady(false);
        exoPlayer.seekTo(windowIndexes[index], playbackPositions[index]);

        // When playback ends the player seeks back to 0 in the same window and plays again, so
        // each tile loops.
        exoPlayer.addListener(new Player.Listener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

                if (playbackState == Player.STATE_ENDED) {
                    exoPlayer.seekTo(windowIndexes[index], 0);
                    exoPlayer.setPlayWhenReady(true);
                }
            }
        });
    }

    /*Pauses all ExoPlayers*/
    public void pauseAll() {
        // Pauses only; isPlayingAll and the play-all icon are left as they are.
        for (AllVideoDataModel videoDataModel : videoModels) {
            if (videoDataModel.getPlayer() != null) {
                videoDataModel.getPlayer().setPlayWhenReady(false);
            }
        }

    }

    /*
     * release  all players.
     * */
    public void releaseAllPlayers() {
        // Each player's window and position overwrite slot 0, so after the loop it holds the last
        // released player's values. Setting the player to null makes the other loops skip that
        // model.
        isPlayingAll = false;
        showPlayAllIcon();
        for (AllVideoDataModel videoDataModel : videoModels) {
            if (videoDataModel.getPlayer() != null) {
                windowIndexes[0] = videoDataModel.getPlayer().getCurrentWindowIndex();
                playbackPositions[0] = videoDataModel.getPlayer().getCurrentPosition();
                videoDataModel.getPlayer().setPlayWhenReady(false);
                videoDataModel.getPlayer().release();
                videoDataModel.setPlayer(null);
            }
        }

    }

    /**
     * Detaches the given view from its parent view group.
     */
    public void detachView(View v) {
        // A view without a parent is left alone.
        ViewGroup parent = getParentGroup(v);
        if (parent != null) {
            parent.removeView(v);
        }
    }

    /**
     * Swaps the parent of two views
     *
     * @param v1 the first view
     * @param v2 the second view
     */
    public void swapViews(View v1, View v2) {
        // Both child indexes are read before either detach, since removing a view shifts its
        // siblings' indexes; v1 at 0 in A and v2 at 0 in B end as v2 at 0 in A and v1 at 0 in B.
        ViewGroup parent1 = getParentGroup(v1);
        ViewGroup parent2 = getParentGroup(v2);

        if (parent1 == null && parent2 == null) return;

        int index1 = parent1.indexOfChild(v1);
        int index2 = parent2.indexOfChild(v2);

        detachView(v1);
        detachView(v2);

        parent1.addView(v2, index1);
        parent2.addView(v1, index2);

    }

    /**
     * Always uses slot 0 of the saved window and position arrays.
     */
    public void prepareFirstPlayer(PlayerView videoView, Uri uri, SimpleExoPlayer simpleExoPlayer) {
        preparePlayer(videoView, uri, simpleExoPlayer, 0);
    }

    /*
     * Shows Play all in grid icon.
     * */
    public void showPlayAllIcon() {
        playAllView.setImageResource(R.drawable.ic_playall);
    }

    /*
     * grid count value are 0,1,2,3,4.
     * Gets the grid value; 0 is the default grid.
     * */
    public int getGridCount() {
        return gridCount;
    }

    /*
     * Gets  all selected Ids of ExoPlayer
     * @return a list of selected Ids of ExoPlayer.
     * */
    public ArrayList<Integer> getSelectedIds() {
        // Returns the live list, so removals made by removeFromList show through it.
        return selectedIds;
    }

    /*
     * Gets the parent Group of a view.
     * */
    public ViewGroup getParentGroup(View v) {
        // The cast requires the parent to be a ViewGroup; a view with no parent gives null.
        return (ViewGroup) v.getParent();
    }

    /*
     * Gets all video models of the selected ids
     * return a list of video models.
     * */
    public ArrayList<AllVideoDataModel> getVideoModels() {
        // Live list; removeFromList edits it in place.
        return videoModels;
    }

    /*Position of the last removed video*/
    public int getRemovedPosition() {
        return removedPosition;
    }

    /*
     * gets last add view click action.
     * */
    public String getLastAction() {
        return lastAction;
    }

    /*
     * listener to catch audio focus state.
     * */

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Each listed change pauses all tiles, a regain of focus included; only a permanent loss
        // also resets isPlayingAll and the play-all icon. Other values do nothing.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                pauseAll();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                pauseAll();
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                pauseAll();
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                pauseAll();
                isPlayingAll = false;
                playAllView.setImageResource(R.drawable.ic_playall);
                break;
        }
    }

    /**
     * Reads three arguments: "count" picks the layout, "selectedList" supplies the models and
     * "selectedListId" the ids. Counts 0 to 4 each inflate a grid; any other value inflates
     * nothing.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /*
         * Gets the grid count value.*/
        gridCount = getArguments().getInt("count");
        /* Gets selected video list.*/
        videoModels = (ArrayList<AllVideoDataModel>) getArguments().getSerializable("selectedList");
        /*
         * Get list of selected Ids.
         * */
        selectedIds = getArguments().getIntegerArrayList("selectedListId");
        audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        /*
         * grid count value are 0,1,2,3,4.
         * Gets the grid value
         * if value is 0 then inflate the default grid.
         * */
        View view = null;
        switch (gridCount) {
            case 0:
                view = inflater.inflate(R.layout.item_three_grid_default_view, container, false);
                break;
            case 1:
                view = inflater.inflate(R.layout.item_third_grid_first_view, container, false);
                break;
            case 2:
                view = inflater.inflate(R.layout.item_third_grid_second_view, container, false);
                break;
            case 3:
                view = inflater.inflate(R.layout.item_third_grid_third_view, container, false);
                break;
            case 4:
                view = inflater.inflate(R.layout.item_third_grid_forth_view, container, false);
                break;
            default:
                break;
        }
        // Fills the six container and add-button fields through ThirdCollageFragment_ViewBinding.
        ButterKnife.bind(this, view);
        // These three views belong to the activity's layout, not the fragment's.
        gridLayout = getActivity().findViewById(R.id.clGridView);
        playAllView = getActivity().findViewById(R.id.ivPlayAll);
        muteAllView = getActivity().findViewById(R.id.ivMuteAll);
        return view;
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        // Shown for an error from any tile, since the fragment listens to every player.
        DialogFactory.showVideoPlayingErrorDialog(getActivity());
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initPlayers needs the containers bound in onCreateView, so it runs here, after the view
        // exists.
        super.onViewCreated(view, savedInstanceState);
        initPlayers();
        hideGridAfterDelay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Gives up the audio focus that play and play-all asked for.
        if (audioManager != null) audioManager.abandonAudioFocus(this);
    }

}
