/*
 * Plays up to four local video files side by side in landscape, one ExoPlayer per PlayerView slot
 * numbered 0 to 3. The launching intent supplies the first four paths, and each slot can then be
 * cleared, muted, or refilled with a file picked in VideoSelectionActivity under request code 100,
 * with selectedSlot naming the slot being refilled. Once storage permission is confirmed,
 * initializePlayers builds the players, in onStart above API 23 and in onResume otherwise.
 * releasePlayers frees them in the matching onStop or onPause and saves each slot's window and
 * position into the per-slot arrays, so the next build resumes there. A slot counts as filled
 * while its PlayerView is not INVISIBLE, and the floating button plays or pauses every existing
 * player together, tracked by allPlaying.
 */
package com.symedor.multivideoplayer.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.symedor.multivideoplayer.R;
import com.symedor.multivideoplayer.interfaces.ActivityContract;
import com.symedor.multivideoplayer.datalayers.model.VideoDetails;
import app.media.ui.DecayInterpolator;
import app.media.ui.PermissionUtils;
import app.media.ui.AppUtils;
import app.media.ui.listeners.SplashListener;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen holding the four-slot grid; onViewReady from ActivityContract does nothing here, and no
 * consent listener is supplied to the base class.
 */
public class FourPlayerActivity extends BaseActivity implements ActivityContract{

    @BindView(R.id.vv_four_player_1)
    PlayerView vvFourPlayer1;
    @BindView(R.id.ib_delete_four_1)
    ImageButton ibDeleteFour1;
    @BindView(R.id.ib_mute_four_1)
    ImageButton ibMuteFour1;
    @BindView(R.id.vv_four_player_2)
    PlayerView vvFourPlayer2;
    @BindView(R.id.ib_delete_four_2)
    ImageButton ibDeleteFour2;
    @BindView(R.id.ib_mute_four_2)
    ImageButton ibMuteFour2;
    @BindView(R.id.vv_four_player_3)
    PlayerView vvFourPlayer3;
    @BindView(R.id.ib_delete_four_3)
    ImageButton ibDeleteFour3;
    @BindView(R.id.ib_mute_four_3)
    ImageButton ibMuteFour3;
    @BindView(R.id.vv_four_player_4)
    PlayerView vvFourPlayer4;
    @BindView(R.id.ib_add_four_1)
    ImageButton ibAddFour1;
    @BindView(R.id.ib_add_four_2)
    ImageButton ibAddFour2;
    @BindView(R.id.ib_add_four_3)
    ImageButton ibAddFour3;
    @BindView(R.id.ib_add_four_4)
    ImageButton ibAddFour4;
    @BindView(R.id.ib_delete_four_4)
    ImageButton ibDeleteFour4;
    @BindView(R.id.ib_mute_four_4)
    ImageButton ibMuteFour4;
    @BindView(R.id.fab_four_all_play)
    FloatingActionButton fabFourAllPlay;

