/*
 * Robolectric tests of how the home screen acts on what the server answers when it starts: stored
 * ad data, a status-change screen, an error answer, no server at all, an update dialog and the
 * exit screen for users without ads. Each test edits the served JSON in the shared data field and
 * writes it back with Server.write before launching MainActivity, because the app asks the server
 * as it starts. It then waits on a visible sign that the answer was handled (home finishing, ad
 * JSON stored, a preference flipped or a dialog shown) before asserting.
 */
package com.symedor.multivideoplayer;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.symedor.multivideoplayer.activities.DemoActivity;
import com.symedor.multivideoplayer.activities.ExitActivity;
import com.symedor.multivideoplayer.activities.MainActivity;
import com.symedor.multivideoplayer.datalayers.storage.AppPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import app.media.ui.AdLogoLoader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
    /**
     * Served JSON from Server.start, fresh for each test; edits only reach the app once written
     * back with Server.write.
     */
    private JsonObject data;

    @Before
    public void setUp() {
        Host.startProviders();
        data = Server.start();
    }

    private JsonObject ads() {
        // Gson hands back the nested object itself, so adding to the result edits data in place.
        return data.getAsJsonObject("ads").getAsJsonObject("YOUR_SERVER_APP_KEY");
    }

    @Test
    public void serverAdsAreStoredAndAChangedStatusOpensTheStatusScreen() throws IOException {
        JsonObject status = new JsonObject();
        status.addProperty("description", "A new home for this app");
        // The tvName assertion below expects only "New Player", the part before "##".
        status.addProperty("buttonText", "New Player##Install");
        status.addProperty("playStoreUrl", "https://play.google.com/store/apps/details?id=example.newplayer");
        // Reads privacyUrl from the file as the server holds it, so appLogo points at a URL the
        // served data already has.
        status.addProperty("appLogo", Server.read().getAsJsonObject("ads").getAsJsonObject("YOUR_SERVER_APP_KEY").get("privacyUrl").getAsString());
        ads().add("changeStatus", status);
        Server.write(data);

        MainActivity home = Host.launch(MainActivity.class, new Intent());
        // Home finishing is the sign that the changed status was handled and the status screen
        // started.
        Host.waitFor(home::isFinishing, 10000);
        // The stored ad JSON is the server's answer, which holds "Photo Editor" in the test data.
        assertTrue(AdLogoLoader.getAdDataJson(home).contains("Photo Editor"));
        DemoActivity demo = (DemoActivity) Host.follow(home);
        assertEquals("A new home for this app", ((TextView) demo.findViewById(R.id.tvDescription)).getText().toString());
        assertEquals("New Player", ((TextView) demo.findViewById(R.id.tvName)).getText().toString());
        demo.findViewById(R.id.tvNavigate).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=example.newplayer",
                shadowOf(demo).getNextStartedActivity().getDataString());
    }

    @Test
    public void withoutAChangedStatusHomeStays() {
        MainActivity home = Host.launch(MainActivity.class, new Intent());
        // Stored ad JSON shows the answer arrived; idle then runs any follow-up work on the main
        // thread before checking that home did not finish.
        Host.waitFor(() -> AdLogoLoader.getAdDataJson(home) != null, 10000);
        Host.idle();
        assertFalse(home.isFinishing());
    }

    @Test
    public void anErrorAnswerStoresNothing() throws IOException {
        // Marks the ads answer as an error; the test expects nothing stored and home to stay.
        ads().addProperty("isError", true);
        Server.write(data);
        MainActivity home = Host.launch(MainActivity.class, new Intent());
        // isStatusChanged defaults to true here, so seeing it false shows the error answer was
        // processed and the null check that follows is meaningful.
        Host.waitFor(() -> !AppPref.getInstance(home).getValue("isStatusChanged", true), 10000);
        assertNull(AdLogoLoader.getAdDataJson(home));
        assertFalse(home.isFinishing());
    }

    @Test
    public void withoutTheServerNothingIsStoredAndHomeStays() throws Exception {
        // Stopping before launch makes the request fail; with nothing to wait on, the test sleeps
        // 500 ms and idles so any late result would show up.
        Server.stop();
        MainActivity home = Host.launch(MainActivity.class, new Intent());
        Thread.sleep(500);
        Host.idle();
        assertNull(AdLogoLoader.getAdDataJson(home));
        assertFalse(home.isFinishing());
        // No dialog either, so a failed request does not bring up the update dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aNewerPublishedVersionShowsTheUpdateDialog() throws IOException {
        // Setting the published versionName to 1.2 should make the app offer an update, and
        // tvUpdateNow should finish home.
        data.getAsJsonObject("store").getAsJsonObject("com.symedor.multivideoplayer").addProperty("versionName", "1.2");
        Server.write(data);
        MainActivity home = Host.launch(MainActivity.class, new Intent());
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != null, 10000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.tvAppVersion)).getText().toString().endsWith("1.2"));
        dialog.findViewById(R.id.tvUpdateNow).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void theSameVersionShowsNoDialog() throws Exception {
        MainActivity home = Host.launch(MainActivity.class, new Intent());
        Host.waitFor(() -> AdLogoLoader.getAdDataJson(home) != null, 10000);
        // The update dialog appears after the ad answer, if at all, so the short sleep and idle
        // give it time before asserting there is none.
        Thread.sleep(300);
        Host.idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void backForAnAdFreeUserOpensTheExitScreenWhoseYesClosesAll() {
        // Set before launch so home reads the ad-free flag as it starts; back then opens
        // ExitActivity instead of finishing home.
        AppPref.getInstance(RuntimeEnvironment.getApplication()).setValue("REMOVE_ADS_KEY", true);
        MainActivity home = Host.launch(MainActivity.class, new Intent());
        home.onBackPressed();
        assertFalse(home.isFinishing());
        ExitActivity exit = (ExitActivity) Host.follow(home);
        exit.findViewById(R.id.tvYes).performClick();
        assertTrue(exit.isFinishing());
        assertNotNull(exit);
    }
}
