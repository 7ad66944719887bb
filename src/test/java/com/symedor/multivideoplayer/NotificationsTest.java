/*
 * Robolectric tests of the app's notification paths: the WorkManager job that starts the
 * foreground notification service, and the service's stop action. FCM messages are turned into a
 * notification, or suppressed when the message has no notification part or ads are removed. setUp
 * resets shared state and starts the providers, including WorkManager's initializer, before each
 * test.
 */
package com.symedor.multivideoplayer;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.firebase.messaging.RemoteMessage;
import com.symedor.multivideoplayer.activities.MainActivity;
import com.symedor.multivideoplayer.activities.SplashActivity;
import com.symedor.multivideoplayer.datalayers.storage.AppPref;
import com.symedor.multivideoplayer.notification.push.service.FCMIntentService;
import com.symedor.multivideoplayer.notification.service.PopUpNotificationForeGroundService;
import com.symedor.multivideoplayer.notification.workmanager.NotificationWorkStart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    private Application app;

    @Before
    public void setUp() {
        Host.startProviders();
        app = RuntimeEnvironment.getApplication();
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void theScheduledWorkerPostsTheForegroundNotification() throws Exception {
        OneTimeWorkRequest request = OneTimeWorkRequest.from(NotificationWorkStart.class);
        // Blocking on getResult waits only until the request is stored, not until it runs, hence
        // the wait for SUCCEEDED below.
        WorkManager.getInstance(app).enqueue(request).getResult().get();
        Host.waitFor(() -> {
            try {
                // Checked exceptions from the future are rethrown as AssertionError, since a
                // BooleanSupplier cannot throw them.
                return WorkManager.getInstance(app).getWorkInfoById(request.getId()).get().getState() == WorkInfo.State.SUCCEEDED;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, 10000);
        // Robolectric records the service start instead of running it, so the intent is read back
        // and the service is built by hand with it.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(PopUpNotificationForeGroundService.class.getName(), started.getComponent().getClassName());

        PopUpNotificationForeGroundService service = Robolectric.buildService(PopUpNotificationForeGroundService.class, started).create().get();
        // The notification is read right after create, so the service must reach the foreground in
        // onCreate, before any start command.
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(app.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void stopForegroundActionStopsTheService() {
        ServiceController<PopUpNotificationForeGroundService> controller = Robolectric.buildService(
                PopUpNotificationForeGroundService.class, new Intent("STOP_FOREGROUND_ACTION")).create().startCommand(0, 1);
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }

    private static RemoteMessage message(boolean withNotification) {
        Bundle bundle = new Bundle();
        if (withNotification) {
            // With withNotification true the bundle gets the two gcm.n keys; the body is what the
            // posted notification shows as its text.
            bundle.putString("gcm.n.e", "1");
            bundle.putString("gcm.n.body", "Two new layouts");
        }
        bundle.putString("description", "https://example.com/news");
        return new RemoteMessage(bundle);
    }

    @Test
    public void aPushMessageBecomesANotificationThatOpensTheLauncher() {
        FCMIntentService service = Robolectric.buildService(FCMIntentService.class).create().get();
        service.onMessageReceived(message(true));
        // Exactly one notification is posted, and tapping it targets SplashActivity.
        assertEquals(1, shadowOf(notifications()).getAllNotifications().size());
        Notification notification = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("Two new layouts", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(SplashActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void noNotificationWithoutANotificationPartOrOnceAdsAreRemoved() {
        FCMIntentService service = Robolectric.buildService(FCMIntentService.class).create().get();
        // A message without those keys posts nothing.
        service.onMessageReceived(message(false));
        assertEquals(0, shadowOf(notifications()).getAllNotifications().size());
        // Setting REMOVE_ADS_KEY in AppPref then blocks even a message with a notification part,
        // so the count stays 0.
        AppPref.getInstance(app).setValue("REMOVE_ADS_KEY", true);
        service.onMessageReceived(message(true));
        assertEquals(0, shadowOf(notifications()).getAllNotifications().size());
    }
}
