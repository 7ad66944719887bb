/*
 * Plays up to two local video files side by side, each in its own ExoPlayer inside a constraint
 * container, with per-video play, pause, mute, remove, swap and pop-up controls plus play-all and
 * mute-all buttons taken from the host activity's layout. onCreateView reads the video models and
 * ids from the fragment arguments, then onViewCreated calls initPlayers, which builds one player
 * per model and hands off to attachPlayers, which inflates a control view per video and prepares
 * it through preparePlayer. Shared counters tie the per-video and global controls together:
 * mutedCount against the list size drives the mute-all icon, isPlaying drives the play-all icon,
 * and swapPending with firstSelected carries a two-tap swap. Removing a video or opening the
 * gallery releases players and records state that the public getters expose.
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
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.symedor.multivideoplayer.R;
import com.symedor.multivideoplayer.activities.DoublePlayerActivity;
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

import app.media.ui.AppUtils;
import app.media.ui.DialogFactory;
import app.media.ui.AppLogger.AnalyticsTracker;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Registers itself for system audio focus changes and for player events on each player it adds
 * itself to.
 */
public class DoubleCollageFragment extends Fragment implements AudioManager.OnAudioFocusChangeListener, Player.Listener {

    @BindView(R.id.clFirstView)
    ConstraintLayout clFirstView;
    @BindView(R.id.clSecondSecond)
    ConstraintLayout clSecondSecond;
    /**
     * Value of the "count" argument; 1, 2 or 3 picks one of three two-grid layouts in
     * onCreateView.
     */
    private int videoCount;
    private int lastPosition;
    /**
     * Set to "addVideo" only when an empty container's add button opens the gallery, and exposed
     * through getLastAction.
     */
    private String lastAction;

    /**
     * Holds only the last player built in initPlayers; each model keeps its own player.
     */
    private SimpleExoPlayer currentPlayer;
    /**
     * These views come from the host activity's layout and are looked up in onCreateView, so both
     * video views share them.
     */
    private ConstraintLayout gridView;
    private ImageView playAllButton;
    private ImageView muteAllButton;
    @BindView(R.id.ivFirstAddVideo)
    ImageView ivFirstAddVideo;
    @BindView(R.id.ivSecondAddVideo)
    ImageView ivSecondAddVideo;
    /**
     * firstSelected and firstSwapView hold the first tap of a pending swap until a second tap or a
     * removal ends it.
     */
    private AllVideoDataModel firstSelected;
    private AllVideoDataModel secondSelected;
    private ImageView firstSwapView;
    private AudioManager audioManager;
    /**
     * Both lists are replaced in onCreateView by the argument values; videoModels lists the videos
     * still shown.
     */
    private ArrayList<AllVideoDataModel> videoModels = new ArrayList<>();
    private ArrayList<Integer> selectedIds = new ArrayList<>();
    /**
     * Only index 0 of each array is read or written: windowIndexes and positions give the start
     * point for the next prepared player, and savedVolumes the volume restored on unmute.
     */
    private int[] windowIndexes = new int[2];
    private long[] positions = new long[2];
    private float[] savedVolumes = new float[2];
    /**
     * Whether the play-all button currently means pause; flipped by togglePlayAll, set by
     * updatePlayAllIcon, and reset on release or on a permanent focus loss.
     */
    private Boolean isPlaying = false;
    /**
     * Number of players at volume zero; compared with videoModels.size() to pick the mute-all
     * icon, so it must be kept in step whenever a video is muted, unmuted or removed.
     */
    private int mutedCount = 0;
    private boolean swapPending = false;
    /**
     * A single shared handler, so each new touch can cancel the controls hide that is still
     * pending.
     */
    private final Handler controlsHandler = new Handler();

    private void refreshMuteAll() {
        // The mute-all icon appears only when every video is muted; one muted player of two still
        // shows unmute.
        if (mutedCount == videoModels.size()) {
            showMuteIcon();
        } else {
            showUnmuteIcon();
        }
    }

