/*
 * Plays the selected local videos in one container, with a control overlay for each video.
 * onCreateView reads the video list and id list from the arguments and binds the views.
 * onViewCreated then builds one ExoPlayer per video in initPlayers, and addPlayerViews inflates a
 * player layout for each one, prepares its file source and wires its buttons. The window, position
 * and volume arrays are only read and written at slot 0, so all players share one saved spot and
 * one restore volume. The play, pause, popup and pause-all handlers skip players that
 * releasePlayers has set to null.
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.symedor.multivideoplayer.R;
import com.symedor.multivideoplayer.activities.SinglePlayerActivity;
import com.symedor.multivideoplayer.datalayers.model.AllVideoDataModel;
import com.symedor.multivideoplayer.notification.service.PopUpPlayerService;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.Tracks;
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

public class SinglePlayerFragment extends Fragment implements AudioManager.OnAudioFocusChangeListener, Player.Listener {
    @BindView(R.id.clFirstView)
    ConstraintLayout clFirstView;
    @BindView(R.id.ivFirstAddVideo)
    ImageView ivFirstAddVideo;

    /**
     * Holds the player built last in initPlayers. After that, each player is reached through its
     * video model, not through this field.
     */
    private SimpleExoPlayer currentPlayer;
    /**
     * Both lists are replaced in onCreateView by the ones passed in the arguments, and
     * removeFromLists keeps them in step.
     */
    private ArrayList<AllVideoDataModel> selectedVideos = new ArrayList<>();
    private ArrayList<Integer> selectedVideoIds = new ArrayList<>();

    /**
     * Position of the video that removeVideo last removed, read back through getSelectedPosition.
     */
    private int selectedPosition;
    /**
     * Set to "addVideo" only when the add-new button opens the gallery, and never cleared in this
     * class.
     */
    private String pendingAction;
    /**
     * Each array has two slots, but every read and write in this class uses slot 0.
     */
    private int currentWindowIndexes[] = new int[2];
    private long playbackPositions[] = new long[2];
    private float volumes[] = new float[2];


    /**
     * Fetched in onCreateView. The play button and onDestroy both check it for null before use.
     */
    private AudioManager audioManager;
    /**
     * Tied to the looper of the thread that constructs the fragment, and only used to schedule
     * hiding the controls.
     */
    private final Handler controlsHandler = new Handler();

    /**
     * Releases the video's player, swaps its container for the add button and drops the video from
     * both lists. The position is reset to 0 but the window index is kept, so a player prepared
     * later through preparePlayer starts that window from the beginning.
     */
    private void removeVideo(AllVideoDataModel allVideoDataModel) {
        playbackPositions[0] = 0;
        currentWindowIndexes[0] = allVideoDataModel.getPlayer().getCurrentWindowIndex();
        allVideoDataModel.getPlayer().setPlayWhenReady(false);
        allVideoDataModel.getPlayer().release();
        allVideoDataModel.getView().setVisibility(View.GONE);
        allVideoDataModel.getAddNewVideo().setVisibility(View.VISIBLE);
        selectedPosition = allVideoDataModel.getPosition();
        removeFromLists(selectedVideos, allVideoDataModel);

    }

    /**
     * Removes the model itself and its media-store id. Only the first match in each list is
     * removed, and a miss leaves that list unchanged.
     */
    private void removeFromLists(ArrayList<AllVideoDataModel> videos, AllVideoDataModel removed) {
        // Matches by reference, so an equal but distinct model stays in the list.
        for (Iterator<AllVideoDataModel> iterator = videos.iterator(); iterator.hasNext(); ) {
            AllVideoDataModel video = iterator.next();
            if (removed == video) {
                iterator.remove();
                break;
            }
        }
        for (Iterator<Integer> iterator = selectedVideoIds.iterator(); iterator.hasNext(); ) {
            if (iterator.next() == removed.getId()) {
                iterator.remove();
                break;
            }
        }


    }


    /**
     * Each call replaces the pending hide, so controls hide 5000 ms after the latest touch.
     */
    private void hideControlsDelayed(LinearLayout llControls) {
        controlsHandler.removeCallbacksAndMessages(null);
        controlsHandler.postDelayed(() -> {
            llControls.setVisibility(View.GONE);
            controlsHandler.removeCallbacksAndMessages(null);
        }, 5000);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void addPlayerView(ConstraintLayout clMain, AllVideoDataModel allVideoDataModel, Uri uri, SimpleExoPlayer player) {
        // Inflated without a parent, so the XML root's layout params are not applied. The addView
        // call at the end supplies MATCH_PARENT for both width and height.
        View playerView = LayoutInflater.from(getContext()).inflate(R.layout.item_container_view, null);
        FrameLayout flMain = playerView.findViewById(R.id.flMain);
        PlayerView vvDoublePlayer = playerView.findViewById(R.id.vv_double_player_1);
        ImageView ibAddDouble1 = playerView.findViewById(R.id.ib_add_double_1);
        ImageButton ibDeleteDouble1 = playerView.findViewById(R.id.ib_delete_double_1);
        ImageView ibMuteDouble1 = playerView.findViewById(R.id.ib_mute_double_1);
        LinearLayout llControls = playerView.findViewById(R.id.llControls);
        ImageView ibSwap = playerView.findViewById(R.id.ib_swap);
        ImageView ivPopup = playerView.findViewById(R.id.ivPopup);
        ImageButton exoPlay = playerView.findViewById(R.id.exo_play);
        ImageButton exoPause = playerView.findViewById(R.id.exo_pause);
        ibSwap.setVisibility(View.GONE);

        // Leaves the player prepared and paused at the saved window and position before any
        // control is wired.
        attachPlayer(vvDoublePlayer, uri, player);
        allVideoDataModel.setIbMute(ibMuteDouble1);
        ibMuteDouble1.setOnClickListener(view -> toggleMute(allVideoDataModel, ibMuteDouble1));
        ibDeleteDouble1.setOnClickListener(v -> removeVideo(allVideoDataModel));
        // Marks the coming gallery result as an added video. removeVideo makes this button visible
        // after a delete.
        allVideoDataModel.getAddNewVideo().setOnClickListener(v -> {
            pendingAction = "addVideo";
            ((SinglePlayerActivity) getActivity()).openGallery();
        });

        // Releases every player first, so slot 0 holds a window and position when the gallery
        // opens. pendingAction is left unchanged on this path.
        ibAddDouble1.setOnClickListener(v -> {
            releasePlayers();
            ((SinglePlayerActivity) getActivity()).openGallery();
        });


        exoPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (audioManager != null) {
                    // API 23 and later ask for permanent focus, older versions ask for transient
                    // focus. The grant result is not checked, and playback starts either way.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        audioManager.requestAudioFocus(SinglePlayerFragment.this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                    } else {
                        audioManager.requestAudioFocus(SinglePlayerFragment.this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                    }
                }
                // A player that releasePlayers has nulled is skipped.
                if (allVideoDataModel.getPlayer() != null) {
                    allVideoDataModel.getPlayer().setPlayWhenReady(true);
                }
            }
        });

        exoPause.setOnClickListener(view -> {
            if (allVideoDataModel.getPlayer() != null) {
                allVideoDataModel.getPlayer().setPlayWhenReady(false);
            }
        });

        // Only ACTION_UP toggles the controls, but every touch event restarts the 5000 ms hide
        // timer. Returning false lets the player view handle the event as well.
        vvDoublePlayer.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (llControls.getVisibility() != View.VISIBLE) {
                    llControls.setVisibility(View.VISIBLE);
                } else {
                    llControls.setVisibility(View.GONE);
                }
            }
            hideControlsDelayed(llControls);

            return false;
        });

        ivPopup.setOnClickListener(view -> {
            // Without overlay permission on API 23 and later, the dialog's action opens the system
            // overlay settings for this package with request code 700, and the popup does not
            // start.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(getContext())) {
                DialogFactory.showScreenOverlayPermissionDialog(getActivity(), view1 -> {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getActivity().getPackageName()));
                    startActivityForResult(intent, 700);
                });
            } else {
                // Pauses every inline player and stops any view the running popup service is
                // showing before the video is handed over.
                pauseAllPlayers();
                AnalyticsTracker.log("Max memory", String.valueOf(AppUtils.getMaxMemory(getActivity())));
                if (PopUpPlayerService.getInstance() != null) {
                    PopUpPlayerService.getInstance().stopPreviousView();
                }
                // The popup starts only when AppUtils.getMaxMemory returns more than 400.0. It
                // receives the file path and the current position, or 0 if the player has been
                // released.
                if (AppUtils.getMaxMemory(getActivity()) > 400.0) {
                    Intent popupServiceIntent = new Intent(getActivity(), PopUpPlayerService.class);
                    popupServiceIntent.putExtra("videoPath", allVideoDataModel.getVideoPath());
                    popupServiceIntent.putExtra("seekTo", allVideoDataModel.getPlayer() == null ? 0 : allVideoDataModel.getPlayer().getCurrentPosition());
                    getActivity().startService(popupServiceIntent);
                } else {
                    DialogFactory.showVideoPlayingErrorDialog(getActivity());
                }

            }
        });

        // Registers the fragment itself on this player, so the fragment's onPlayerError shows the
        // error dialog.
        allVideoDataModel.getPlayer().addListener(this);
        allVideoDataModel.setChildView(playerView);
        clMain.addView(playerView, ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);

        AnalyticsTracker.log("Single Player Fragment >> ", " getDuration       " + player.getDuration());
        AnalyticsTracker.log("Single Player Fragment >> ", "getContentPosition " + player.getContentPosition());
    }

    private ConstraintLayout getClFirstView() {
        return clFirstView;
    }

    /**
     * Builds one player per selected video and gives every model the same container and add
     * button. volumes[0] is overwritten on each pass, so it ends as the default volume of the last
     * player built. ButterKnife.bind must run first, because both getters return bound fields.
     */
    private void initPlayers() {
        for (int i = 0; i < selectedVideos.size(); i++) {
            currentPlayer = new SimpleExoPlayer.Builder(getContext()).setTrackSelector(new DefaultTrackSelector(getContext())).setLoadControl(new DefaultLoadControl()).build();
            volumes[0] = currentPlayer.getVolume();
            selectedVideos.get(i).setViewPosition(i);
            selectedVideos.get(i).setView(getClFirstView());
            selectedVideos.get(i).setPlayer(currentPlayer);
            selectedVideos.get(i).setAddNewVideo(getIvFirstAddVideo());
        }
        addPlayerViews();
    }

    private ImageView getIvFirstAddVideo() {
        return ivFirstAddVideo;
    }

    /**
     * Attaches the player to the view, prepares it from the file at uri, and leaves it paused at
     * the window and position stored at index position.
     */
    private void preparePlayer(PlayerView vvDoublePlayer, final Uri uri, SimpleExoPlayer player, int position) {
        vvDoublePlayer.setPlayer(player);
        DataSpec dataSpec = new DataSpec(uri);
        final FileDataSource fileDataSource = new FileDataSource();
        try {
            fileDataSource.open(dataSpec);
            // Only a check that the file opens; the player opens the source again itself.
            fileDataSource.close();
        } catch (FileDataSource.FileDataSourceException e) {
            e.printStackTrace();
        }

        // Always hands out the same file source
        DataSource.Factory singlePlayerFileSourceFactory = () -> fileDataSource;
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(singlePlayerFileSourceFactory).createMediaSource(MediaItem.fromUri(uri));
        // Prepares with resetPosition true and resetState false. The seek below then moves to the
        // saved spot, and playback stays paused until play is pressed.
        player.prepare(mediaSource, true, false);
        player.setPlayWhenReady(false);
        player.seekTo(currentWindowIndexes[position], playbackPositions[position]);
        player.addListener(new Player.Listener() {
            @Override
            public void onTimelineChanged(Timeline timeline, int reason) {

            }

            @Override
            public void onTracksChanged(Tracks tracks) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // When the video ends, seeks to the start of the saved window and plays again, so
                // each video loops.
                if (playbackState == Player.STATE_ENDED) {
                    player.seekTo(currentWindowIndexes[position], 0);
                    player.setPlayWhenReady(true);
                }
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onPlayerError(PlaybackException error) {
            }

            @Override
            public void onPositionDiscontinuity(@Player.DiscontinuityReason int reason) {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }

            
            public void onSeekProcessed() {

            }

        });
    }

    /**
     * A volume of 0 counts as muted. For example, at volume 1.0 a tap sets 0 and shows ic_mute,
     * and the next tap restores volumes[0] and shows ic_unmute. A released player is ignored.
     */
    private void toggleMute(AllVideoDataModel allVideoDataModel, ImageView imageView) {
        if (allVideoDataModel.getPlayer() == null) return;

        if (allVideoDataModel.getPlayer().getVolume() == 0f) {
            allVideoDataModel.getPlayer().setVolume(volumes[0]);
            imageView.setImageResource(R.drawable.ic_unmute);
        } else {
            imageView.setImageResource(R.drawable.ic_mute);
            allVideoDataModel.getPlayer().setVolume(0f);
        }
    }

    /**
     * Saves each live player's window and position into slot 0, then releases the player and nulls
     * it in its model so later calls skip it. With several videos, slot 0 keeps the values of the
     * last live one.
     */
    public void releasePlayers() {
        for (AllVideoDataModel allVideoDataModel : selectedVideos) {

            if (allVideoDataModel.getPlayer() != null) {
                currentWindowIndexes[0] = allVideoDataModel.getPlayer().getCurrentWindowIndex();
                playbackPositions[0] = allVideoDataModel.getPlayer().getCurrentPosition();
                allVideoDataModel.getPlayer().setPlayWhenReady(false);
                allVideoDataModel.getPlayer().release();
                allVideoDataModel.setPlayer(null);
            }
        }

    }

    public void attachPlayer(PlayerView playerView, Uri uri, SimpleExoPlayer currentPlayer) {
        // Always passes slot 0 of the saved window and position arrays.
        preparePlayer(playerView, uri, currentPlayer, 0);
    }

    /**
     * Depends on the container and player that initPlayers set on each model, so it must run after
     * initPlayers. Each path becomes a file URI.
     */
    public void addPlayerViews() {
        for (AllVideoDataModel allVideoDataModel : selectedVideos) {
            Uri uri = Uri.fromFile(new File(allVideoDataModel.getVideoPath()));
            addPlayerView(allVideoDataModel.getView(), allVideoDataModel, uri, allVideoDataModel.getPlayer());
        }
    }

    /**
     * Returns the live list, not a copy, and removeVideo changes it.
     */
    public ArrayList<Integer> getSelectedVideoIds() {
        return selectedVideoIds;
    }

    public ArrayList<AllVideoDataModel> getSelectedVideos() {
        return selectedVideos;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public String getPendingAction() {
        return pendingAction;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Every handled focus change pauses playback, including a gain
        switch (focusChange) {

            case AudioManager.AUDIOFOCUS_GAIN:
                pauseAllPlayers();
                break;

            case AudioManager.AUDIOFOCUS_LOSS:
                pauseAllPlayers();
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                pauseAllPlayers();
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                pauseAllPlayers();
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments must contain "selectedList" and "selectedListId". These replace the empty
        // lists created with the fragment.
        selectedVideos = (ArrayList<AllVideoDataModel>) getArguments().getSerializable("selectedList");
        selectedVideoIds = getArguments().getIntegerArrayList("selectedListId");
        audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        View viewRoot = inflater.inflate(R.layout.fragment_single_player, container, false);
        // Binding here fills clFirstView and ivFirstAddVideo before onViewCreated calls
        // initPlayers.
        ButterKnife.bind(this, viewRoot);

        return viewRoot;
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        DialogFactory.showVideoPlayingErrorDialog(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPlayers();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Gives up the audio focus that the play button asked for.
        if (audioManager != null) audioManager.abandonAudioFocus(this);
    }


    public void pauseAllPlayers() {
        // Sets playWhenReady to false on each player and skips those released to null.
        for (AllVideoDataModel allVideoDataModel : selectedVideos) {
            if (allVideoDataModel.getPlayer() != null) {
                allVideoDataModel.getPlayer().setPlayWhenReady(false);
            }
        }
    }

    @Override
    public void onTracksChanged(Tracks tracks) {
        // Only delegates to the listener's default implementation.
        Player.Listener.super.onTracksChanged(tracks);
    }
}
