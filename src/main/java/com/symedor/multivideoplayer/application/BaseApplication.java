package com.symedor.multivideoplayer.application;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import app.media.ui.AppUtils;

import java.util.Date;
import java.util.Random;

/**
 * BaseApplication Class helps to perform Initialize Application level code implementation
 */
public class BaseApplication extends MultiDexApplication {
    public static boolean enabled = true;

    // id from the current time in seconds, or a random one if that fails
    public int generateId() {
        int notificationId = 0;
        try {
            notificationId = (int) ((new Date().getTime() / 1000L) % Integer.MAX_VALUE);
        } catch (Exception e) {
            e.printStackTrace();
            notificationId = new Random().nextInt(8999) + 10;
        }
        return notificationId;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);
        AppUtils.initialize(this);
    }
}
