/*
 * Robolectric tests of the four-player screen and its video selection screen. The players load
 * real files copied into temporary storage. The media store provider holds only one replacement
 * file, so the selection screen has exactly one row. The main test plays, mutes, removes and
 * refills a slot, walking the activity through the lifecycle steps Android takes around the
 * selection screen.
 */
package com.symedor.multivideoplayer;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.symedor.multivideoplayer.activities.FourPlayerActivity;
import com.symedor.multivideoplayer.activities.VideoSelectionActivity;
import com.symedor.multivideoplayer.datalayers.model.VideoDetails;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OlderFourPlayerTest {
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();
    private File replacement;

    @Before
    public void setUp() {
        Host.startProviders();
        replacement = Videos.copy(storage.getRoot(), "Movies", "new.mp4");
        // Only new.mp4 is registered; the four videos played below are copied to Camera but never
        // registered.
        MediaStoreProvider.register(replacement);
    }

    private static Player player(Activity screen, int id) {
        // getPlayer can be null before the screen builds its players, which awaitReady allows for.
        return ((PlayerView) screen.findViewById(id)).getPlayer();
    }

    private static void awaitReady(Activity screen, int... ids) {
        // Each slot gets its own 10 s wait for STATE_READY, so four slots can take up to 40 s.
        for (int id : ids)
            Host.waitFor(() -> player(screen, id) != null && player(screen, id).getPlaybackState() == Player.STATE_READY, 10000);
    }

    @Test
    public void playsFourVideosAndRefillsARemovedSlotFromTheSelectionScreen() {
        ArrayList<VideoDetails> videos = new ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            VideoDetails video = new VideoDetails();
            video.setPath(Videos.copy(storage.getRoot(), "Camera", "v" + i + ".mp4").getPath());
            videos.add(video);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FourPlayerActivity.class).putParcelableArrayListExtra("uriList", videos);
        ActivityController<FourPlayerActivity> controller = Robolectric.buildActivity(FourPlayerActivity.class, intent).setup();
        FourPlayerActivity screen = controller.get();
        int[] views = {R.id.vv_four_player_1, R.id.vv_four_player_2, R.id.vv_four_player_3, R.id.vv_four_player_4};
        awaitReady(screen, views);

        // Play all sets playWhenReady on every one of the four players.
        screen.findViewById(R.id.fab_four_all_play).performClick();

        Host.idle();
        for (int id : views)
            assertTrue(player(screen, id).getPlayWhenReady());
        screen.findViewById(R.id.ib_mute_four_2).performClick();
        Host.idle();
        // Slot 2's mute button leaves that player's volume at 0.
        assertEquals(0f, ((com.google.android.exoplayer2.ExoPlayer) player(screen, R.id.vv_four_player_2)).getVolume(), 0f);

        screen.findViewById(R.id.ib_delete_four_1).performClick();

        Host.idle();
        // Deleting slot 1 hides its view as INVISIBLE, which keeps its space in the layout.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.vv_four_player_1).getVisibility());

        // add -> the selection screen lists the media store; one pick is returned
        screen.findViewById(R.id.ib_add_four_1).performClick();
        Host.idle();
        Intent selection = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The add button asks for exactly one video through the count extra.
        assertEquals(1, selection.getIntExtra("count", 0));
        // Pausing and stopping the four-player screen matches it being covered by the selection
        // screen, before that screen is launched.
        controller.pause().stop();
        VideoSelectionActivity picker = Host.launch(VideoSelectionActivity.class, selection);
        RecyclerView list = picker.findViewById(R.id.rv_video_select);
        // One row, as the media store holds only the replacement file.
        assertEquals(1, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        picker.findViewById(R.id.fab_done_selection).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

        // as Android does on return: restart, start, then the result, then resume
        controller.restart();
        shadowOf(screen).receiveResult(selection, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        controller.resume();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.vv_four_player_1).getVisibility());
        // The refilled slot and the others must reach ready again after the return.
        awaitReady(screen, views);
        // the players built again keep slot 2 muted
        assertEquals(0f, ((com.google.android.exoplayer2.ExoPlayer) player(screen, R.id.vv_four_player_2)).getVolume(), 0f);
    }

    @Test
    public void fewerThanFourVideosCloseTheScreen() {
        ArrayList<VideoDetails> videos = new ArrayList<>();
        videos.add(new VideoDetails());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FourPlayerActivity.class).putParcelableArrayListExtra("uriList", videos);
        // Only create is run, since the screen finishes itself there when given fewer than four
        // videos; one empty VideoDetails is enough.
        FourPlayerActivity screen = Robolectric.buildActivity(FourPlayerActivity.class, intent).create().get();

        assertEquals("You must select four videos!", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void doneWithoutAPickIsRefused() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoSelectionActivity.class).putExtra("count", 1);
        VideoSelectionActivity picker = Host.launch(VideoSelectionActivity.class, intent);

        // With count 1 and nothing picked, done shows a toast, keeps the picker open and sets no
        // result.
        picker.findViewById(R.id.fab_done_selection).performClick();

        assertEquals("You must select 1 video", ShadowToast.getTextOfLatestToast());
        assertTrue(!picker.isFinishing());
        assertNull(shadowOf(picker).getResultIntent());
    }

    @Test
    public void anEmptyMediaStoreShowsTheSelectionScreensEmptyView() {
        // An empty media store shows the empty view and hides the done button.
        MediaStoreProvider.register();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoSelectionActivity.class).putExtra("count", 1);
        VideoSelectionActivity picker = Host.launch(VideoSelectionActivity.class, intent);

        assertEquals(View.VISIBLE, picker.findViewById(R.id.llEmptyViewMain).getVisibility());
        assertEquals(View.GONE, picker.findViewById(R.id.fab_done_selection).getVisibility());
    }
}