    private void toggleMuteAll() {
        // Every player is unmuted when all are muted, and muted otherwise.
        boolean allMuted = mutedCount == videoModels.size();
        // Example: two videos with one muted give allMuted false, so both go to volume 0 and
        // mutedCount becomes 2; a second press restores savedVolumes[0] on both and sets the count
        // to 0. An empty list changes nothing.
        for (AllVideoDataModel model : videoModels) {
            if (model.getPlayer() == null) continue;
            if (allMuted) {
                model.getPlayer().setVolume(savedVolumes[0]);
                model.getIbMute().setImageResource(R.drawable.ic_unmute);
                showUnmuteIcon();
                mutedCount = 0;
            } else {
                showMuteIcon();
                model.getIbMute().setImageResource(R.drawable.ic_mute);
                model.getPlayer().setVolume(0f);
                mutedCount = videoModels.size();
            }
        }
    }

    /**
     * A player at volume zero counts as muted, and unmuting restores savedVolumes[0] rather than
     * that player's own earlier volume. Example with two videos: muting one gives mutedCount 1, so
     * the mute-all button keeps the unmute icon; muting the other gives 2 and the mute icon.
     */
    private void toggleMute(AllVideoDataModel model, ImageView imageView) {
        if (model.getPlayer() == null) return;
        if (model.getPlayer().getVolume() == 0) {
            model.getPlayer().setVolume(savedVolumes[0]);
            imageView.setImageResource(R.drawable.ic_unmute);
            mutedCount--;
        } else {
            mutedCount++;
            imageView.setImageResource(R.drawable.ic_mute);
            model.getPlayer().setVolume(0f);
        }
        refreshMuteAll();
    }

    /**
     * Moves every player the same way based on isPlaying alone, so a mix of playing and paused
     * players all end up playing or all end up paused.
     */
    private void togglePlayAll() {
        if (isPlaying) {
            showPlayAllIcon();
            for (AllVideoDataModel model : videoModels) {
                if (model.getPlayer() != null)
                    model.getPlayer().setPlayWhenReady(false);
            }
            isPlaying = false;
        } else {
            showPauseAllIcon();
            for (AllVideoDataModel model : videoModels) {
                if (model.getPlayer() != null)
                    model.getPlayer().setPlayWhenReady(true);
            }
            isPlaying = true;
        }
    }

    /**
     * Releases the model's player, hides its container, shows the container's add button and drops
     * the model from both lists. positions[0] is zeroed so the next prepared video starts at the
     * beginning, and a muted player leaves mutedCount first so the mute-all comparison still
     * matches the shorter list.
     */
    private void removeVideo(AllVideoDataModel model) {
        positions[0] = 0;
        windowIndexes[0] = model.getPlayer().getCurrentWindowIndex();
        if (model.getPlayer().getVolume() == 0) mutedCount--;
        model.getPlayer().setPlayWhenReady(false);
        model.getPlayer().release();
        model.getView().setVisibility(View.GONE);
        model.getAddNewVideo().setVisibility(View.VISIBLE);
        lastPosition = model.getPosition();
        removeFromLists(videoModels, model);
        refreshMuteAll();
    }

    /**
     * Removes the model itself, and its media-store id from selectedIds. Each loop stops at its
     * first match; if nothing matches, nothing is removed.
     */
    private void removeFromLists(ArrayList<AllVideoDataModel> videoModels, AllVideoDataModel removed) {
        // A removed video cannot stay half of a pending swap, and the first pick can be picked
        // again.
        if (swapPending) {
            firstSelected.setSameSelection(false);
            firstSwapView.setImageResource(R.drawable.ic_swap);
        }
        swapPending = false;
        for (Iterator<AllVideoDataModel> iterator = videoModels.iterator(); iterator.hasNext(); ) {
            AllVideoDataModel next = iterator.next();
            if (removed == next) {
                // Remove the current element from the iterator and the list.
                iterator.remove();
                break;
            }
        }
        for (Iterator<Integer> iterator = selectedIds.iterator(); iterator.hasNext(); ) {
            if (iterator.next() == removed.getId()) {
                // Remove the current element from the iterator and the list.
                iterator.remove();
                break;
            }
        }
    }

