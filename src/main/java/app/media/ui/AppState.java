/*
 * Process-wide mutable statics: screen size read when sizing dialogs, a shared consent object, and
 * two string keys.
 */
package app.media.ui;

import com.symedor.multivideoplayer.datalayers.model.Consent;

public class AppState {
    public static int screenHeight;
    public static int screenWidth;
    static String adDataFileName = "adDataFile";
    public static Consent consent;
    public static String launchedFromNotificationFlag = "launchedFromNotif";

}
