/*
 * Plays one local video file in a floating, non-focusable window at the top end of the screen,
 * half the screen wide and 16:9 in shape. Each start command carrying "videoPath" replaces any
 * window and player already shown and starts playback from "seekTo". The close button stops the
 * service, and onDestroy removes the window, releases the player and leaves the foreground. The
 * running instance sits in a static field between onCreate and onDestroy, so other code can reach
 * it.
 */
package com.symedor.multivideoplayer.notification.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.symedor.multivideoplayer.R;

import java.io.File;

/**
 * Floats one video over other apps in a small window, from the position the player screen hands
 * over ("videoPath", "seekTo"). Runs in the foreground while it shows.
 */
public class PopUpPlayerService extends Service {
    private static PopUpPlayerService instance;
    private WindowManager windowManager;
    private View popupView;
    private SimpleExoPlayer player;

    // The running service, or null.
    public static PopUpPlayerService getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        PopUpNotificationForeGroundService.startForeground(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start without a path, including a null intent, leaves the current popup as it is.
        if (intent != null && intent.getStringExtra("videoPath") != null) {
            // Clearing first means repeated starts never stack windows or leave players
            // unreleased.
            stopPreviousView();
            showPopup(intent.getStringExtra("videoPath"), intent.getLongExtra("seekTo", 0));
        }
        // START_NOT_STICKY means the system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    private void showPopup(String videoPath, long seekTo) {
        popupView = LayoutInflater.from(this).inflate(R.layout.layout_popup_player, null);
        PlayerView playerView = popupView.findViewById(R.id.popupPlayerView);
        player = new SimpleExoPlayer.Builder(this).build();
        playerView.setPlayer(player);
        // seekTo is the start position in milliseconds; Uri.fromFile requires videoPath to be a
        // file path.
        player.setMediaItem(MediaItem.fromUri(Uri.fromFile(new File(videoPath))), seekTo);
        player.prepare();
        player.setPlayWhenReady(true);
        popupView.findViewById(R.id.ivClose).setOnClickListener(v -> stopSelf());

        // TYPE_APPLICATION_OVERLAY is required from Android O, and older versions use TYPE_PHONE;
        // either type needs the draw-over-other-apps permission.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        int width = getResources().getDisplayMetrics().widthPixels / 2;
        // Width is half the screen and height keeps a 16:9 shape with integer division, so a 1080
        // px wide screen gives 540 × 303. FLAG_NOT_FOCUSABLE leaves key input to the app
        // underneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, width * 9 / 16, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.END;
        windowManager.addView(popupView, params);
    }

    // Removes the floating window and releases its player.
    public void stopPreviousView() {
        if (popupView != null) {
            // Fields are nulled after release, so a second call, such as onDestroy after the close
            // button, does nothing.
            windowManager.removeView(popupView);
            popupView = null;
        }
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onDestroy() {
        stopPreviousView();
        instance = null;
        // Passing true also removes the foreground notification.
        stopForeground(true);
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
