/*
 * Tests floating one video of the two-video screen in a PopUpPlayerService window. setUp sets 2048
 * MiB of available memory, launches DoublePlayerActivity with two copied files and waits until
 * both players are ready. popUp clicks a tile's ivPopup and returns the service intent the screen
 * started; each test then hands that intent to a service built with Robolectric. Popup windows are
 * found among the views held by the shadow window manager, by looking for popupPlayerView.
 */
package com.symedor.multivideoplayer;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.symedor.multivideoplayer.activities.DoublePlayerActivity;
import com.symedor.multivideoplayer.datalayers.model.AllVideoDataModel;
import com.symedor.multivideoplayer.fragments.DoubleCollageFragment;
import com.symedor.multivideoplayer.notification.service.PopUpPlayerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PopUpTest {
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();
    private DoublePlayerActivity screen;
    private List<AllVideoDataModel> models;
    /**
     * The service is set only in tests that build one and stays null otherwise, which is why
     * tearDown checks PopUpPlayerService.getInstance first.
     */
    private ServiceController<PopUpPlayerService> service;

    // The system destroys a running service with its process; here the test ends it.
    @After
    public void tearDown() {
        if (PopUpPlayerService.getInstance() != null)
            service.destroy();
    }

    @Before
    public void setUp() {
        Host.startProviders();
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // The 2048L keeps the product in long arithmetic, because 2048 * 1024 * 1024 is 2^31, one
        // more than Integer.MAX_VALUE.
        memory.availMem = 2048L * 1024 * 1024;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        ArrayList<AllVideoDataModel> videos = new ArrayList<>();
        ArrayList<Integer> ids = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            File file = Videos.copy(storage.getRoot(), "Camera", "v" + i + ".mp4");
            videos.add(new AllVideoDataModel(i, file.getPath(), 0, 0, 0, file.getName(), "", false, true, 2000));
            ids.add(i);
        }
        screen = Host.launch(DoublePlayerActivity.class, new Intent(app, DoublePlayerActivity.class)
                .putExtra("uriList", videos).putIntegerArrayListExtra("selectedListId", ids));
        // Each test reads its players from this list, which comes from the fragment in
        // flContainer.
        models = ((DoubleCollageFragment) screen.getSupportFragmentManager().findFragmentById(R.id.flContainer)).getVideoModels();
        for (AllVideoDataModel model : models)
            Host.waitFor(() -> model.getPlayer().getPlaybackState() == Player.STATE_READY, 10000);
    }

    private static List<View> overlay() {
        // The shadow of the application's window manager holds every view added to it, popup
        // windows included.
        WindowManager manager = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(manager)).getViews();
    }

    private Intent popUp(int index) {
        // The click starts the service only when drawing overlays is allowed, so tests grant that
        // permission before calling this.
        models.get(index).getView().getChildAt(0).findViewById(R.id.ivPopup).performClick();
        Intent intent = shadowOf(screen).getNextStartedService();
        assertEquals(PopUpPlayerService.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Counts the windows rather than checking for one, so a replaced popup that left its old
     * window behind would show as 2.
     */
    private static int popupWindows() {
        int count = 0;
        for (View view : overlay())
            if (view.findViewById(R.id.popupPlayerView) != null)
                count++;
        return count;
    }

    /**
     * Returns the first popup player view found, or null when no popup window exists.
     */
    private static PlayerView popupPlayer() {
        for (View view : overlay()) {
            View player = view.findViewById(R.id.popupPlayerView);
            if (player != null)
                return (PlayerView) player;
        }
        return null;
    }

    @Test
    public void thePopUpFloatsTheVideoFromWhereItWas() {
        ShadowSettings.setCanDrawOverlays(true);
        models.get(0).getPlayer().seekTo(1000);
        // Host.idle runs after the seek, so the position read by the click is 1000 and the
        // intent's "seekTo" extra carries it.
        Host.idle();
        Intent intent = popUp(0);
        assertEquals(1000, intent.getLongExtra("seekTo", 0));
        // create is followed by startCommand(flags 0, startId 1), so the service handles the
        // intent as its first start.
        service = Robolectric.buildService(PopUpPlayerService.class, intent).create().startCommand(0, 1);
        PlayerView player = popupPlayer();
        assertNotNull(player);
        Host.waitFor(() -> player.getPlayer().getPlaybackState() == Player.STATE_READY, 10000);
        // A position of at least 1000 shows that the popup continues from the seek point rather
        // than starting at 0.
        assertTrue(player.getPlayer().getCurrentPosition() >= 1000);
        assertNotNull(PopUpPlayerService.getInstance());
    }

    @Test
    public void withoutOverlayPermissionTheDialogAsksAndNoServiceStarts() {
        ShadowSettings.setCanDrawOverlays(false);
        models.get(0).getView().getChildAt(0).findViewById(R.id.ivPopup).performClick();
        // Without overlay permission, the click starts no service and shows a dialog instead.
        assertNull(shadowOf(screen).getNextStartedService());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tvAllow).performClick();
        // The dialog's allow button opens the system overlay-permission settings for a result.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(screen).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void aSecondPopUpReplacesTheFirstAndCloseRemovesIt() {
        ShadowSettings.setCanDrawOverlays(true);
        service = Robolectric.buildService(PopUpPlayerService.class, popUp(0)).create().startCommand(0, 1);
        Intent second = popUp(1);
        assertEquals(models.get(1).getVideoPath(), second.getStringExtra("videoPath"));
        // The second popup intent is sent to the same running instance, not to a new service.
        assertSame(service.get(), PopUpPlayerService.getInstance());
        // A second start with startId 2 must replace the popup window, leaving a count of exactly
        // 1.
        service.withIntent(second).startCommand(0, 2);
        assertEquals(1, popupWindows());

        popupPlayer().getRootView().findViewById(R.id.ivClose).performClick();
        // Close asks the service to stop itself, which Robolectric only records; the explicit
        // destroy that follows runs onDestroy.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        assertEquals(0, popupWindows());
        // After destroy, the window is gone and the static instance is null, so tearDown skips its
        // own destroy.
        assertNull(PopUpPlayerService.getInstance());
    }
}
