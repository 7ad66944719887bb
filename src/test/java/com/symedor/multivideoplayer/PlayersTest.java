package com.symedor.multivideoplayer;

import android.app.Activity;
import android.content.Intent;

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
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayersTest {
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    @Before
    public void setUp() {
        Host.startProviders();
    }

    private Intent picks(Class<?> screen, int count) {
        ArrayList<AllVideoDataModel> videos = new ArrayList<>();
        ArrayList<Integer> ids = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            File file = Videos.copy(storage.getRoot(), "Camera", "v" + i + ".mp4");
            videos.add(new AllVideoDataModel(i, file.getPath(), 0, 0, 0, file.getName(), "", false, true, 2000));
            ids.add(i);
        }
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("uriList", videos)
                .putIntegerArrayListExtra("selectedListId", ids);
    }

    private static void awaitReady(List<AllVideoDataModel> models) {
        for (AllVideoDataModel model : models) {
            Host.waitFor(() -> model.getPlayer() != null && model.getPlayer().getPlaybackState() == Player.STATE_READY, 10000);
            assertEquals(2000, model.getPlayer().getDuration());
        }
    }

    private static int icon(android.view.View imageView) {
        return shadowOf(((android.widget.ImageView) imageView).getDrawable()).getCreatedFromResId();
    }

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
        player.seekTo(1900);
        player.setPlayWhenReady(true);
        Host.waitFor(() -> player.getCurrentPosition() < 1000 && player.getPlaybackState() == Player.STATE_READY, 10000);
        assertTrue(player.getPlayWhenReady());
    }

    @Test
    public void doublePlayerPlaysBothAndItsControlsWork() {
        DoublePlayerActivity screen = Host.launch(DoublePlayerActivity.class, picks(DoublePlayerActivity.class, 2));
        DoubleCollageFragment collage = fragment(screen);
        List<AllVideoDataModel> models = collage.getVideoModels();
        awaitReady(models);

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

        screen.findViewById(R.id.ivMuteAll).performClick();
        Host.idle();
        for (AllVideoDataModel model : models)
            assertEquals(0f, model.getPlayer().getVolume(), 0f);
        assertEquals(R.drawable.ic_mute, icon(screen.findViewById(R.id.ivMuteAll)));

        // one video's own mute button unmutes just that one
        android.view.View firstMute = models.get(0).getView().getChildAt(0).findViewById(R.id.ib_mute_double_1);
        firstMute.performClick();
        Host.idle();
        assertEquals(R.drawable.ic_unmute, icon(firstMute));
        assertTrue(models.get(0).getPlayer().getVolume() > 0f);
        assertEquals(0f, models.get(1).getPlayer().getVolume(), 0f);

        // swap: the first tap marks, the second exchanges the two views
        android.view.ViewGroup first = models.get(0).getView(), second = models.get(1).getView();
        android.view.View firstChild = first.getChildAt(0);
        firstChild.findViewById(R.id.ib_swap).performClick();
        second.getChildAt(0).findViewById(R.id.ib_swap).performClick();
        Host.idle();
        assertSame(firstChild, second.getChildAt(0));

        // remove shows the slot's add button
        first.getChildAt(0).findViewById(R.id.ib_delete_double_1).performClick();
        Host.idle();
        boolean addShown = screen.findViewById(R.id.ivFirstAddVideo).getVisibility() == android.view.View.VISIBLE
                || screen.findViewById(R.id.ivSecondAddVideo).getVisibility() == android.view.View.VISIBLE;
        assertEquals(true, addShown);
    }

    @Test
    public void threePlayerPlaysAllThreeAndRebuildsAfterTheGallery() {
        ThreePlayerActivity screen = Host.launch(ThreePlayerActivity.class, picks(ThreePlayerActivity.class, 3));
        ThirdCollageFragment collage = fragment(screen);
        awaitReady(collage.getVideoModels());
        screen.findViewById(R.id.ivThreeSecond).performClick();
        Host.idle();
        ThirdCollageFragment rebuilt = fragment(screen);
        assertEquals(2, rebuilt.getGridCount());

        screen.openVideoGallery();
        Intent gallery = shadowOf(screen).getNextStartedActivity();
        assertEquals(3, gallery.getIntExtra("maxSelectionCount", 0));
        Intent result = picks(ThreePlayerActivity.class, 3);
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, result);
        Host.idle();
        ThirdCollageFragment afterGallery = fragment(screen);
        assertNotSame(rebuilt, afterGallery);
        assertEquals(2, afterGallery.getGridCount());
        awaitReady(afterGallery.getVideoModels());
    }

    @Test
    public void fourPlayerPlaysAllFour() {
        ForthPlayerActivityNew screen = Host.launch(ForthPlayerActivityNew.class, picks(ForthPlayerActivityNew.class, 4));
        awaitReady(this.<FourCollageFragment>fragment(screen).getDataModels());
    }

    @Test
    public void swappingAVideoWithItselfIsRefused() {
        ForthPlayerActivityNew screen = Host.launch(ForthPlayerActivityNew.class, picks(ForthPlayerActivityNew.class, 2));
        List<AllVideoDataModel> models = this.<FourCollageFragment>fragment(screen).getDataModels();
        awaitReady(models);
        android.view.View swap = models.get(0).getView().getChildAt(0).findViewById(R.id.ib_swap);
        swap.performClick();
        swap.performClick();
        assertEquals(screen.getString(R.string.same_selection_error_video), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFileThatCannotBePlayedShowsTheErrorDialog() throws java.io.IOException {
        File broken = storage.newFile("broken.mp4");
        java.nio.file.Files.write(broken.toPath(), "not a video".getBytes());
        ArrayList<AllVideoDataModel> videos = new ArrayList<>();
        videos.add(new AllVideoDataModel(1, broken.getPath(), 0, 0, 0, broken.getName(), "", false, true, 2000));
        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(1);
        Host.launch(SinglePlayerActivity.class, new Intent(RuntimeEnvironment.getApplication(), SinglePlayerActivity.class)
                .putExtra("uriList", videos).putIntegerArrayListExtra("selectedListId", ids));
        Host.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null, 10000);
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tvAllow) != null);
    }
}
