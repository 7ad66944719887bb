/*
 * Launches each player screen, which hosts one to four videos, with an intent that carries video
 * models and their ids. The tests wait until every model's ExoPlayer is in STATE_READY with a 2000
 * ms duration, then click the screen's controls and check player state, button icons, view
 * placement and the intents sent to the gallery. picks builds the launch intent from files copied
 * into a per-test temporary folder. fragment reads whatever fragment sits in flContainer, and
 * models maps that fragment to its list of video models. tap clicks a button inside one video's
 * own child view and then calls Host.idle.
 */
package com.symedor.multivideoplayer;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.google.android.exoplayer2.Player;
import com.symedor.multivideoplayer.activities.DoublePlayerActivity;
import com.symedor.multivideoplayer.activities.ForthPlayerActivityNew;
import com.symedor.multivideoplayer.activities.SinglePlayerActivity;
import com.symedor.multivideoplayer.activities.ThreePlayerActivity;
import com.symedor.multivideoplayer.datalayers.model.AllVideoDataModel;
import com.symedor.multivideoplayer.fragments.DoubleCollageFragment;
import com.symedor.multivideoplayer.fragments.FourCollageFragment;
import com.symedor.multivideoplayer.fragments.SinglePlayerFragment;
import com.symedor.multivideoplayer.fragments.ThirdCollageFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayersTest {
    /**
     * Each test gets a fresh folder, so the files that picks copies under it never carry over from
     * one test to the next.
     */
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    @Before
    public void setUp() {
        Host.startProviders();
    }

    /**
     * Picks count videos that all sit in row 0, because new int[count] is all zeros; for example,
     * count 3 gives rows {0,0,0}.
     */
    private Intent picks(Class<?> screen, int count) {
        return picks(screen, new int[count]);
    }

    // Each pick's row in its own gallery folder, as the gallery sets it: picks from two folders share rows.
    private Intent picks(Class<?> screen, int[] rows) {
        ArrayList<AllVideoDataModel> videos = new ArrayList<>();
        ArrayList<Integer> ids = new ArrayList<>();
        // The index starts at 1, so files are named v1.mp4 to vN.mp4 and ids run from 1 to N,
        // while the row for the i-th video comes from rows[i - 1].
        for (int i = 1; i <= rows.length; i++) {
            File file = Videos.copy(storage.getRoot(), "Camera", "v" + i + ".mp4");
            // The final 2000 matches the duration that awaitReady later expects from each decoded
            // file.
            videos.add(new AllVideoDataModel(i, file.getPath(), 0, 0, 0, file.getName(), "", false, true, 2000));
            videos.get(i - 1).setPosition(rows[i - 1]);
            ids.add(i);
        }
        // The models go under "uriList" and their ids under "selectedListId", in the same order,
        // because these are the keys the player screens are launched with.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("uriList", videos)
                .putIntegerArrayListExtra("selectedListId", ids);
    }

    /**
     * Waits up to 10000 for each model in turn; the waits cannot fail on a null player, because
     * the condition checks for null before calling getPlaybackState.
     */
    private static void awaitReady(List<AllVideoDataModel> models) {
        for (AllVideoDataModel model : models) {
            Host.waitFor(() -> model.getPlayer() != null && model.getPlayer().getPlaybackState() == Player.STATE_READY, 10000);
            // getDuration is in milliseconds, so this checks that the copied file really decoded
            // as a two-second video.
            assertEquals(2000, model.getPlayer().getDuration());
        }
    }

    private static int icon(android.view.View imageView) {
        // Robolectric records the resource id a drawable was inflated from, which lets tests
        // compare a button's current icon against R.drawable ids.
        return shadowOf(((android.widget.ImageView) imageView).getDrawable()).getCreatedFromResId();
    }

    /**
     * The caller's target type chooses T, and the cast is unchecked; a fragment of another type
     * fails with ClassCastException where the result is assigned.
     */
    private static <T> T fragment(FragmentActivity activity) {
        return (T) activity.getSupportFragmentManager().findFragmentById(R.id.flContainer);
    }

    @Test
    public void singlePlayerPlaysItsPick() {
        SinglePlayerActivity screen = Host.launch(SinglePlayerActivity.class, picks(SinglePlayerActivity.class, 1));
        List<AllVideoDataModel> videos = this.<SinglePlayerFragment>fragment(screen).getSelectedVideos();
        awaitReady(videos);
        // at the end it starts again from the beginning
        com.google.android.exoplayer2.SimpleExoPlayer player = videos.get(0).getPlayer();
        // Seeking to 1900 of 2000 leaves only about 100 ms before the end, so the wrap back to the
        // start happens well inside the 10000 wait.
        player.seekTo(1900);
        player.setPlayWhenReady(true);
        // A position under 1000 while the player is READY can only be reached by restarting after
        // 1900; checking playWhenReady afterwards shows that playback did not stop at the end.
        Host.waitFor(() -> player.getCurrentPosition() < 1000 && player.getPlaybackState() == Player.STATE_READY, 10000);
        assertTrue(player.getPlayWhenReady());
    }

    @Test
    public void doublePlayerPlaysBothAndItsControlsWork() {
        DoublePlayerActivity screen = Host.launch(DoublePlayerActivity.class, picks(DoublePlayerActivity.class, 2));
        DoubleCollageFragment collage = fragment(screen);
        List<AllVideoDataModel> models = collage.getVideoModels();
        awaitReady(models);

        // Play-all works as a toggle: the first click sets playWhenReady on both players and shows
        // the pause icon, and the second click clears both and restores the play icon.
        screen.findViewById(R.id.ivPlayAll).performClick();
        Host.idle();
        for (AllVideoDataModel model : models)
            assertEquals(true, model.getPlayer().getPlayWhenReady());
        assertEquals(R.drawable.ic_pauseall, icon(screen.findViewById(R.id.ivPlayAll)));
        screen.findViewById(R.id.ivPlayAll).performClick();
        Host.idle();
        for (AllVideoDataModel model : models)
            assertEquals(false, model.getPlayer().getPlayWhenReady());
        assertEquals(R.drawable.ic_playall, icon(screen.findViewById(R.id.ivPlayAll)));

        // Mute-all sets the volume of every player to 0 and switches its own icon to ic_mute.
        screen.findViewById(R.id.ivMuteAll).performClick();
        Host.idle();
        for (AllVideoDataModel model : models)
            assertEquals(0f, model.getPlayer().getVolume(), 0f);
        assertEquals(R.drawable.ic_mute, icon(screen.findViewById(R.id.ivMuteAll)));

        // one video's own mute button unmutes just that one
        android.view.View firstMute = models.get(0).getView().getChildAt(0).findViewById(R.id.ib_mute_double_1);
        // The button is looked up inside the first tile's child view, because each tile reuses the
        // same button id.
        firstMute.performClick();
        Host.idle();
        assertEquals(R.drawable.ic_unmute, icon(firstMute));
        assertTrue(models.get(0).getPlayer().getVolume() > 0f);
        assertEquals(0f, models.get(1).getPlayer().getVolume(), 0f);

        // swap: the first tap marks, the second exchanges the two views
        android.view.ViewGroup first = models.get(0).getView(), second = models.get(1).getView();
        // The child is kept before the swap so that assertSame can show the same view object moved
        // into the second container.
        android.view.View firstChild = first.getChildAt(0);
        firstChild.findViewById(R.id.ib_swap).performClick();
        second.getChildAt(0).findViewById(R.id.ib_swap).performClick();
        Host.idle();
        assertSame(firstChild, second.getChildAt(0));

        // remove shows the slot's add button
        first.getChildAt(0).findViewById(R.id.ib_delete_double_1).performClick();
        Host.idle();
        // Either slot's add button is accepted, so the check holds whichever slot the removed view
        // ended up in after the swap.
        boolean addShown = screen.findViewById(R.id.ivFirstAddVideo).getVisibility() == android.view.View.VISIBLE
                || screen.findViewById(R.id.ivSecondAddVideo).getVisibility() == android.view.View.VISIBLE;
        assertEquals(true, addShown);
    }

    @Test
    public void threePlayerPlaysAllThreeAndRebuildsAfterTheGallery() {
        ThreePlayerActivity screen = Host.launch(ThreePlayerActivity.class, picks(ThreePlayerActivity.class, 3));
        ThirdCollageFragment collage = fragment(screen);
        awaitReady(collage.getVideoModels());
        // Clicking ivThreeSecond replaces the fragment, so the new instance is read again before
        // checking its grid count.
        screen.findViewById(R.id.ivThreeSecond).performClick();
        Host.idle();
        ThirdCollageFragment rebuilt = fragment(screen);
        assertEquals(2, rebuilt.getGridCount());

        screen.openVideoGallery();
        Intent gallery = shadowOf(screen).getNextStartedActivity();
        // The gallery is asked for at most three videos, which is the number of players on this
        // screen.
        assertEquals(3, gallery.getIntExtra("maxSelectionCount", 0));
        // The gallery's result reuses picks, so it carries the same "uriList" and "selectedListId"
        // extras as a launch intent.
        Intent result = picks(ThreePlayerActivity.class, 3);
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, result);
        Host.idle();
        ThirdCollageFragment afterGallery = fragment(screen);
        // assertNotSame shows the result built a new fragment, and the next line shows the grid
        // count of 2 chosen earlier survived the rebuild.
        assertNotSame(rebuilt, afterGallery);
        assertEquals(2, afterGallery.getGridCount());
        awaitReady(afterGallery.getVideoModels());
    }

    /**
     * Any fragment that is not one of the first three types is treated as a FourCollageFragment,
     * so another type fails the cast.
     */
    private static List<AllVideoDataModel> models(FragmentActivity screen) {
        Object shown = fragment(screen);
        if (shown instanceof SinglePlayerFragment)
            return ((SinglePlayerFragment) shown).getSelectedVideos();
        if (shown instanceof DoubleCollageFragment)
            return ((DoubleCollageFragment) shown).getVideoModels();
        if (shown instanceof ThirdCollageFragment)
            return ((ThirdCollageFragment) shown).getVideoModels();
        return ((FourCollageFragment) shown).getDataModels();
    }

    /**
     * Ids are kept in list order, so comparing two of these lists also checks that the order
     * matches.
     */
    private static ArrayList<Integer> ids(List<AllVideoDataModel> videos) {
        ArrayList<Integer> ids = new ArrayList<>();
        for (AllVideoDataModel video : videos)
            ids.add(video.getId());
        return ids;
    }

    private static void tap(AllVideoDataModel video, int button) {
        // Searching only the video's own child view makes shared ids such as ib_delete_double_1
        // resolve to that video's button, not to the first match on screen.
        video.getChildView().findViewById(button).performClick();
        Host.idle();
    }

    @Test
    public void removingAVideoFromASecondFolderDropsThatVideoAndItsId() {
        List<Class<? extends FragmentActivity>> screens = Arrays.asList(SinglePlayerActivity.class,
                DoublePlayerActivity.class, ThreePlayerActivity.class, ForthPlayerActivityNew.class);
        // Screen i gets i + 1 videos and loses the video at index i, and rows repeat across
        // videos. For example, the four-video case {0,1,0,1} removes id 4 in row 1 and must leave
        // [1,2,3], not drop id 2, which shares that row.
        int[][] rows = {{1}, {0, 0}, {0, 1, 0}, {0, 1, 0, 1}};
        for (int i = 0; i < 4; i++) {
            FragmentActivity screen = Host.launch(screens.get(i), picks(screens.get(i), rows[i]));
            // The copy lets kept.remove take out the removed video without touching the fragment's
            // own list.
            List<AllVideoDataModel> kept = new ArrayList<>(models(screen));
            awaitReady(kept);
            AllVideoDataModel removed = kept.remove(i);
            tap(removed, R.id.ib_delete_double_1);
            // the slot's add button opens the gallery with what is left
            removed.getAddNewVideo().performClick();
            Intent gallery = shadowOf(screen).getNextStartedActivity();
            // Both the "selectedList" models and the "selectedListId" ids sent to the gallery must
            // equal the remaining ids, in order.
            assertEquals(ids(kept), ids((List<AllVideoDataModel>) gallery.getSerializableExtra("selectedList")));
            assertEquals(ids(kept), gallery.getIntegerArrayListExtra("selectedListId"));
        }
    }

    // The removed video leaves its tile to that tile's add button; the other video stays on screen.
    private static void removeKeepsTheOther(AllVideoDataModel removed, AllVideoDataModel kept) {
        tap(removed, R.id.ib_delete_double_1);
        assertFalse(removed.getChildView().isShown());
        assertTrue(kept.getChildView().isShown());
        assertTrue(removed.getAddNewVideo().isShown());
        // The child's grandparent is the tile holding the video's container, so this shows the add
        // button appeared in the removed video's own tile.
        assertSame(removed.getChildView().getParent().getParent(), removed.getAddNewVideo().getParent());
    }

    @Test
    public void swapsAfterARemovalAndRemovalsAfterASwapActOnTheTappedVideos() {
        ForthPlayerActivityNew four = Host.launch(ForthPlayerActivityNew.class, picks(ForthPlayerActivityNew.class, 4));
        List<AllVideoDataModel> tiles = new ArrayList<>(models(four));
        awaitReady(tiles);
        // Removing the first tile before swapping shows that a later swap still pairs the tapped
        // videos while an emptied tile is present.
        tap(tiles.get(0), R.id.ib_delete_double_1);
        // The containers are captured before the swap, because afterwards each video's child sits
        // in the other one.
        ViewGroup third = tiles.get(2).getView(), fourth = tiles.get(3).getView();
        tap(tiles.get(2), R.id.ib_swap);
        tap(tiles.get(3), R.id.ib_swap);
        assertSame(fourth, tiles.get(2).getChildView().getParent());
        assertSame(third, tiles.get(3).getChildView().getParent());
        // After the swap, removing the third video must empty the fourth container, which is where
        // that video now sits.
        removeKeepsTheOther(tiles.get(2), tiles.get(3));
        // The double and three-video screens repeat the check with the order reversed: swap the
        // first two videos, then remove the first.
        for (Class<? extends FragmentActivity> screen : Arrays.asList(DoublePlayerActivity.class, ThreePlayerActivity.class)) {
            List<AllVideoDataModel> videos = models(Host.launch(screen, picks(screen, screen == DoublePlayerActivity.class ? 2 : 3)));
            awaitReady(videos);
            tap(videos.get(0), R.id.ib_swap);
            tap(videos.get(1), R.id.ib_swap);
            removeKeepsTheOther(videos.get(0), videos.get(1));
        }
    }

    @Test
    public void fourPlayerPlaysAllFour() {
        ForthPlayerActivityNew screen = Host.launch(ForthPlayerActivityNew.class, picks(ForthPlayerActivityNew.class, 4));
        List<AllVideoDataModel> models = this.<FourCollageFragment>fragment(screen).getDataModels();
        awaitReady(models);
        // mute-all after one video's own mute mutes every video
        tap(models.get(0), R.id.ib_mute_double_1);
        // No Host.idle follows this click, so the volume and icon checks rely on mute-all acting
        // during the click itself.
        screen.findViewById(R.id.ivMuteAll).performClick();
        for (AllVideoDataModel model : models)
            assertEquals(0f, model.getPlayer().getVolume(), 0f);
        assertEquals(R.drawable.ic_mute, icon(screen.findViewById(R.id.ivMuteAll)));
    }

    @Test
    public void aGalleryClosedWithoutDataKeepsThePlayersVideos() {
        for (Class<? extends FragmentActivity> screen : Arrays.asList(SinglePlayerActivity.class, DoublePlayerActivity.class, ForthPlayerActivityNew.class)) {
            // The single screen gets one pick and the others get two, including the four-player
            // screen.
            FragmentActivity player = Host.launch(screen, picks(screen, screen == SinglePlayerActivity.class ? 1 : 2));
            Object shown = fragment(player);
            int count = models(player).size();
            tap(models(player).get(0), R.id.ib_add_double_1);
            // The gallery that the add button opened is answered with RESULT_CANCELED and null
            // data.
            shadowOf(player).receiveResult(shadowOf(player).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
            Host.idle();
            // The same fragment instance and model count show that a cancelled gallery neither
            // rebuilt the screen nor dropped a video.
            assertSame(shown, fragment(player));
            assertEquals(count, models(player).size());
        }
    }

    @Test
    public void aThreePlayerAddTappedTwiceDropsTheRemovedVideoOnce() {
        Intent intent = picks(ThreePlayerActivity.class, 3);
        // the first video picked twice
        ((List<AllVideoDataModel>) intent.getSerializableExtra("uriList")).get(1).setId(1);
        // The ids become [1,1,3], which matches the duplicated model id set on the line above.
        intent.getIntegerArrayListExtra("selectedListId").set(1, 1);
        ThreePlayerActivity screen = Host.launch(ThreePlayerActivity.class, intent);
        AllVideoDataModel removed = models(screen).get(0);
        tap(removed, R.id.ib_delete_double_1);
        removed.getAddNewVideo().performClick();
        removed.getAddNewVideo().performClick();
        // Removing a video with id 1 and tapping add twice must leave [1,3]: only one of the two
        // 1s is dropped, even after the second tap.
        assertEquals(Arrays.asList(1, 3), this.<ThirdCollageFragment>fragment(screen).getSelectedIds());
    }

    @Test
    public void swappingAVideoWithItselfIsRefused() {
        // Two picks are enough on the four-player screen, because only the first tile's swap
        // button is used.
        ForthPlayerActivityNew screen = Host.launch(ForthPlayerActivityNew.class, picks(ForthPlayerActivityNew.class, 2));
        List<AllVideoDataModel> models = this.<FourCollageFragment>fragment(screen).getDataModels();
        awaitReady(models);
        android.view.View swap = models.get(0).getView().getChildAt(0).findViewById(R.id.ib_swap);
        swap.performClick();
        swap.performClick();
        // Tapping the same swap button twice marks and then targets the same video, which must
        // show the same-selection toast.
        assertEquals(screen.getString(R.string.same_selection_error_video), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFileThatCannotBePlayedShowsTheErrorDialog() throws java.io.IOException {
        File broken = storage.newFile("broken.mp4");
        // Text bytes in a .mp4 file give the player a file it cannot decode.
        java.nio.file.Files.write(broken.toPath(), "not a video".getBytes());
        ArrayList<AllVideoDataModel> videos = new ArrayList<>();
        // The model is built as in picks but points at the broken file, and setPosition is never
        // called.
        videos.add(new AllVideoDataModel(1, broken.getPath(), 0, 0, 0, broken.getName(), "", false, true, 2000));
        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(1);
        Host.launch(SinglePlayerActivity.class, new Intent(RuntimeEnvironment.getApplication(), SinglePlayerActivity.class)
                .putExtra("uriList", videos).putIntegerArrayListExtra("selectedListId", ids));
        Host.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null, 10000);
        // The dialog is identified by the tvAllow view it contains.
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tvAllow) != null);
    }
}
