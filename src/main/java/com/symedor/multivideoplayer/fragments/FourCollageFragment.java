/*
 * Runs a four-slot video collage in which each selected model gets its own ExoPlayer, a container
 * and add button chosen by slot index, and an inflated item view with play, pause, mute, delete,
 * swap, add and popup controls. onViewCreated calls createPlayers, which fills in each model and
 * then inflates and prepares its view through initVideos and addPlayerView. The per-item handlers
 * and the activity's shared play-all and mute-all buttons all act on one dataModels list, kept in
 * step through mutedCount and isPlaying. Removing, swapping and releasing change that list,
 * selectedIds and the saved playback slot, and getters expose all three.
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.symedor.multivideoplayer.R;
import com.symedor.multivideoplayer.activities.ForthPlayerActivityNew;
import com.symedor.multivideoplayer.datalayers.model.AllVideoDataModel;
import com.symedor.multivideoplayer.notification.service.PopUpPlayerService;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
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
import java.util.Objects;

public class FourCollageFragment extends Fragment implements AudioManager.OnAudioFocusChangeListener, Player.Listener{

    //Data variable
    private ArrayList<AllVideoDataModel> dataModels;
    /**
     * Ids of the chosen videos, replaced in onCreateView by the "selectedListId" argument;
     * removeFromLists drops one id for each removed model.
     */
    private ArrayList<Integer> selectedIds = new ArrayList<>();
    /**
     * Saved window index and position. removeVideo and releasePlayers write only slot 0, and
     * preparePlayer reads only slot 0 (through preparePrimaryPlayer), so a newly prepared player
     * seeks to the last saved spot.
     */
    private int[] playerWindowIndexes = {0, 0};
    /**
     * Read from the "count" argument; it chooses which grid layout onCreateView inflates.
     */
    private int videoCount;
    /**
     * Slot of the model removed last, taken from its getPosition before it leaves the list.
     */
    private int removedPosition;
    private long [] playerPositions = new long[2];
    /**
     * First model of a pending swap; it and firstSelectionView mean something only while
     * hasPendingSelection is true.
     */
    private AllVideoDataModel firstSelection;
    private AllVideoDataModel secondSelection;
    /**
     * Holds only the player built last in createPlayers; each model keeps its own reference.
     */
    private SimpleExoPlayer exoPlayer;
    private AudioManager audioManager;
    /**
     * togglePlayAll branches on this flag. updatePlayAllIcon, releasePlayers and a full focus loss
     * reset it.
     */
    private Boolean isPlaying = false;
    /**
     * Goes up and down in toggleMute and removeVideo, and is set to 0 or the video count by
     * toggleMuteAll.
     */
    private int mutedCount = 0;
    /**
     * The grid and both all-buttons belong to the hosting activity and are looked up in
     * onCreateView.
     */
    private ConstraintLayout gridView;
    private ImageView playAllButton;
    private ImageView muteAllButton;
    /**
     * True between the first and second tap of a swap.
     */
    private boolean hasPendingSelection = false;
    /**
     * Set to "addVideo" when an empty slot's add button is tapped, and returned by getLastAction.
     */
    private String lastAction;
    /**
     * One handler is shared by all items, so a touch on any item cancels the hide pending from an
     * earlier one.
     */
    private final Handler controlsHandler = new Handler();

    //Cache Variables
    private float[] savedVolumes = new float[2];

    //View variables
    @BindView(R.id.ivFirstAddVideo)
    ImageView ivFirstAddVideo;
    @BindView(R.id.ivSecondAddVideo)
    ImageView ivSecondAddVideo;
    @BindView(R.id.ivThirdAddVideo)
    ImageView ivThirdAddVideo;
    @BindView(R.id.ivForthAddVideo)
    ImageView ivForthAddVideo;
    private ImageView firstSelectionView;
    @BindView(R.id.clAddFirstView)
    ConstraintLayout clAddFirstView;
    @BindView(R.id.clAddSecondView)
    ConstraintLayout clAddSecondView;
    @BindView(R.id.clAddThirdView)
    ConstraintLayout clAddThirdView;
    @BindView(R.id.clAddForthView)
    ConstraintLayout clAddForthView;

    private void updateMuteAllState() {
        // Only a muted count equal to the video count shows the mute-all icon.
        if (mutedCount == dataModels.size()) {
            showMuteAllIcon();
        } else {
            showUnmuteAllIcon();
        }
    }

    /**
     * Unmutes every model when all are muted, and mutes every model otherwise.
     */
    private void toggleMuteAll() {
        // The choice is made once before the loop, so every model goes the same way. For example,
        // with 3 models and 1 muted, all 3 become muted and mutedCount becomes 3.
        boolean allMuted = mutedCount == dataModels.size();
        for (AllVideoDataModel model : dataModels) {
            // Players already released are skipped.
            if (model.getPlayer() == null) continue;
            if (allMuted) {
                model.getPlayer().setVolume(savedVolumes[0]);
                model.getIbMute().setImageResource(R.drawable.ic_unmute);
                showUnmuteAllIcon();
                mutedCount = 0;
            } else {
                showMuteAllIcon();
                model.getIbMute().setImageResource(R.drawable.ic_mute);
                model.getPlayer().setVolume(0f);
                mutedCount = dataModels.size();
            }
        }
    }

    /**
     * A volume of exactly 0 counts as muted. Does nothing once releasePlayers has set the player
     * to null.
     */
    private void toggleMute(AllVideoDataModel dataModel, ImageView ibMute) {
        if (dataModel.getPlayer() == null) return;
        if(dataModel.getPlayer().getVolume() == 0f) {
            dataModel.getPlayer().setVolume(savedVolumes[0]);
            ibMute.setImageResource(R.drawable.ic_unmute);
            mutedCount--;
        } else {
            ibMute.setImageResource(R.drawable.ic_mute);
            dataModel.getPlayer().setVolume(0f);
            mutedCount++;
        }
        updateMuteAllState();
    }

    private void togglePlayAll() {
        // All players flip together from the isPlaying flag, not from each player's own state.
        if (isPlaying) {
            showPlayAllIcon();
            for (AllVideoDataModel model : dataModels) {
                if (model.getPlayer() != null) {
                    model.getPlayer().setPlayWhenReady(false);
                }
            }
            isPlaying = false;
        } else {
            showPauseAllIcon();
            for (AllVideoDataModel model : dataModels) {
                if (model.getPlayer() != null) {
                    model.getPlayer().setPlayWhenReady(true);
                }
            }
            isPlaying = true;
        }
    }

    private void removeVideo(AllVideoDataModel dataModel) {
        playerPositions[0] = 0;
        // The window index and volume must be read before release. mutedCount drops for a muted
        // player so that it still matches the models that remain.
        playerWindowIndexes[0] = dataModel.getPlayer().getCurrentWindowIndex();
        if (dataModel.getPlayer().getVolume() == 0f) mutedCount--;
        dataModel.getPlayer().setPlayWhenReady(false);
        dataModel.getPlayer().release();
        // The slot's container hides and its add button shows, so a new video can fill that slot.
        dataModel.getView().setVisibility(View.GONE);
        dataModel.getAddNewVideo().setVisibility(View.VISIBLE);
        removedPosition = dataModel.getPosition();
        // This also cancels any pending swap, since the removed model could be its first pick.
        removeFromLists(dataModels, dataModel);
        updateMuteAllState();
    }

    /**
     * Removes the model itself, and the first entry of its media-store id in selectedIds.
     * Iterators allow removal while looping without a ConcurrentModificationException.
     */
    private void removeFromLists(ArrayList<AllVideoDataModel> dataModels, AllVideoDataModel removed) {
        // A pending swap is dropped, and its first pick can be picked again.
        if (hasPendingSelection) {
            firstSelection.setSameSelection(false);
            firstSelectionView.setImageResource(R.drawable.ic_swap);
        }
        hasPendingSelection = false;
        // Matches by identity, so only this exact model object is removed.
        for (Iterator<AllVideoDataModel> iter = dataModels.iterator(); iter.hasNext(); ) {
            if (removed == iter.next()) {
                iter.remove();
                break;
            }
        }
        for (Iterator<Integer> iterator = selectedIds.iterator(); iterator.hasNext(); ) {
            // Only the first matching id is removed, so a duplicate id stays for another model.
            if (iterator.next() == removed.getId()) {
                iterator.remove();
                break;
            }
        }
    }

    private void hideGridDelayed() {
        // Hides the grid 5000 ms after the view is created. This is a separate handler from
        // controlsHandler, so touches do not cancel it.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            gridView.setVisibility(View.GONE);
            handler.removeCallbacksAndMessages(null);
        }, 5000);
    }

    private void showMuteAllIcon() {
        muteAllButton.setImageResource(R.drawable.ic_mute);
    }

    private void showPauseAllIcon() {
        playAllButton.setImageResource(R.drawable.ic_pauseall);
    }

    private void showUnmuteAllIcon() {
        muteAllButton.setImageResource(R.drawable.ic_unmute);
    }

    private void initVideos() {
        // createPlayers must already have set each model's view and player, because both are read
        // here.
        for (AllVideoDataModel dataModel : dataModels) {
            // The stored path becomes a file Uri for the player.
            Uri videoUrl = Uri.fromFile(new File(dataModel.getVideoPath()));
            addPlayerView(dataModel.getView(),dataModel, videoUrl, dataModel.getPlayer());
        }
    }

    /**
     * Every touch event schedules the hide 5000 ms later, in place of the one pending before.
     */
    private void hideLayoutDelayed(LinearLayout linearLayout) {
        controlsHandler.removeCallbacksAndMessages(null);
        controlsHandler.postDelayed(() -> {
            linearLayout.setVisibility(View.GONE);
            gridView.setVisibility(View.GONE);
            controlsHandler.removeCallbacksAndMessages(null);
        }, 5000);
    }

    private void selectForSwap(AllVideoDataModel dataModel, ImageView ivSwap) {
        // The first tap marks the model and its icon, and a tap on a different model swaps the two
        // and clears both icons. Tapping the marked model again only shows the toast, because its
        // isSameSelection is still true.
        if(!dataModel.isSameSelection()) {
            dataModel.setSameSelection(true);
            if(!hasPendingSelection) {
                hasPendingSelection = true;
                this.firstSelection = dataModel;
                this.firstSelectionView = ivSwap;
                ivSwap.setImageResource(R.drawable.ic_swap_selected);
            } else {
                hasPendingSelection = false;
                this.secondSelection = dataModel;
                swapSelections(firstSelection, dataModel);
                ivSwap.setImageResource(R.drawable.ic_swap);
                firstSelectionView.setImageResource(R.drawable.ic_swap);
            }
        } else
            Toast.makeText(getContext(), getString(R.string.same_selection_error_video), Toast.LENGTH_SHORT).show();
    }

    /**
     * The two models trade their views' places, and with them their containers and add buttons.
     */
    private void swapSelections(AllVideoDataModel firstSelection, AllVideoDataModel secondSelection) {
        firstSelection.setSameSelection(false);
        secondSelection.setSameSelection(false);
        swapChildViews(firstSelection.getChildView(), secondSelection.getChildView());
        firstSelection.swapPlaceWith(secondSelection);
        hasPendingSelection = false;
    }

    /**
     * Inflates one item view, prepares the model's player in it, wires its controls, and adds the
     * view to the given container, filling it. The view is stored on the model so that a swap can
     * move it.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void addPlayerView(ConstraintLayout view, AllVideoDataModel dataModel, Uri uri, SimpleExoPlayer player) {
        //Reference view
        final View convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_container_view, null);
        PlayerView videoView = convertView.findViewById(R.id.vv_double_player_1);
        ImageView ibAdd = convertView.findViewById(R.id.ib_add_double_1);
        ImageButton ibDelete = convertView.findViewById(R.id.ib_delete_double_1);
        ImageView ibMute = convertView.findViewById(R.id.ib_mute_double_1);
        FrameLayout flMain = convertView.findViewById(R.id.flMain);
        LinearLayout llControls = convertView.findViewById(R.id.llControls);
        ImageView ivSwap = convertView.findViewById(R.id.ib_swap);
        ImageView ivPopup = convertView.findViewById(R.id.ivPopup);
        ImageButton exoPlay = convertView.findViewById(R.id.exo_play);
        ImageButton exoPause = convertView.findViewById(R.id.exo_pause);

        //Here preparing the video/player
        preparePrimaryPlayer(videoView,uri,player);
        // Stored on the model so that toggleMuteAll can change this same icon.
        dataModel.setIbMute(ibMute);

        ibMute.setOnClickListener(v -> toggleMute(dataModel, ibMute));
        ibDelete.setOnClickListener(v -> removeVideo(dataModel));
        dataModel.getAddNewVideo().setOnClickListener(v -> {
            lastAction = "addVideo";
            ((ForthPlayerActivityNew) Objects.requireNonNull(getActivity())).openVideoGallery();
        });
        ibAdd.setOnClickListener(view1 -> {
            // Releasing every player first saves the last playback spot into slot 0 before the
            // gallery opens.
            releasePlayers();
            ((ForthPlayerActivityNew) Objects.requireNonNull(getActivity())).openVideoGallery();
        });

        ivSwap.setOnClickListener(v -> selectForSwap(dataModel, ivSwap));

        exoPlay.setOnClickListener(v -> {
            if (audioManager != null) {
                // Request audio focus for playback
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    audioManager.requestAudioFocus(FourCollageFragment.this,
                            AudioManager.STREAM_MUSIC,
                            AudioManager.AUDIOFOCUS_GAIN);

                } else {
                    audioManager.requestAudioFocus(FourCollageFragment.this,
                            AudioManager.STREAM_MUSIC,
                            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                }
            }
            if (dataModel.getPlayer() != null)
            dataModel.getPlayer().setPlayWhenReady(true);
            // The icon is worked out again from all players, not only this one.
            updatePlayAllIcon();
        });

        exoPause.setOnClickListener(v -> {
            if (dataModel.getPlayer() != null)
                dataModel.getPlayer().setPlayWhenReady(false);
            updatePlayAllIcon();
        });

        videoView.setOnTouchListener((v, event) -> {
            // ACTION_UP toggles the controls and the grid, and every event reschedules the hide.
            // Returning false lets the PlayerView still handle the touch.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (llControls.getVisibility() != View.VISIBLE) {
                    llControls.setVisibility(View.VISIBLE);
                    gridView.setVisibility(View.VISIBLE);
                } else {
                    llControls.setVisibility(View.GONE);
                    gridView.setVisibility(View.GONE);
                }
            }
            hideLayoutDelayed(llControls);
            return false;
        });

        ivPopup.setOnClickListener(v -> {
            // Without overlay permission on API 23 or later, a dialog leads to the settings screen
            // with request code 700. Otherwise all players pause and the popup is started.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(getContext())) {
                DialogFactory.showScreenOverlayPermissionDialog(getActivity(), v1 -> {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + Objects.requireNonNull(getActivity()).getPackageName()));
                    startActivityForResult(intent, 700);
                });
            } else {
                pauseAll();
                AnalyticsTracker.logEvent("Max memory", String.valueOf(AppUtils.getMaxMemory(getActivity())));
                // Stop the previously started Service
                if (PopUpPlayerService.getInstance()!=null){
                    PopUpPlayerService.getInstance().stopPreviousView();
                }
                // The service starts only when getMaxMemory reads above 400. It gets the path and
                // the current position, or 0 if the player was released; otherwise an error dialog
                // shows.
                if (AppUtils.getMaxMemory(getActivity()) > 400) {
                    Intent intent = new Intent(getActivity(), PopUpPlayerService.class);
                    intent.putExtra("videoPath", dataModel.getVideoPath());
                    intent.putExtra("seekTo", dataModel.getPlayer() == null ? 0 : dataModel.getPlayer().getCurrentPosition());
                    Objects.requireNonNull(getActivity()).startService(intent);
                } else DialogFactory.showVideoPlayingErrorDialog(getActivity());
            }
        });

        // These activity buttons are shared, so each item sets the same listener again, and the
        // last one set stays.
        playAllButton.setOnClickListener(v -> {
            if (audioManager != null)
                // Request audio focus for playback
                audioManager.requestAudioFocus(FourCollageFragment.this,
                        AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN);
            togglePlayAll();
        });

        muteAllButton.setOnClickListener(v ->
                toggleMuteAll());

        //Adding a listener to play video
        dataModel.getPlayer().addListener(this);
        dataModel.setChildView(convertView);
        view.addView(convertView, ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
    }

    /**
     * The first playing player shows the pause-all icon and sets isPlaying; with none playing,
     * the play-all icon shows.
     */
    private void updatePlayAllIcon() {
        // For example, with models [paused, playing] the loop sets play-all, then pause-all, and
        // stops. Models without a player are skipped, and if none has a player the icon is left as
        // it is.
        for (AllVideoDataModel model : dataModels) {
            if (model.getPlayer()!=null){
            if (model.getPlayer().getPlayWhenReady()){
                playAllButton.setImageResource(R.drawable.ic_pauseall);
                isPlaying = true;
                break;
            } else if (!model.getPlayer().getPlayWhenReady()){
                playAllButton.setImageResource(R.drawable.ic_playall);
                isPlaying = false;
            }
            }
        }
    }

    /**
     * Maps slots 0 to 3 to their bound containers; any other value falls back to the first.
     */
    private ConstraintLayout getContainerView(int position) {
        ConstraintLayout container;
        switch (position) {
            case 0: container = clAddFirstView;
            break;
            case 1: container = clAddSecondView;
            break;
            case 2: container = clAddThirdView;
            break;
            case 3: container = clAddForthView;
            break;
            default: container = clAddFirstView;
        }
        return container;
    }

    /**
     * Builds one player per model at index i. Every field is set before initVideos reads them.
     */
    private void createPlayers() {
        for (int i=0; i<dataModels.size(); i++) {
            exoPlayer = new SimpleExoPlayer.Builder(getContext()).setTrackSelector(new DefaultTrackSelector(getContext())).setLoadControl(new DefaultLoadControl()).build();
            // Each new player's default volume overwrites slot 0.
            savedVolumes[0] = exoPlayer.getVolume();
            dataModels.get(i).setViewPosition(i);
            dataModels.get(i).setView(getContainerView(i));
            dataModels.get(i).setPlayer(exoPlayer);
            dataModels.get(i).setAddNewVideo(getAddVideoView(i));
        }
        initVideos();
    }

    /**
     * Uses the same slot mapping as getContainerView, for the add buttons.
     */
    private ImageView getAddVideoView(int position) {
        ImageView imageView;
        switch (position) {
            case 0: imageView = ivFirstAddVideo;
            break;
            case 1: imageView = ivSecondAddVideo;
            break;
            case 2: imageView = ivThirdAddVideo;
            break;
            case 3: imageView = ivForthAddVideo;
            break;
            default: imageView = ivFirstAddVideo;
        }
        return imageView;
    }

    private void preparePlayer(PlayerView videoView, Uri videoURL, SimpleExoPlayer player, int position) {
        videoView.setPlayer(player);
        DataSpec dataSpec = new DataSpec(videoURL);
        // The source is opened here only to check the file, and closed again. The factory below
        // hands out this same instance, which the player opens itself.
        FileDataSource fileDataSource = new FileDataSource();
        try {
            fileDataSource.open(dataSpec);
            fileDataSource.close();
        } catch (FileDataSource.FileDataSourceException e) {
            e.printStackTrace();
        }
        DataSource.Factory factory = () -> fileDataSource;
        ProgressiveMediaSource progressiveMediaSource = new ProgressiveMediaSource.Factory(factory).createMediaSource(MediaItem.fromUri(videoURL));
        // Prepares with the position reset but the state kept, then the seek below moves to the
        // saved slot.
        player.prepare(progressiveMediaSource, true, false);
        player.setPlayWhenReady(false);
        player.seekTo(playerWindowIndexes[position], playerPositions[position]);
        // Loop the video from the start once it has ended
        player.addListener(new Player.Listener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                if (playbackState == Player.STATE_ENDED) {
                    // Seeks to 0 in the saved window and plays again, so the video loops without
                    // end.
                    player.seekTo(playerWindowIndexes[position], 0);
                    player.setPlayWhenReady(true);
                }
            }
        });
    }

    public void pauseAll() {
        for (AllVideoDataModel model : dataModels) {
            if (model.getPlayer() != null) {
                model.getPlayer().setPlayWhenReady(false);
            }
        }
    }

    public void releasePlayers() {
        // Each player in turn writes its spot into slot 0, so the last model with a player wins.
        // Setting the player to null makes the toggles and handlers skip that model afterwards.
        isPlaying = false;
        showPlayAllIcon();
        for (AllVideoDataModel model : dataModels) {
            //Release the player variable here
            if (model.getPlayer() != null) {
                playerWindowIndexes[0] = model.getPlayer().getCurrentWindowIndex();
                playerPositions[0] = model.getPlayer().getCurrentPosition();
                model.getPlayer().setPlayWhenReady(false);
                model.getPlayer().release();
                model.setPlayer(null);
            }
        }
    }

    public void detachView(View v) {
        // A view that has no parent is left alone.
        ViewGroup parent = getParentGroup(v);
        if (parent != null) {
            parent.removeView(v);
        }
    }

    public void swapChildViews(View v1, View v2) {
        //get parents
        ViewGroup parent1 = getParentGroup(v1);
        ViewGroup parent2 = getParentGroup(v2);

        if (parent1 == null && parent2 == null)
            return;
        // Both indexes are read before detaching, then each view goes in at the other's index. For
        // example, v1 at 0 in A and v2 at 2 in B end as v2 at 0 in A and v1 at 2 in B.
        int parent1Index = parent1.indexOfChild(v1);
        int parent2Index = parent2.indexOfChild(v2);
        detachView(v1);
        detachView(v2);
        parent1.addView(v2, parent1Index);
        parent2.addView(v1, parent2Index);
    }

    public void preparePrimaryPlayer(PlayerView videoView, Uri videoURL, SimpleExoPlayer player) {
        preparePlayer(videoView, videoURL, player, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments "count", "selectedList" and "selectedListId" are read here, and
        // getArguments must not return null.
        videoCount = Objects.requireNonNull(getArguments()).getInt("count");
        dataModels = (ArrayList<AllVideoDataModel>) getArguments().getSerializable("selectedList");
        selectedIds = getArguments().getIntegerArrayList("selectedListId");
        audioManager = (AudioManager) Objects.requireNonNull(getActivity()).getSystemService(Context.AUDIO_SERVICE);

        View view = null;
        // Each count from 0 to 4 chooses its own grid layout.
        switch (videoCount) {
            case 0: view = inflater.inflate(R.layout.item_four_grid_default_view, container, false);
            break;
            case 1: view = inflater.inflate(R.layout.item_four_grid_one_view, container, false);
            break;
            case 2: view = inflater.inflate(R.layout.item_four_grid_second_view, container, false);
            break;
            case 3: view = inflater.inflate(R.layout.item_four_grid_third_view, container, false);
            break;
            case 4: view = inflater.inflate(R.layout.item_four_grid_forth_view, container, false);
            break;
        }
        // Binding here comes before createPlayers in onViewCreated, which reads the bound
        // containers.
        ButterKnife.bind(this, view);
        // These views are found in the activity, so the activity's layout must contain them.
        gridView = Objects.requireNonNull(getActivity()).findViewById(R.id.clGridView);
        playAllButton = Objects.requireNonNull(getActivity()).findViewById(R.id.ivPlayAll);
        muteAllButton = Objects.requireNonNull(getActivity()).findViewById(R.id.ivMuteAll);
        return view;
    }

    public void showPlayAllIcon() {
        playAllButton.setImageResource(R.drawable.ic_playall);
    }

    public int getVideoCount() {
        return videoCount;
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        // No dialog is shown while the activity is finishing.
        if (!Objects.requireNonNull(getActivity()).isFinishing()) {
            DialogFactory.showVideoPlayingErrorDialog(getActivity());
        }
    }

    public ArrayList<Integer> getSelectedIds() {
        return selectedIds;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the bound views exist; the grid then hides after 5000 ms.
        createPlayers();
        hideGridDelayed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Gives up the audio focus that play and play-all asked for.
        if (audioManager != null) audioManager.abandonAudioFocus(this);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Every change listed here pauses all players, and only a full loss also resets isPlaying
        // and the play-all icon.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                pauseAll();
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                // Lost focus for an unbounded amount of time: pause playback
                // and show the play-all icon
                pauseAll();
                isPlaying = false;
                playAllButton.setImageResource(R.drawable.ic_playall);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // Lost focus for a short time: pause playback
                pauseAll();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // Lost focus for a short time, but it's ok to keep playing
                // at an attenuated level
                pauseAll();
                break;
        }
    }

    public ViewGroup getParentGroup(View v) {
        // Returns null for a view with no parent; the cast assumes that any parent is a ViewGroup.
        return (ViewGroup) v.getParent();
    }

    public ArrayList<AllVideoDataModel> getDataModels() {
        return dataModels;
    }

    public int getRemovedPosition() {
        return removedPosition;
    }

    public String getLastAction() {
        return lastAction;
    }
}
