package app.media.ui.utils;

import android.app.Activity;

import app.media.ui.AppLogger;

public class ActivityHelper {
    // Records each screen launched from the main handler.
    public static void onActivityLaunched(Activity activity) {
        AppLogger.AnalyticsTracker.log("activityLaunched", activity.getClass().getSimpleName());
    }
}