    /**
     * File URIs for slots 0 to 3, set from the intent and replaced when a slot is refilled;
     * initializePlayers reads a URI only while that slot's view is visible.
     */
    Uri videoUri1, videoUri2, videoUri3, videoUri4;
    private Toast toast;
    private SimpleExoPlayer player1, player2, player3, player4;
    /**
     * Per-slot state written whenever a player is released and read by preparePlayer on the next
     * build; index i always belongs to player i+1 and view i+1, and a slot without a player keeps
     * its last saved values.
     */
    private int[] windowIndices = new int[4];
    private long[] playbackPositions = new long[4];
    private boolean[] playWhenReadyStates = new boolean[4];
    /**
     * Set by the floating button or by updatePlayPauseIcon when all four players agree; it decides
     * whether the next press of the floating button pauses everything or plays everything.
     */
    private boolean allPlaying;
    /**
     * Each player's volume read right after it is built, before any mute is applied, so unmuting
     * has a non-zero value to return to.
     */
    private float[] savedVolumes = new float[4];
    // Slots muted by their button; a player built again for such a slot starts muted.
    private boolean[] mutedSlots = new boolean[4];
    /**
     * Slot 0 to 3 whose add button opened the picker, read when the chosen file comes back in
     * onActivityResult; -1 when no pick is pending.
     */
    private int selectedSlot = -1;
    private boolean firstVideoSelected = false;


    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_four_player;
    }

    @Override
    protected SplashListener getConsentListener() {
        return null;
    }

    @Override
    public void onViewReady() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Landscape is locked here and set again on each resume from API 27 on, since onPause
        // switches to portrait on those versions.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        loadVideosFromIntent();
    }

    /**
     * Reads the list stored under "uriList". Fewer than four entries shows a message and finishes
     * the activity, while four or more fill the slots from the first four paths and ignore the
     * rest. The button animation below runs in both cases, so the bound views must already be set
     * when super.onCreate returns.
     */
    private void loadVideosFromIntent() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            ArrayList<VideoDetails> uriList = bundle.getParcelableArrayList("uriList");
            if (uriList.size() < 4) {
                toast = Toast.makeText(FourPlayerActivity.this, "You must select four videos!", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                finish();
            } else {
                videoUri1 = Uri.fromFile(new File(uriList.get(0).getPath()));
                videoUri2 = Uri.fromFile(new File(uriList.get(1).getPath()));
                videoUri3 = Uri.fromFile(new File(uriList.get(2).getPath()));
                videoUri4 = Uri.fromFile(new File(uriList.get(3).getPath()));
            }
        }

        // The floating button bounces once on entry; the listener only tints it while the
        // animation runs and makes the tint transparent afterwards, with no effect on playback.
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.bounce);
        DecayInterpolator interpolator = new DecayInterpolator(0.2, 20);
        anim.setInterpolator(interpolator);
        fabFourAllPlay.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                fabFourAllPlay.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#9c09ff")));
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                fabFourAllPlay.setBackgroundTintList(ColorStateList.valueOf(Color.TRANSPARENT));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Builds a new player for every filled slot, binding it to its view and resuming from the
     * saved position. It may be called repeatedly: after a permission grant, from the lifecycle
     * callbacks, and after a refill.
     */
    public void initializePlayers() {
        // Players still held from an earlier call are released first, keeping their positions.
        releasePlayers();
        // A slot is built only when its view is not INVISIBLE, which a delete sets and a refill
        // undoes; otherwise the field stays null, and the click handlers and fabAllClick check for
        // null before touching that player.
        if (vvFourPlayer1.getVisibility() != View.INVISIBLE) {
            player1 = new SimpleExoPlayer.Builder(this,
                    new DefaultRenderersFactory(this)).setTrackSelector(
                    new DefaultTrackSelector(this)).setLoadControl(
                    new DefaultLoadControl()).build();
            // Read before preparePlayer can mute the player, so a slot still marked muted does not
            // record 0 as the volume to restore.
            savedVolumes[0] = player1.getVolume();
            preparePlayer(vvFourPlayer1, videoUri1, player1, 0);
        } else player1 = null;

        if (vvFourPlayer2.getVisibility() != View.INVISIBLE) {
            player2 = new SimpleExoPlayer.Builder(this,
                    new DefaultRenderersFactory(this)).setTrackSelector(
                    new DefaultTrackSelector(this)).setLoadControl(
                    new DefaultLoadControl()).build();
            savedVolumes[1] = player2.getVolume();
            preparePlayer(vvFourPlayer2, videoUri2, player2, 1);
        } else player2 = null;

        if (vvFourPlayer3.getVisibility() != View.INVISIBLE) {
            player3 = new SimpleExoPlayer.Builder(this,
                    new DefaultRenderersFactory(this)).setTrackSelector(
                    new DefaultTrackSelector(this)).setLoadControl(
                    new DefaultLoadControl()).build();
            savedVolumes[2] = player3.getVolume();
            preparePlayer(vvFourPlayer3, videoUri3, player3, 2);
        } else player3 = null;

        if (vvFourPlayer4.getVisibility() != View.INVISIBLE) {
            player4 = new SimpleExoPlayer.Builder(this,
                    new DefaultRenderersFactory(this)).setTrackSelector(
                    new DefaultTrackSelector(this)).setLoadControl(
                    new DefaultLoadControl()).build();
            savedVolumes[3] = player4.getVolume();
            preparePlayer(vvFourPlayer4, videoUri4, player4, 3);
        } else player4 = null;
    }

    /**
     * Connects one player to its view, loads the file from a local FileDataSource, restores the
     * slot's saved position and mute state, and wires the view's play and pause buttons and
     * end-of-video looping for this slot.
     */
    private void preparePlayer(PlayerView playerView, Uri uri, SimpleExoPlayer player, int slot) {
        playerView.setPlayer(player);
        DataSpec dataSpec = new DataSpec(uri);
        final FileDataSource fileDataSource = new FileDataSource();
        // Failure here is only printed; the player is still prepared, and onPlayerError below
        // ignores any error it later reports.
        try {
            fileDataSource.open(dataSpec);
            // Only a check that the file opens; the player opens the source again itself.
            fileDataSource.close();
        } catch (FileDataSource.FileDataSourceException e) {
            e.printStackTrace();
        }

        // The factory hands back the same FileDataSource object on every call, so every read the
        // player makes goes through that one instance.
        DataSource.Factory factory = new DataSource.Factory() {
            @Override
            public DataSource createDataSource() {
                return fileDataSource;
            }
        };
        MediaSource mediaSource = new ProgressiveMediaSource.Factory(factory, new DefaultExtractorsFactory())
                .createMediaSource(MediaItem.fromUri(uri));
        // Prepared with resetPosition true and resetState false, then seeked to the saved window
        // and position. For example, a slot released at 12,500 ms resumes at 12,500 ms, while a
        // fresh or refilled slot starts at 0. Every built player waits paused until play is
        // pressed.
        player.prepare(mediaSource, true, false);
        player.setPlayWhenReady(false);
        player.seekTo(windowIndices[slot], playbackPositions[slot]);
        if (mutedSlots[slot]) player.setVolume(0);

        // The view's own play and pause controls are taken over so each press also updates the
        // floating button; both IDs must exist in the PlayerView's controller layout, or
        // findViewById returns null.
        ImageButton playButton = playerView.findViewById(R.id.exo_play);
        ImageButton pauseButton = playerView.findViewById(R.id.exo_pause);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.setPlayWhenReady(true);
                updatePlayPauseIcon();
            }
        });
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                player.setPlayWhenReady(false);
                updatePlayPauseIcon();
            }
        });

        player.addListener(new Player.Listener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // restart from the beginning once the video has ended
                if (playbackState == Player.STATE_ENDED) {
                    // The seek uses the window saved for this slot and 0 ms, and playback resumes
                    // at once, so each slot loops on its own regardless of the others.
                    player.seekTo(windowIndices[slot], 0);
                    player.setPlayWhenReady(true);
                }
            }

            @Override
            public void onPlayerError(PlaybackException error) {
            }
        });
    }

    /**
     * permissions comes from the base class, and an empty array means nothing needs asking. When a
     * permission is missing, any open dialog is dismissed before the request, and players are
     * built later by onRequestPermissionsResult once every entry is granted.
     */
    private void checkPermissionAndInitPlayers() {
        if (permissions.length > 0) {
            if (PermissionUtils.hasPermissions(this, permissions)) {
                initializePlayers();
            } else {
                PermissionUtils.dismissPermissionDialog();
                requestStoragePermissions();
            }
        } else initializePlayers();
    }

    /**
     * Callers set selectedSlot first; the picker is asked for a single video, and its answer
     * arrives in onActivityResult under request code 100.
     */
    public void openVideoSelection() {
        Intent intent = new Intent(this, VideoSelectionActivity.class);
        intent.putExtra("count", 1);
        intent.putExtra("activity", "FourPlayerActivity");
        startActivityForResult(intent, 100);
    }

    /**
     * Both callers pass permissionRequestCode as requestCode. When no rationale should be shown,
     * the positive button opens the app's settings with that code; otherwise it asks for the
     * permissions again. The negative button does nothing.
     */
    private void showPermissionDialog(final int requestCode, String title, String msg) {
        PermissionUtils.dismissPermissionDialog();
        PermissionUtils.showPermissionDialog(this, title, msg,
                view -> {
                    if (!PermissionUtils.shouldShowRationale(FourPlayerActivity.this, permissions))
                        AppUtils.openAppSettings(FourPlayerActivity.this, requestCode);
                    else
                        PermissionUtils.requestPermissions(FourPlayerActivity.this,
                                permissions, requestCode);
                }, view -> {
                }
        );
    }

    /**
     * Saves each existing player's window, position and play flag into its slot, pauses and
     * releases it, and nulls the field. It also resets the floating button to its play icon, since
     * no player remains playing.
     */
    private void releasePlayers() {
        allPlaying = false;
        fabFourAllPlay.setImageResource(R.drawable.ic_play_arrow_black_24dp);
        // When all four exist they are handled here, and the per-slot checks below then find null
        // and skip; with some slots empty, those checks release whichever players remain. Empty
        // slots keep their earlier saved values either way.
        if (player1 != null && player2 != null && player3 != null && player4 != null) {
            windowIndices[0] = player1.getCurrentWindowIndex();
            playbackPositions[0] = player1.getCurrentPosition();
            playWhenReadyStates[0] = player1.getPlayWhenReady();
            player1.setPlayWhenReady(false);
            player1.release();
            player1 = null;

            windowIndices[1] = player2.getCurrentWindowIndex();
            playbackPositions[1] = player2.getCurrentPosition();
            playWhenReadyStates[1] = player2.getPlayWhenReady();
            player2.setPlayWhenReady(false);
            player2.release();
            player2 = null;

            windowIndices[2] = player3.getCurrentWindowIndex();
            playbackPositions[2] = player3.getCurrentPosition();
            playWhenReadyStates[2] = player3.getPlayWhenReady();
            player3.setPlayWhenReady(false);
            player3.release();
            player3 = null;

            windowIndices[3] = player4.getCurrentWindowIndex();
            playbackPositions[3] = player4.getCurrentPosition();
            playWhenReadyStates[3] = player4.getPlayWhenReady();
            player4.setPlayWhenReady(false);
            player4.release();
            player4 = null;
        }
        if (player1 != null) {
            windowIndices[0] = player1.getCurrentWindowIndex();
            playbackPositions[0] = player1.getCurrentPosition();
            playWhenReadyStates[0] = player1.getPlayWhenReady();
            player1.setPlayWhenReady(false);
            player1.release();
            player1 = null;
        }
        if (player2 != null) {
            windowIndices[1] = player2.getCurrentWindowIndex();
            playbackPositions[1] = player2.getCurrentPosition();
            playWhenReadyStates[1] = player2.getPlayWhenReady();
            player2.setPlayWhenReady(false);
            player2.release();
            player2 = null;
        }
        if (player3 != null) {
            windowIndices[2] = player3.getCurrentWindowIndex();
            playbackPositions[2] = player3.getCurrentPosition();
            playWhenReadyStates[2] = player3.getPlayWhenReady();
            player3.setPlayWhenReady(false);
            player3.release();
            player3 = null;
        }
        if (player4 != null) {
            windowIndices[3] = player4.getCurrentWindowIndex();
            playbackPositions[3] = player4.getCurrentPosition();
            playWhenReadyStates[3] = player4.getPlayWhenReady();
            player4.setPlayWhenReady(false);
            player4.release();
            player4 = null;
        }
    }

    /**
     * Used after a delete; the button hides only when every slot is empty, and a refill makes it
     * visible again.
     */
    private void hideFabIfNoPlayers() {
        if (player1 == null && player2 == null && player3 == null && player4 == null) {
            fabFourAllPlay.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Acts only when all four players exist and agree. For example, three playing and one paused
     * leaves the icon and allPlaying untouched, and so does any state with an empty slot.
     */
    private void updatePlayPauseIcon() {

        if (player1 != null && player2 != null && player3 != null && player4 != null) {
            if (player1.getPlayWhenReady() && player2.getPlayWhenReady()
                    && player3.getPlayWhenReady() && player4.getPlayWhenReady()) {
                fabFourAllPlay.setImageResource(R.drawable.ic_pause_black_24dp);
                allPlaying = true;
            } else if (!player1.getPlayWhenReady() && !player2.getPlayWhenReady()
                    && !player3.getPlayWhenReady() && !player4.getPlayWhenReady()) {
                fabFourAllPlay.setImageResource(R.drawable.ic_play_arrow_black_24dp);
                allPlaying = false;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the base class's permissionRequestCode is handled. The loop collects the granted
        // entries, and players are built only when that count matches the full result length.
        if (requestCode == permissionRequestCode) {
            List<String> list = new ArrayList<>();
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED)
                    list.add(permissions[i]);
            }
            // Any entry not granted shows the dialog again, and so does an empty result array from
            // an interrupted request.
            if (grantResults.length == 0 || list.size() != grantResults.length) {
                String title = getString(R.string.external_storage);
                String msg = getString(R.string.storage_permission_msg);
                showPermissionDialog(requestCode, title, msg);
            } else {
                initializePlayers();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reached on returning from the app settings opened by the dialog; permissions are checked
        // again, and the dialog is shown again if anything is still missing.
        if (requestCode == permissionRequestCode) {
            if (PermissionUtils.hasPermissions(this, permissions)) {
                initializePlayers();
            } else {
                String title = getString(R.string.external_storage);
                String msg = getString(R.string.storage_permission_msg);
                showPermissionDialog(requestCode, title, msg);
            }
        } else if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                ArrayList<VideoDetails> list = data.getParcelableArrayListExtra("uriList");
                // The picker's result must hold at least one entry; only the first path is used.
                String selectedVideo = list.get(0).getPath();
                // Above API 23 the result arrives after onStart has built the players; they are
                // released here and built again below with the refilled slot.
                if (Util.SDK_INT > Build.VERSION_CODES.M) {
                    releasePlayers();
                }
                switch (selectedSlot) {
                    case 0:
                        videoUri1 = Uri.fromFile(new File(selectedVideo));
                        vvFourPlayer1.setVisibility(View.VISIBLE);
                        ibDeleteFour1.setVisibility(View.VISIBLE);
                        ibMuteFour1.setVisibility(View.VISIBLE);
                        ibMuteFour1.setImageResource(R.drawable.ic_volume_up_black_24dp);
                        fabFourAllPlay.setVisibility(View.VISIBLE);
                        // A newly picked file always starts at 0 ms with sound, and the mute icon
                        // is reset to match; windowIndices for the slot is left as saved.
                        playbackPositions[selectedSlot] = 0;
                        mutedSlots[selectedSlot] = false;
                        break;
                    case 1:
                        videoUri2 = Uri.fromFile(new File(selectedVideo));
                        vvFourPlayer2.setVisibility(View.VISIBLE);
                        ibDeleteFour2.setVisibility(View.VISIBLE);
                        ibMuteFour2.setVisibility(View.VISIBLE);
                        ibMuteFour2.setImageResource(R.drawable.ic_volume_up_black_24dp);
                        fabFourAllPlay.setVisibility(View.VISIBLE);
                        playbackPositions[selectedSlot] = 0;
                        mutedSlots[selectedSlot] = false;
                        break;
                    case 2:
                        videoUri3 = Uri.fromFile(new File(selectedVideo));
                        vvFourPlayer3.setVisibility(View.VISIBLE);
                        ibDeleteFour3.setVisibility(View.VISIBLE);
                        ibMuteFour3.setVisibility(View.VISIBLE);
                        ibMuteFour3.setImageResource(R.drawable.ic_volume_up_black_24dp);
                        fabFourAllPlay.setVisibility(View.VISIBLE);
                        playbackPositions[selectedSlot] = 0;
                        mutedSlots[selectedSlot] = false;
                        break;
                    case 3:
                        videoUri4 = Uri.fromFile(new File(selectedVideo));
                        vvFourPlayer4.setVisibility(View.VISIBLE);
                        ibDeleteFour4.setVisibility(View.VISIBLE);
                        ibMuteFour4.setVisibility(View.VISIBLE);
                        ibMuteFour4.setImageResource(R.drawable.ic_volume_up_black_24dp);
                        fabFourAllPlay.setVisibility(View.VISIBLE);
                        playbackPositions[selectedSlot] = 0;
                        mutedSlots[selectedSlot] = false;
                        break;
                    default:
                        break;
                }
                // -1 means no slot is waiting.
                if (Util.SDK_INT > Build.VERSION_CODES.M) {
                    checkPermissionAndInitPlayers();
                }
                // Cleared after use, so a later result with no add press falls into the default
                // case and changes no slot.
                selectedSlot = -1;
            } else if (resultCode == Activity.RESULT_CANCELED) {
                toast = Toast.makeText(FourPlayerActivity.this, "Video Selection Cancelled!", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Above API 23, players live from onStart to onStop; at or below it, from onResume to
        // onPause.
        if (Util.SDK_INT > Build.VERSION_CODES.M) {
            checkPermissionAndInitPlayers();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (Util.SDK_INT <= Build.VERSION_CODES.M) {
            // At or below API 23, onActivityResult has already used selectedSlot by the time
            // onResume runs, so it is cleared before the rebuild.
            selectedSlot = -1;
            checkPermissionAndInitPlayers();
        }
        if (Util.SDK_INT >= Build.VERSION_CODES.O_MR1) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    @Override
    public void onPause() {
        super.onPause();

        if (Util.SDK_INT <= Build.VERSION_CODES.M) {
            if (selectedSlot != -1) {
                releasePlayers();
            } else {
                selectedSlot = -1;
                releasePlayers();
            }
        }
        // From API 27 on, orientation switches to portrait while paused and back to landscape in
        // onResume.
        if (Util.SDK_INT >= Build.VERSION_CODES.O_MR1) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    }

    @Override
    public void onStop() {
        super.onStop();

        if (Util.SDK_INT > Build.VERSION_CODES.M) {
            // Both branches release the players, and selectedSlot stays as it was, so a pick still
            // in progress reaches its slot when the result comes back.
            if (selectedSlot != -1) {
                releasePlayers();
            } else {
                selectedSlot = -1;
                releasePlayers();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Each add button records its slot index before opening the picker, because the result carries
     * only the file and not the slot.
     */
    @OnClick(R.id.ib_add_four_1)
    public void addOneClick() {
        selectedSlot = 0;
        openVideoSelection();
    }

    @OnClick(R.id.ib_add_four_2)
    public void addTwoClick() {
        selectedSlot = 1;
        openVideoSelection();
    }

    @OnClick(R.id.ib_add_four_3)
    public void addThreeClick() {
        selectedSlot = 2;
        openVideoSelection();
    }

    @OnClick(R.id.ib_add_four_4)
    public void addFourClick() {
        selectedSlot = 3;
        openVideoSelection();
    }

    /**
     * Clearing a slot releases its player without keeping the position, hides its view and buttons
     * so initializePlayers skips it until refilled, and hides the floating button if this was the
     * last player.
     */
    @OnClick(R.id.ib_delete_four_1)
    public void deleteOneClick() {
        if (player1 == null) return;
        playbackPositions[0] = 0;
        windowIndices[0] = player1.getCurrentWindowIndex();
        player1.setPlayWhenReady(false);
        player1.release();
        player1 = null;
        vvFourPlayer1.setVisibility(View.INVISIBLE);
        ibDeleteFour1.setVisibility(View.INVISIBLE);
        ibMuteFour1.setVisibility(View.INVISIBLE);
        hideFabIfNoPlayers();
    }

    @OnClick(R.id.ib_delete_four_2)
    public void deleteTwoClick() {
        if (player2 == null) return;
        playbackPositions[1] = 0;
        windowIndices[1] = player2.getCurrentWindowIndex();
        player2.setPlayWhenReady(false);
        player2.release();
        player2 = null;
        vvFourPlayer2.setVisibility(View.INVISIBLE);
        ibDeleteFour2.setVisibility(View.INVISIBLE);
        ibMuteFour2.setVisibility(View.INVISIBLE);
        hideFabIfNoPlayers();
    }

    @OnClick(R.id.ib_delete_four_3)
    public void deleteThreeClick() {
        if (player3 == null) return;
        playbackPositions[2] = 0;
        windowIndices[2] = player3.getCurrentWindowIndex();
        player3.setPlayWhenReady(false);
        player3.release();
        player3 = null;
        vvFourPlayer3.setVisibility(View.INVISIBLE);
        ibDeleteFour3.setVisibility(View.INVISIBLE);
        ibMuteFour3.setVisibility(View.INVISIBLE);
        hideFabIfNoPlayers();
    }

    @OnClick(R.id.ib_delete_four_4)
    public void deleteFourClick() {
        if (player4 == null) return;
        playbackPositions[3] = 0;
        windowIndices[3] = player4.getCurrentWindowIndex();
        player4.setPlayWhenReady(false);
        player4.release();
        player4 = null;
        vvFourPlayer4.setVisibility(View.INVISIBLE);
        ibDeleteFour4.setVisibility(View.INVISIBLE);
        ibMuteFour4.setVisibility(View.INVISIBLE);
        hideFabIfNoPlayers();
    }

    /**
     * Toggles on the player's current volume: at 0 it restores the volume saved at build time,
     * otherwise it sets 0. The result goes into mutedSlots so a rebuild, for example after
     * returning from the picker, keeps the slot muted.
     */
    @OnClick(R.id.ib_mute_four_1)
    public void muteOneClick() {
        if (player1 == null) return;
        if (player1.getVolume() == 0) {
            player1.setVolume(savedVolumes[0]);
            ibMuteFour1.setImageResource(R.drawable.ic_volume_up_black_24dp);
        } else {
            player1.setVolume(0);
            ibMuteFour1.setImageResource(R.drawable.ic_volume_off_black_24dp);
        }
        mutedSlots[0] = player1.getVolume() == 0;
    }

    @OnClick(R.id.ib_mute_four_2)
    public void muteTwoClick() {
        if (player2 == null) return;
        if (player2.getVolume() == 0) {
            player2.setVolume(savedVolumes[1]);
            ibMuteFour2.setImageResource(R.drawable.ic_volume_up_black_24dp);
        } else {
            player2.setVolume(0);
            ibMuteFour2.setImageResource(R.drawable.ic_volume_off_black_24dp);
        }
        mutedSlots[1] = player2.getVolume() == 0;
    }

    @OnClick(R.id.ib_mute_four_3)
    public void muteThreeClick() {
        if (player3 == null) return;
        if (player3.getVolume() == 0) {
            player3.setVolume(savedVolumes[2]);
            ibMuteFour3.setImageResource(R.drawable.ic_volume_up_black_24dp);
        } else {
            player3.setVolume(0);
            ibMuteFour3.setImageResource(R.drawable.ic_volume_off_black_24dp);
        }
        mutedSlots[2] = player3.getVolume() == 0;
    }

    @OnClick(R.id.ib_mute_four_4)
    public void muteFourClick() {
        if (player4 == null) return;
        if (player4.getVolume() == 0) {
            player4.setVolume(savedVolumes[3]);
            ibMuteFour4.setImageResource(R.drawable.ic_volume_up_black_24dp);
        } else {
            player4.setVolume(0);
            ibMuteFour4.setImageResource(R.drawable.ic_volume_off_black_24dp);
        }
        mutedSlots[3] = player4.getVolume() == 0;
    }

    /**
     * Applies to whichever players exist. From a mixed state where allPlaying is false, a press
     * starts all of them; if allPlaying is true, a press pauses all of them.
     */
    @OnClick(R.id.fab_four_all_play)
    public void fabAllClick() {
        if (allPlaying) {
            fabFourAllPlay.setImageResource(R.drawable.ic_play_arrow_black_24dp);
            if (player1 != null) player1.setPlayWhenReady(false);
            if (player2 != null) player2.setPlayWhenReady(false);
            if (player3 != null) player3.setPlayWhenReady(false);
            if (player4 != null) player4.setPlayWhenReady(false);
            allPlaying = false;
        } else {
            fabFourAllPlay.setImageResource(R.drawable.ic_pause_black_24dp);
            if (player1 != null) player1.setPlayWhenReady(true);
            if (player2 != null) player2.setPlayWhenReady(true);
            if (player3 != null) player3.setPlayWhenReady(true);
            if (player4 != null) player4.setPlayWhenReady(true);
            allPlaying = true;
        }
    }

    /**
     * Releases every player without saving positions because the screen is being left, and cancels
     * any showing toast before the default back handling.
     */
    @Override
    public void onBackPressed() {
        if (player1 != null) {
            player1.release();
            player1 = null;
        }
        if (player2 != null) {
            player2.release();
            player2 = null;
        }
        if (player3 != null) {
            player3.release();
            player3 = null;
        }
        if (player4 != null) {
            player4.release();
            player4 = null;
        }
        if (toast != null) toast.cancel();
        super.onBackPressed();
    }
}
