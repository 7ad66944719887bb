package app.media.ui;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatter {
    // The media store keeps date_modified in seconds; the model keeps milliseconds.
    public static long formatModifiedDate(Long seconds) {
        return seconds == null ? 0 : seconds * 1000L;
    }

    // datetaken is in milliseconds.
    public static String formatTakenDate(Long millis) {
        return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(new Date(millis == null ? 0 : millis));
    }
}
