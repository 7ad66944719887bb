/*
 * Checks and requests runtime permissions and shows one permission-explanation dialog, kept in a
 * static field so that a later dismissPermissionDialog call can close it. hasPermissions and
 * findDeniedPermission test each permission with ContextCompat, and shouldShowRationale asks the
 * system about the first denied one.
 */
package app.media.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.symedor.multivideoplayer.R;

public class PermissionUtils {
    private static Dialog permissionDialog;

    private static String findDeniedPermission(Context context, String[] permissions) {
        // Returns the first permission that is not granted, in array order, or an empty string
        // when all are granted or the array is empty.
        for (String permission : permissions) {
            // Any result other than PERMISSION_GRANTED counts as denied.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
                return permission;
        }
        return "";
    }

    public static boolean shouldShowRationale(Activity activity, String[] permissions) {
        // Runtime permissions and rationale start at API 23 (M), so below it this always answers
        // false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return false;
        String deniedPermission = findDeniedPermission(activity, permissions);
        // Only the first denied permission is asked about; an empty result short-circuits to
        // false.
        return !TextUtils.isEmpty(deniedPermission) && activity.shouldShowRequestPermissionRationale(deniedPermission);
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        // True only when every listed permission is granted; an empty array yields true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }


    public static void dismissPermissionDialog() {
        // The log entry is written whether or not a dialog was showing; an exception from
        // dismissing is printed and skips clearing the field.
        try {
            if (permissionDialog != null && permissionDialog.isShowing())
                permissionDialog.dismiss();
            AppLogger.AnalyticsTracker.log("hideDialogWhenDeniedPermission", "dismiss");
            permissionDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void requestPermissions(Activity activity, String[] permissions, int permissionRequestCode) {
        // Results arrive in the activity's onRequestPermissionsResult together with
        // permissionRequestCode.
        ActivityCompat.requestPermissions(activity, permissions, permissionRequestCode);
    }


    public static void showPermissionDialog(Activity activity, String title, String message, View.OnClickListener allowListener, View.OnClickListener skipListener) {
        // Overwrites the static field, so a later dismissPermissionDialog acts on this newest
        // dialog.
        permissionDialog = new Dialog(activity);
        permissionDialog.setContentView(R.layout.dialog_external_permisions);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = permissionDialog.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = AppState.screenWidth - (AppState.screenWidth / 10);
            window.setAttributes(layoutParams);
        }
        TextView tvAllow = permissionDialog.findViewById(R.id.tvAllow);
        TextView tvSkip = permissionDialog.findViewById(R.id.tvSkip);
        TextView tvPermissionMsg = permissionDialog.findViewById(R.id.tvPermissionMsg);
        TextView tvPurposePermissionMsg = permissionDialog.findViewById(R.id.tvPurposePermissionMsg);
        // The title goes to tvPermissionMsg and the message to tvPurposePermissionMsg.
        tvPermissionMsg.setText(title);
        tvPurposePermissionMsg.setText(message);
        // Non-cancelable: only Allow or Skip closes it, and each dismisses the dialog before its
        // listener runs.
        permissionDialog.setCancelable(false);
        tvAllow.setOnClickListener(view -> {
            permissionDialog.dismiss();
            allowListener.onClick(view);
        });
        tvSkip.setOnClickListener(view -> {
            permissionDialog.dismiss();
            skipListener.onClick(view);
        });
        permissionDialog.show();
    }

}
