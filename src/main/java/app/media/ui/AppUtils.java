/*
 * Static helpers shared by the screens, holding no state of their own. initialize writes the
 * screen size into AppState and an installer flag into AppPref, and other code reads them from
 * there. The other helpers each wrap one system service or intent: connectivity and
 * running-service checks, store, settings and share launches, a full-screen window flag, a memory
 * reading and notification posting. openAppSettings relies on the calling activity to handle its
 * result under the given request code.
 */
package app.media.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.core.app.NotificationCompat;

import com.symedor.multivideoplayer.R;
import com.symedor.multivideoplayer.datalayers.storage.AppPref;

public class AppUtils {

    /**
     * Called when the app starts: keeps the screen size that dialogs are sized from, and records
     * whether the app was installed from the Play Store.
     */
    public static void initialize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        AppState.screenWidth = metrics.widthPixels;
        AppState.screenHeight = metrics.heightPixels;
        // The installer name may be null; calling equals on the constant turns that case into
        // false instead of throwing.
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        AppPref.getInstance(context).setValue("IS_FROM_PLAY_STORE", "com.android.vending".equals(installer));
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both count as offline; a connected network is
        // not probed for real internet access.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    // Opens the app's page in the store app, or in the browser when there is no store app.
    public static void openPlayStore(Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }

    public static void setFullScreen(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static boolean isServiceRunning(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Matches by fully qualified class name and returns at the first match.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName()))
                return true;
        }
        return false;
    }

    // The result comes back to the activity's onActivityResult with requestCode.
    public static void openAppSettings(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, requestCode);
    }

    public static long getWorkIntervalMinutes() {
        // One day in minutes: 24 × 60 = 1440.
        return 24 * 60;
    }

    public static void shareApp(Context context, String message) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, message);
        // A null chooser title leaves the system's default title.
        context.startActivity(Intent.createChooser(intent, null));
    }

    // Free memory of the device, in megabytes.
    public static double getMaxMemory(Context context) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        // availMem is in bytes, and dividing by 1024² gives megabytes; for example, 2147483648
        // bytes becomes 2048.0.
        return memoryInfo.availMem / (1024.0 * 1024.0);
    }

    /**
     * Posts a notification with the message; a tap starts the given intent. The link goes with
     * the intent as its data.
     */
    public static void showNotification(Context context, String channelId, int id, String message, String buttonLink, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O; creating a channel again with an
        // existing id does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(channelId, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The link is stored as the "button_link" extra on the caller's intent, which is modified
        // in place.
        if (buttonLink != null)
            intent.putExtra("button_link", buttonLink);
        // The notification id doubles as the request code, so different ids keep separate pending
        // intents, and FLAG_UPDATE_CURRENT refreshes the extras of an existing intent with the
        // same id. Android 12 and later require either FLAG_IMMUTABLE or FLAG_MUTABLE.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        // Posting again with the same id replaces the notification already shown.
        manager.notify(id, builder.build());
    }
}
