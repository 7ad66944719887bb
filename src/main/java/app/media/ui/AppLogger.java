/*
 * Sends the app's log entries to Android's Log under one fixed tag: plain entries at debug level,
 * events and properties at info level, and errors with their stack traces at error level.
 */
package app.media.ui;

import android.util.Log;

public class AppLogger {
    /**
     * Logs the app's events, properties and errors to the system log.
     */
    public static class AnalyticsTracker {
        private static final String TAG = "MultiVideoPlayer";

        public static void log(String key, String value) {
            Log.d(TAG, key + ": " + value);
        }

        public static void logEvent(String event, String value) {
            Log.i(TAG, "event " + event + ": " + value);
        }

        public static void logProperty(String property, String value) {
            Log.i(TAG, "property " + property + ": " + value);
        }

        /**
         * The caller's tag goes into the message text because the log tag itself never changes.
         */
        public static void logError(String tag, String message, Exception e) {
            Log.e(TAG, tag + ": " + message, e);
        }
    }
}
