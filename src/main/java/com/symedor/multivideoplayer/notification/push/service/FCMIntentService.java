/*
 * Turns incoming Firebase push messages into local notifications. onMessageReceived fills the
 * shared fields channelId, action, id and notificationId from the message, and then calls
 * sendOtherNotification. That method only posts a notification when the message has a notification
 * payload and the "REMOVE_ADS_KEY" preference is false. Tapping the notification opens
 * SplashActivity when BaseApplication.enabled is true, and an empty Intent otherwise.
 */
package com.symedor.multivideoplayer.notification.push.service;

import android.content.Intent;

import com.symedor.multivideoplayer.activities.SplashActivity;
import com.symedor.multivideoplayer.application.BaseApplication;
import com.symedor.multivideoplayer.datalayers.storage.AppPref;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.media.ui.AppLogger;
import app.media.ui.AppUtils;

import java.util.Date;
import java.util.Map;
import java.util.Random;

public class FCMIntentService extends FirebaseMessagingService {

    public int notificationId = 0;
    String action = "";
    public long id;
    String channelId = null;

    private void sendOtherNotification(Map<String, String> data, RemoteMessage remoteMessage) {
        if (remoteMessage.getNotification() == null) {
            return;
        }
        String message = remoteMessage.getNotification().getBody();
        boolean adsEnabled = true;
        try {
            // Defaults to true, and the catch also covers class loading errors, so a failure while
            // reading the flag still lets the splash intent be built.
            adsEnabled = BaseApplication.enabled;
        } catch (ExceptionInInitializerError | Exception | NoClassDefFoundError error) {
            error.printStackTrace();
        }
        // The message's "description" data value is passed on as the notification's button link.
        String buttonLink = data.get("description");
        Intent notificationIntent = adsEnabled ? new Intent(getApplicationContext(), SplashActivity.class) : null;

        if (notificationIntent == null) {
            notificationIntent = new Intent();
        }

        if (!AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            AppUtils.showNotification(this, channelId, notificationId, message, buttonLink, notificationIntent);

        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        AppLogger.AnalyticsTracker.log("NewToken", token);
    }


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (null == remoteMessage) return;
        // The channel id is derived from the package name, so it is the same for every message.
        channelId = getPackageName() + "PUSH";
        Map<String, String> data = remoteMessage.getData();
        action = data.get("action");
        try {
            // A missing or non-numeric "id" throws NumberFormatException, which leaves id at its
            // previous value.
            id = Long.parseLong(data.get("id"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        try {
            // Seconds since the epoch, taken modulo Integer.MAX_VALUE so the result fits in an
            // int: 1,700,000,000,000 ms gives 1,700,000,000, which is left unchanged.
            notificationId = (int) ((new Date().getTime() / 1000L) % Integer.MAX_VALUE);
        } catch (Exception e) {
            //Non Fatal Exception
            e.printStackTrace();
            // The fallback id lies in the range 10 to 9008.
            notificationId = new Random().nextInt(8999) + 10;
        }

        sendOtherNotification(data, remoteMessage);
    }
}
