/*
 * Robolectric tests that drive the video gallery from the home screen's player buttons. setUp
 * places three real video files in two folders of a media store provider. Each test grants or
 * withholds storage permission, opens the gallery, then opens a folder and picks videos through
 * their list rows. It checks the toasts, the selection strip, the result intent and the screen the
 * home screen starts next.
 */
package com.symedor.multivideoplayer;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.symedor.multivideoplayer.activities.DoublePlayerActivity;
import com.symedor.multivideoplayer.activities.MainActivity;
import com.symedor.multivideoplayer.activities.VideoGalleryActivity;
import com.symedor.multivideoplayer.datalayers.model.AllVideoDataModel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();
    private File a1, a2;

    @Before
    public void setUp() {
        Host.startProviders();
        a1 = Videos.copy(storage.getRoot(), "Camera", "a1.mp4");
        a2 = Videos.copy(storage.getRoot(), "Camera", "a2.mp4");
        // Files copied back to back can share a modification time; setting a2 five seconds later
        // fixes the date order of the two Camera videos.
        a2.setLastModified(a1.lastModified() + 5000);
        // Camera and Downloads become two buckets, which is why the folder list in the double
        // player test holds 2 rows and its first folder 2 videos.
        MediaStoreProvider.register(a1, a2, Videos.copy(storage.getRoot(), "Downloads", "b1.mp4"));
    }

    private void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * The clicked button starts the gallery, and follow launches that intent; the wait covers the
     * folder list's adapter being set later than the launch.
     */
    private VideoGalleryActivity openGallery(MainActivity home, int button) {
        home.findViewById(button).performClick();
        VideoGalleryActivity gallery = (VideoGalleryActivity) Host.follow(home);
        RecyclerView folders = gallery.findViewById(R.id.rvVideoSelect);
        Host.waitFor(() -> folders.getAdapter() != null, 10000);
        return gallery;
    }

    private RecyclerView openFolder(VideoGalleryActivity gallery, int position) {
        RecyclerView folders = gallery.findViewById(R.id.rvVideoSelect);
        // The folder row must already be laid out here, as findViewHolderForAdapterPosition
        // returns null for rows that are not bound.
        folders.findViewHolderForAdapterPosition(position).itemView.performClick();
        Host.idle();
        // The wait also needs row 0's view holder, not just a non-empty adapter, because pick
        // reaches rows through their view holders.
        Host.waitFor(() -> {
            RecyclerView data = gallery.findViewById(R.id.rvData);
            return data != null && data.getAdapter() != null && data.getAdapter().getItemCount() > 0
                    && data.findViewHolderForAdapterPosition(0) != null;
        }, 10000);
        return gallery.findViewById(R.id.rvData);
    }

    private static void pick(RecyclerView videos, int position) {
        // The click goes to the row's llMain child rather than the row itself, and idling runs any
        // main-looper work queued by the click.
        videos.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.llMain).performClick();
        Host.idle();
    }

    @Test
    public void twoPlayerButtonPicksTwoVideosAndOpensTheDoublePlayer() {
        grantStorage();
        MainActivity home = Host.launch(MainActivity.class, new Intent());
        VideoGalleryActivity gallery = openGallery(home, R.id.btn_double_player);
        // The double player button passes a limit of 2 picks in the gallery intent.
        assertEquals(2, gallery.getIntent().getIntExtra("maxSelectionCount", 0));
        RecyclerView folders = gallery.findViewById(R.id.rvVideoSelect);
        assertEquals(2, folders.getAdapter().getItemCount());

        RecyclerView videos = openFolder(gallery, 0);
        assertEquals(2, videos.getAdapter().getItemCount());
        pick(videos, 0);
        pick(videos, 1);
        gallery.findViewById(R.id.fabDoneSelection).performClick();
        assertTrue(gallery.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());

        Intent result = shadowOf(gallery).getResultIntent();
        // Robolectric does not deliver results between activities, so the gallery's result is
        // handed to the home screen by hand, keyed by the intent that started the gallery.
        shadowOf(home).receiveResult(gallery.getIntent(), Activity.RESULT_OK, result);
        Intent player = shadowOf(home).getNextStartedActivity();
        assertEquals(DoublePlayerActivity.class.getName(), player.getComponent().getClassName());
        ArrayList<AllVideoDataModel> picks = (ArrayList<AllVideoDataModel>) player.getSerializableExtra("uriList");
        assertEquals(2, picks.size());
        assertEquals(2, player.getIntegerArrayListExtra("selectedListId").size());
        // a pick keeps its length when the intent carries it as a parcel
        android.os.Parcel parcel = android.os.Parcel.obtain();
        picks.get(0).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals(2000, AllVideoDataModel.CREATOR.createFromParcel(parcel).getDuration());
    }

    @Test
    public void picksStopAtTheLimitAndDoneNeedsEnough() {
        grantStorage();
        MainActivity home = Host.launch(MainActivity.class, new Intent());
        VideoGalleryActivity gallery = openGallery(home, R.id.btn_single_player);
        // Done with no pick is refused with the single_selection toast for 1, and the gallery
        // stays open.
        gallery.findViewById(R.id.fabDoneSelection).performClick();
        assertEquals(gallery.getString(R.string.single_selection, 1), ShadowToast.getTextOfLatestToast());
        assertTrue(!gallery.isFinishing());

        RecyclerView videos = openFolder(gallery, 0);
        pick(videos, 0);
        // With a limit of 1, the second pick is rejected with the maximum-selection toast, leaving
        // one video in the strip.
        pick(videos, 1);
        assertEquals(gallery.getString(R.string.maximum_selection_error_video, 1), ShadowToast.getTextOfLatestToast());
        RecyclerView strip = gallery.findViewById(R.id.rvSelectedImageVideo);
        assertEquals(1, strip.getAdapter().getItemCount());

        // removing the pick from the strip frees the slot again
        strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivDelete).performClick();
        Host.idle();
        assertEquals(0, strip.getAdapter().getItemCount());
        pick(videos, 1);
        assertEquals(1, strip.getAdapter().getItemCount());
    }

    @Test
    public void backFromAPlayersGalleryReturnsTheGivenSelection() {
        grantStorage();
        ArrayList<AllVideoDataModel> given = new ArrayList<>();
        // A selection given up front, as a player screen passes it when it opens the gallery
        // again.
        given.add(new AllVideoDataModel(1, a1.getPath(), 0, 0, 0, "a1.mp4", "", false, true, 2000));
        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoGalleryActivity.class)
                .putExtra("maxSelectionCount", 2).putExtra("sreenName", "doublePlayer")
                .putExtra("selectedList", given).putIntegerArrayListExtra("selectedListId", ids);
        VideoGalleryActivity gallery = Host.launch(VideoGalleryActivity.class, intent);
        Host.waitFor(() -> ((RecyclerView) gallery.findViewById(R.id.rvVideoSelect)).getAdapter() != null, 10000);
        // Back ends the gallery as cancelled, yet still returns the one given video in uriList.
        gallery.onBackPressed();
        assertTrue(gallery.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(gallery).getResultCode());
        assertEquals(1, ((ArrayList<?>) shadowOf(gallery).getResultIntent().getSerializableExtra("uriList")).size());
    }

    @Test
    public void anEmptyMediaStoreShowsTheEmptyView() {
        // register clears the list setUp filled, so the media store answers with no rows.
        MediaStoreProvider.register();
        grantStorage();
        VideoGalleryActivity gallery = openGallery(Host.launch(MainActivity.class, new Intent()), R.id.btn_four_player);
        View empty = gallery.findViewById(R.id.llEmptyViewMain);
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    @Test
    public void refusedPermissionShowsTheRationaleDialog() {
        // No permission is granted here; the denial is delivered straight to
        // onRequestPermissionsResult with request code 1210, as no real permission prompt runs.
        MainActivity home = Host.launch(MainActivity.class, new Intent());
        home.findViewById(R.id.btn_double_player).performClick();
        home.onRequestPermissionsResult(1210, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals(home.getString(R.string.external_storage),
                ((android.widget.TextView) dialog.findViewById(R.id.tvPermissionMsg)).getText().toString());
    }
}
