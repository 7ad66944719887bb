/*
 * Keeps the app in the foreground with a low-importance notification that opens MainActivity.
 * onCreate promotes the service at once through the static startForeground helper, which other
 * services can also call with themselves. The service stays until it receives an intent with the
 * action "STOP_FOREGROUND_ACTION", which removes the notification and stops it. onDestroy removes
 * the notification as well.
 */
package com.symedor.multivideoplayer.notification.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.symedor.multivideoplayer.R;
import com.symedor.multivideoplayer.activities.MainActivity;

public class PopUpNotificationForeGroundService extends Service {
   
    @Override
    public void onCreate() {
        super.onCreate();
        startForeground(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopForeground(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY lets the system restart the service with a null intent, hence the check.
        if (intent != null) {
            if (intent.getAction() != null && intent.getAction().equals("STOP_FOREGROUND_ACTION")) {
                stopForeground(true);
                stopSelf();
            }
        }
        // Asks the system to recreate the service if it is killed, which runs onCreate and shows
        // the notification again.
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is only started and stopped.
        return null;
    }

    /**
     * Builds the notification shared by every caller of startForeground.
     */
    private static Notification buildNotification(Service service) {
        // Notification channels exist only from Android O, so the channel is registered only on
        // those versions. Later calls reuse the same R.string.channel_id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) service.getSystemService(NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                // IMPORTANCE_LOW lets the notification show without making a sound.
                NotificationChannel channel = new NotificationChannel(service.getString(R.string.channel_id), service.getString(R.string.scheduled_notification), NotificationManager.IMPORTANCE_LOW);
                channel.enableVibration(true);
                channel.setShowBadge(false);
                notificationManager.createNotificationChannel(channel);
            }
        }
        Intent intent = new Intent(service, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(service, 0, intent, 0);

        // The builder uses the same channel id as the channel registered above, so on Android O
        // and later the notification is posted to that channel.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(service, service.getString(R.string.channel_id));
        builder.setWhen(System.currentTimeMillis());
        builder.setAutoCancel(true);
        builder.setContentText("");
        builder.setContentTitle(service.getString(R.string.app_name));
        builder.setSmallIcon(R.drawable.ic_notification);
        builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS);
        builder.setVibrate(new long[]{0L});
        builder.setCategory(Notification.CATEGORY_SERVICE);
        builder.setContentIntent(pendingIntent);

        return builder.build();
    }

    /**
     * Accepts any Service, and a null one is ignored. The id is fixed, so calling this again
     * replaces the same notification rather than adding another one.
     */
    public static void startForeground(Service service) {
        if (service != null) {
            service.startForeground(908124, buildNotification(service));
        }
    }
}
