/*
 * Keeps the server's ad list as UTF-8 JSON text in one private app file, which saveAdData
 * overwrites, clearAdData deletes and getAdDataJson reads back whole. getAdDataJson returns null
 * when the file is absent or reading fails. loadAppLogo fills an ad row with the app's name and a
 * logo that Glide loads.
 */
package app.media.ui;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Keeps the server's ad list as JSON in the app's file AppState.adDataFileName, and shows an ad's
 * logo and name.
 */
public class AdLogoLoader {

    public static void saveAdData(Context context, String json) {
        // MODE_PRIVATE replaces any earlier content instead of appending; a failed write is only
        // logged, and the file may then be partly written.
        try (FileOutputStream out = context.openFileOutput(AppState.adDataFileName, Context.MODE_PRIVATE)) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            AppLogger.AnalyticsTracker.logError("AdLogoLoader", "saveAdData", e);
        }
    }

    public static void clearAdData(Context context) {
        context.deleteFile(AppState.adDataFileName);
    }

    // The stored JSON, or null when nothing is stored.
    public static String getAdDataJson(Context context) {
        File file = new File(context.getFilesDir(), AppState.adDataFileName);
        if (!file.exists())
            return null;
        try (FileInputStream in = new FileInputStream(file)) {
            // The buffer is sized from the file length when it is opened. The loop keeps reading
            // because a single read may return fewer bytes, and it stops early at end of stream,
            // so only the bytes actually read are decoded.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) break;
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            AppLogger.AnalyticsTracker.logError("AdLogoLoader", "getAdDataJson", e);
            return null;
        }
    }

    public static void loadAppLogo(ImageView imageView, String logoUrl, String appName, TextView textView, Activity activity) {
        textView.setText(appName);
        // Glide ties this load to the activity's lifecycle.
        Glide.with(activity).load(logoUrl).into(imageView);
    }
}
