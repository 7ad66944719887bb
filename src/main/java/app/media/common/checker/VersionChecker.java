/*
 * Fetches this app's store details over HTTP and reads a version name and an update text from the
 * JSON answer. It reports them on the main thread, together with whether the store version is
 * greater than the installed one. checkVersion builds the address and queues the request.
 * onResponse parses the answer and compares the versions through compare, which turns each dotted
 * part into a number with parse. A failed request or an unreadable answer is logged, and an
 * unsuccessful answer is dropped without logging; in all these cases the callback is never called.
 */
package app.media.common.checker;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import app.media.ui.AppLogger;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks the store for the version of this app it publishes, and compares it with the installed one.
 * The store's address is the setting "store.url".
 */
public class VersionChecker {

    /**
     * Receives the installed package info, the store's version name and update text, and
     * isPublish, which is true only when the store version is the greater one.
     */
    public interface OnVersionChecked {
        void onChecked(PackageInfo appInfo, String versionName, String updatedDateString, boolean isPublish);
    }

    private final Context context;

    public VersionChecker(Context context) {
        this.context = context;
    }

    public void checkVersion(PackageInfo packageInfo, OnVersionChecked callback) {
        // The "store.url" system property defaults to the Play address, and the store path with
        // the app id is appended directly, so a custom base must end with a slash.
        String url = System.getProperty("store.url", "https://play.google.com/") + "store/apps/details?id=" + context.getPackageName();
        // A new client is built for each check; enqueue runs the request off the calling thread
        // and returns at once.
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AppLogger.AnalyticsTracker.log("versionCheck", "" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // try-with-resources closes the response on every path, including the early
                // return.
                try (Response r = response) {
                    if (!r.isSuccessful() || r.body() == null)
                        return;
                    // Malformed JSON, or a missing "versionName" or "updated" field (get returns
                    // null, so getAsString throws), ends in the RuntimeException handler below,
                    // and no callback is made.
                    JsonObject app = new JsonParser().parse(r.body().string()).getAsJsonObject();
                    String versionName = app.get("versionName").getAsString();
                    String updated = app.get("updated").getAsString();
                    // With no package info isPublish is false. With installed "1.2" and store
                    // "1.10", compare sees 10 against 2 and returns a positive value, so isPublish
                    // is true.
                    boolean isPublish = packageInfo != null && compare(versionName, packageInfo.versionName) > 0;
                    // The callback is posted to the main looper so it may touch views.
                    new Handler(Looper.getMainLooper()).post(() -> callback.onChecked(packageInfo, versionName, updated, isPublish));
                } catch (RuntimeException e) {
                    AppLogger.AnalyticsTracker.logError("VersionChecker", "unreadable store answer", e);
                }
            }
        });
    }

    // Compares dotted version names part by part as numbers.
    static int compare(String a, String b) {
        // A null installed name counts as "0". Missing trailing parts count as 0, so "1.2" equals
        // "1.2.0", and compare("2.0.1", "2.0") reaches 1 against 0 and returns a positive value.
        String[] x = a.split("\\."), y = (b == null ? "0" : b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0, q = i < y.length ? parse(y[i]) : 0;
            if (p != q)
                return Integer.compare(p, q);
        }
        return 0;
    }

    private static int parse(String part) {
        try {
            // Non-digits are stripped first, so "3-beta" gives 3. A part with no digits, or one
            // too large for an int, fails to parse and counts as 0.
            return Integer.parseInt(part.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