    /**
     * Hides the activity's grid view once, 5 seconds after the view is created; it uses its own
     * handler, so touches that reschedule controlsHandler don't cancel it.
     */
    private void hideGridViewDelayed() {
        final Handler handler = new Handler();
        handler.postDelayed(() -> {
            gridView.setVisibility(View.GONE);
            handler.removeCallbacksAndMessages(null);
        }, 5000);
    }

    private void showMuteIcon() {
        muteAllButton.setImageResource(R.drawable.ic_mute);
    }

    private void showUnmuteIcon() {
        muteAllButton.setImageResource(R.drawable.ic_unmute);
    }

    /**
     * Reads each model's view and player, which initPlayers sets just before calling this, and
     * turns each video path into a file URI.
     */
    private void attachPlayers() {
        for (AllVideoDataModel model : videoModels) {
            Uri uri = Uri.fromFile(new File(model.getVideoPath()));
            addVideoView(model.getView(), model, uri, model.getPlayer());
        }

    }

    /**
     * Runs on every touch event, so each touch schedules the hide 5 seconds later, in place of the
     * one pending before.
     */
    private void hideLayoutDelayed(final LinearLayout linearLayout) {
        controlsHandler.removeCallbacksAndMessages(null);
        controlsHandler.postDelayed(() -> {
            linearLayout.setVisibility(View.GONE);
            gridView.setVisibility(View.GONE);
            controlsHandler.removeCallbacksAndMessages(null);
        }, 5000);
    }

    /**
     * Two-tap swap: the first tap marks the model and its icon and sets swapPending, and a tap on
     * a second model swaps the two and resets both icons. Example: tapping A then B swaps A and B,
     * while tapping A twice finds A already marked and shows the error dialog instead.
     */
    private void onSwapSelected(AllVideoDataModel model, ImageView imageView) {
        if (!model.isSameSelection()) {
            model.setSameSelection(true);
            if (!swapPending) {
                swapPending = true;
                firstSelected = model;
                firstSwapView = imageView;
                imageView.setImageResource(R.drawable.ic_swap_selected);
            } else {
                swapPending = false;
                secondSelected = model;
                swapViews(firstSelected, model);
                imageView.setImageResource(R.drawable.ic_swap);
                firstSwapView.setImageResource(R.drawable.ic_swap);
            }
        } else {
            DialogFactory.showVideoPlayingErrorDialog(getActivity());
        }
    }

    /**
     * Looks both models up by view position, which initPlayers set equal to their list index. It
     * clears both marks, exchanges their child views between the two containers, then has the
     * models exchange their places.
     */
    private void swapViews(AllVideoDataModel firstSelectedModel, AllVideoDataModel secondSelectedModel) {
        videoModels.get(firstSelectedModel.getViewPosition()).setSameSelection(false);
        videoModels.get(secondSelectedModel.getViewPosition()).setSameSelection(false);
        swapViewParents(videoModels.get(firstSelectedModel.getViewPosition()).getChildView(), videoModels.get(secondSelectedModel.getViewPosition()).getChildView());
        firstSelectedModel.swapPlaceWith(secondSelectedModel);
        swapPending = false;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void addVideoView(ConstraintLayout viewGroup, final AllVideoDataModel model, Uri uri, SimpleExoPlayer player) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_container_view, null);
        final FrameLayout frameLayout = view.findViewById(R.id.flMain);
        final PlayerView playerView = view.findViewById(R.id.vv_double_player_1);
        final ImageView addNewVideo = view.findViewById(R.id.ib_add_double_1);
        final ImageButton deleteVideo = view.findViewById(R.id.ib_delete_double_1);
        final ImageView muteVideo = view.findViewById(R.id.ib_mute_double_1);
        final LinearLayout linearLayout = view.findViewById(R.id.llControls);
        final ImageView swapVideo = view.findViewById(R.id.ib_swap);
        final ImageView pipSingle = view.findViewById(R.id.ivPopup);
        final ImageButton playVideo = view.findViewById(R.id.exo_play);
        final ImageButton pauseVideo = view.findViewById(R.id.exo_pause);

