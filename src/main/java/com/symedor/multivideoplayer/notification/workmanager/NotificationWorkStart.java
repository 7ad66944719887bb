/*
 * Runs as a WorkManager job whose only work is to start PopUpNotificationForeGroundService in the
 * foreground from the application context, then report success.
 */
package com.symedor.multivideoplayer.notification.workmanager;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.symedor.multivideoplayer.notification.service.PopUpNotificationForeGroundService;

/**
 * Scheduled by the home screen: when it runs, it starts the foreground notification service.
 */
public class NotificationWorkStart extends Worker {

    public NotificationWorkStart(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        // ContextCompat uses startForegroundService on Android 8 and later, where the service must
        // then call startForeground, and plain startService before that.
        ContextCompat.startForegroundService(getApplicationContext(), new Intent(getApplicationContext(), PopUpNotificationForeGroundService.class));
        return Result.success();
    }
}
