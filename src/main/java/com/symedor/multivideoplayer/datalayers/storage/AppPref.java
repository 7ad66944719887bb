/*
 * Wraps the "app_pref" SharedPreferences file for reading and writing boolean flags. getInstance
 * caches one wrapper and builds a new one when it is given a different application context.
 */
package com.symedor.multivideoplayer.datalayers.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored flags, in SharedPreferences.
 */
public class AppPref {
    private static AppPref instance;
    private final Context appContext;
    private final SharedPreferences preferences;

    private AppPref(Context context) {
        appContext = context.getApplicationContext();
        preferences = appContext.getSharedPreferences("app_pref", Context.MODE_PRIVATE);
    }

    public static synchronized AppPref getInstance(Context context) {
        // Only the application context is kept, so the cached instance never holds an activity
        // alive.
        if (instance == null || instance.appContext != context.getApplicationContext())
            instance = new AppPref(context);
        return instance;
    }

    public boolean getValue(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void setValue(String key, boolean value) {
        // apply writes to disk in the background, while the new value is visible to readers at
        // once.
        preferences.edit().putBoolean(key, value).apply();
    }
}