        // Always prepares from index 0 of the saved window and position arrays.
        setupPlayer(playerView, uri, player);

        model.setIbMute(muteVideo);
        muteVideo.setOnClickListener(v -> toggleMute(model, muteVideo));

        deleteVideo.setOnClickListener(v -> removeVideo(model));

        swapVideo.setOnClickListener(v -> onSwapSelected(model, swapVideo));

        // The container's own add button, shown after a removal, records the action before opening
        // the gallery; the add button inside the video view releases every player first instead.
        model.getAddNewVideo().setOnClickListener(v -> {
            lastAction = "addVideo";
            ((DoublePlayerActivity) getActivity()).openVideoGallery();
        });

        addNewVideo.setOnClickListener(v -> {
            releasePlayers();
            ((DoublePlayerActivity) getActivity()).openVideoGallery();
        });

        playVideo.setOnClickListener(v -> {
            if (audioManager != null) {
                // Asks for lasting focus on Android M and up, and transient focus below that.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                            AudioManager.AUDIOFOCUS_GAIN);
                } else {
                    audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                }
            }
            if (model.getPlayer() != null)
                model.getPlayer().setPlayWhenReady(true);
            updatePlayAllIcon();
        });

        pauseVideo.setOnClickListener(v -> {
            if (model.getPlayer() != null)
                model.getPlayer().setPlayWhenReady(false);
            updatePlayAllIcon();
        });

        // ACTION_UP shows or hides this video's controls and the activity's grid together, and
        // every touch event restarts the 5-second hide. Returning false leaves the event to the
        // player view.
        playerView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (linearLayout.getVisibility() != View.VISIBLE) {
                    linearLayout.setVisibility(View.VISIBLE);
                    gridView.setVisibility(View.VISIBLE);
                } else {
                    linearLayout.setVisibility(View.GONE);
                    gridView.setVisibility(View.GONE);
                }
            }
            hideLayoutDelayed(linearLayout);
            return false;
        });

        // This listener is set again for each video, but it does not depend on the model, so the
        // last assignment acts like the first.
        playAllButton.setOnClickListener(v -> {
            togglePlayAll();
            if (audioManager != null) {
                audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN);
            }
        });

        muteAllButton.setOnClickListener(v -> toggleMuteAll());

        pipSingle.setOnClickListener(v -> {
            // Without overlay permission on Android M and up, a dialog leads to the system
            // overlay-permission screen for this package with request code 700. Otherwise the
            // video moves to the pop-up service.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(getContext())) {
                DialogFactory.showScreenOverlayPermissionDialog(getActivity(), v1 -> startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getActivity().getPackageName())), 700));
            } else {
                // Pauses every video and closes any current pop-up view before a new one starts.
                pauseAll();
                AnalyticsTracker.logEvent("Max memory", String.valueOf(AppUtils.getMaxMemory(getActivity())));
                if (PopUpPlayerService.getInstance() != null) {
                    PopUpPlayerService.getInstance().stopPreviousView();
                }
                // Starts the service only when AppUtils.getMaxMemory reports more than 400,
                // passing the file path and the current position (or 0 when there is no player).
                if (AppUtils.getMaxMemory(getActivity()) > 400) {
                    Intent intent = new Intent(getActivity(), PopUpPlayerService.class);
                    intent.putExtra("videoPath", model.getVideoPath());
                    intent.putExtra("seekTo", model.getPlayer() == null ? 0 : model.getPlayer().getCurrentPosition());
                    getActivity().startService(intent);
                } else {
                    Toast.makeText(getContext(), getString(R.string.memory_error), Toast.LENGTH_SHORT).show();
                }
            }

        });
        // Lets this fragment receive onPlayerError for this player.
        model.getPlayer().addListener(this);
        // Stored so that swapViews can move this view between containers.
        model.setChildView(view);
        viewGroup.addView(view, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    }

    /**
     * Index 1 maps to the second container; 0 and any other value map to the first.
     */
    private ConstraintLayout getViewForIndex(int position) {
        switch (position) {
            case 1:
                return clSecondSecond;
            case 0:
            default:
                return clFirstView;
        }
    }

    /**
     * Builds one player per model in list order and records the list index as its view position,
     * which swapViews relies on. The view, player and add button are set before attachPlayers
     * reads them, and savedVolumes[0] is overwritten on each pass, so it ends with the last
     * player's volume.
     */
    private void initPlayers() {
        for (int i = 0; i < videoModels.size(); i++) {
            currentPlayer = new SimpleExoPlayer.Builder(getContext()).setTrackSelector(
                    new DefaultTrackSelector(getContext())).setLoadControl(new DefaultLoadControl()).build();
            savedVolumes[0] = currentPlayer.getVolume();
            videoModels.get(i).setViewPosition(i);
            videoModels.get(i).setView(getViewForIndex(i));
            videoModels.get(i).setPlayer(currentPlayer);
            videoModels.get(i).setAddNewVideo(getAddVideoButton(i));
        }
        attachPlayers();
    }

    /**
     * The first playing player shows the pause-all icon and sets isPlaying; with none playing,
     * the play-all icon shows.
     */
    private void updatePlayAllIcon() {
        for (AllVideoDataModel model : videoModels) {
            if (model.getPlayer() != null) {
                if (model.getPlayer().getPlayWhenReady()) {
                    playAllButton.setImageResource(R.drawable.ic_pauseall);
                    isPlaying = true;
                    break;
                } else if (!model.getPlayer().getPlayWhenReady()) {
                    playAllButton.setImageResource(R.drawable.ic_playall);
                    isPlaying = false;
                }
            }
        }
    }

    /**
     * Index 1 maps to the second add button; 0 and any other value map to the first.
     */
    private ImageView getAddVideoButton(int position) {
        switch (position) {
            case 1:
                return ivSecondAddVideo;
            case 0:
            default:
                return ivFirstAddVideo;
        }
    }

    /**
     * The file source is opened once to check the file and closed again; the factory returns that
     * same instance, which the player opens itself. An open failure is only logged, and
     * preparation still proceeds.
     */
    private void preparePlayer(PlayerView playerView, Uri url, SimpleExoPlayer player, int index) {
        playerView.setPlayer(player);
        DataSpec dataSpec = new DataSpec(url);
        final FileDataSource fileDataSource = new FileDataSource();
        try {
            fileDataSource.open(dataSpec);
            fileDataSource.close();
        } catch (FileDataSource.FileDataSourceException e) {
            e.printStackTrace();
        }
        // Always hands out the same file source.
        DataSource.Factory factory = () -> fileDataSource;
        MediaSource videoSource = new ProgressiveMediaSource.Factory(factory).createMediaSource(MediaItem.fromUri(url));
        // Prepares with resetPosition true and resetState false, then keeps the player paused
        // until a play control is used.
        player.prepare(videoSource, true, false);
        player.setPlayWhenReady(false);
        // Starts from the saved window and position: after removeVideo, positions[0] is 0; after
        // releasePlayers, it holds the last released player's position.
        player.seekTo(windowIndexes[index], positions[index]);
        // When a video reaches its end, seeks back to the start of the same window and plays
        // again, so each video loops.
        player.addListener(new Player.Listener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                if (playbackState == Player.STATE_ENDED) {
                    player.seekTo(windowIndexes[index], 0);
                    player.setPlayWhenReady(true);
                }
            }
        });
    }

    /**
     * Only stops the players; isPlaying and the play-all icon stay as they were.
     */
    public void pauseAll() {
        for (AllVideoDataModel model : videoModels) {
            if (model.getPlayer() != null) {
                model.getPlayer().setPlayWhenReady(false);
            }
        }
    }

    /**
     * Releases and clears every player so later null checks skip it. With two players,
     * windowIndexes[0] and positions[0] end up holding the second player's values.
     */
    public void releasePlayers() {
        isPlaying = false;
        showPlayAllIcon();
        for (AllVideoDataModel model : videoModels) {
            if (model.getPlayer() != null) {
                windowIndexes[0] = model.getPlayer().getCurrentWindowIndex();
                positions[0] = model.getPlayer().getCurrentPosition();
                model.getPlayer().setPlayWhenReady(false);
                model.getPlayer().release();
                model.setPlayer(null);
            }
        }
    }

    public void detachView(View view) {
        ViewGroup parent = getParentGroup(view);
        if (parent != null) {
            parent.removeView(view);
        }
    }

    /**
     * Reads both child indexes before detaching, because removal shifts them, then puts each view
     * at the other's old index in the other's parent. It returns early only when neither view has
     * a parent.
     */
    public void swapViewParents(View currentView, View newView) {
        ViewGroup currentParentGroup = getParentGroup(currentView);
        ViewGroup newParentGroup = getParentGroup(newView);

        if (currentParentGroup == null && newParentGroup == null) {
            return;
        }

        int currentIndex = currentParentGroup.indexOfChild(currentView);
        int newIndex = newParentGroup.indexOfChild(newView);

        detachView(currentView);
        detachView(newView);

        currentParentGroup.addView(newView, currentIndex);
        newParentGroup.addView(currentView, newIndex);
    }

    public void setupPlayer(PlayerView playerView, Uri url, SimpleExoPlayer player) {
        preparePlayer(playerView, url, player, 0);
    }

    public void showPlayAllIcon() {
        playAllButton.setImageResource(R.drawable.ic_playall);
    }

    public void showPauseAllIcon() {
        playAllButton.setImageResource(R.drawable.ic_pauseall);
    }

    public int getVideoCount() {
        return videoCount;
    }

    public ArrayList<Integer> getSelectedIds() {
        return selectedIds;
    }

    public ViewGroup getParentGroup(View view) {
        return (ViewGroup) view.getParent();
    }

    public ArrayList<AllVideoDataModel> getVideoModels() {
        return videoModels;
    }

    public int getLastPosition() {
        return lastPosition;
    }

    public String getLastAction() {
        return lastAction;
    }

    /**
     * Each handled change pauses every video, including a focus gain; only a permanent loss also
     * resets isPlaying and the play-all icon. Other values are ignored.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS:
                pauseAll();
                isPlaying = false;
                playAllButton.setImageResource(R.drawable.ic_playall);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                pauseAll();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                pauseAll();
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                pauseAll();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The count picks the layout below; the two lists replace the field values.
        videoCount = getArguments().getInt("count");
        videoModels = (ArrayList<AllVideoDataModel>) getArguments().getSerializable("selectedList");
        selectedIds = getArguments().getIntegerArrayList("selectedListId");
        audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        View view = null;
        switch (videoCount) {
            case 1:
                view = inflater.inflate(R.layout.item_two_grid_default, container, false);
                break;
            case 2:
                view = inflater.inflate(R.layout.item_two_grid_first_view, container, false);
                break;
            case 3:
                view = inflater.inflate(R.layout.item_two_grid_second_view, container, false);
                break;
        }
        // Binds the annotated containers and add buttons in the inflated layout.
        ButterKnife.bind(this, view);
        // These three views belong to the activity's layout, so the host must already contain them
        // when this runs.
        gridView = getActivity().findViewById(R.id.clGridView);
        playAllButton = getActivity().findViewById(R.id.ivPlayAll);
        muteAllButton = getActivity().findViewById(R.id.ivMuteAll);
        return view;
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        DialogFactory.showVideoPlayingErrorDialog(getActivity());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Players are built only after the view exists, because initPlayers attaches them to the
        // bound containers.
        initPlayers();
        hideGridViewDelayed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Gives up the audio focus that play and play-all asked for.
        if (audioManager != null) audioManager.abandonAudioFocus(this);
    }
}
