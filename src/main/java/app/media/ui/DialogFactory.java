/*
 * Builds and shows the app's one-off dialogs from layout resources, each a fresh Dialog wired to
 * its buttons and shown at once, with nothing kept afterwards. Most of them size their window to
 * nine tenths of AppState.screenWidth, so that value must be set before any of them is shown.
 * Buttons mostly either just close the dialog or pass the click to a listener from the caller, so
 * the caller decides what confirming does. The rate-us dialog chains five icon animations through
 * listeners, each finished step starting the next.
 */
package app.media.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.symedor.multivideoplayer.R;
import com.symedor.multivideoplayer.datalayers.model.AdsOfThisCategory;

public class DialogFactory {

    /**
     * Both buttons only dismiss, so the dialog is informational whichever one is tapped, and
     * setCancelable(true) lets the back key close it too.
     */
    public static void showVideoPlayingErrorDialog(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_video_playing_error);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().setWindowAnimations(R.style.DialogTheme);
        TextView tvDeny = dialog.findViewById(R.id.tvDeny);
        TextView tvAllow = dialog.findViewById(R.id.tvAllow);
        // The window wraps its content here, unlike the screen-width sizing used by most other
        // dialogs in this class.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        tvDeny.setOnClickListener(v -> {
            dialog.dismiss();
        });
        tvAllow.setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Hands the highlight from one rating icon to the next: icon1 restarts with the zoom, and
     * icon2 is made visible before its own animation starts so that its motion is seen. The same
     * zoom Animation object is reused for every icon; it has no listener, so it never advances the
     * chain.
     */
    private static void animateIconPair(
            ImageView icon1, ImageView icon2,
            Animation zoom, Animation rotate) {
        icon1.clearAnimation();
        icon1.startAnimation(zoom);
        icon2.setVisibility(View.VISIBLE);
        icon2.clearAnimation();
        icon2.startAnimation(rotate);
    }

    public static void showBuyAdFreeDialog(Context context, View.OnClickListener onClickListener) {
        Dialog buyAdFree = new Dialog(context);
        buyAdFree.setContentView(R.layout.dialog_buy_adfree);
        // Outside taps do not close it, but the dialog stays cancelable, so the back key still
        // can.
        buyAdFree.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = buyAdFree.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // The last width assignment wins: nine tenths of the screen width by integer division,
            // e.g. 1080 - 108 = 972 px; if screenWidth was never set it is 0, and so is the width.
            layoutParams.width = AppState.screenWidth - (AppState.screenWidth / 10);
            window.setAttributes(layoutParams);
        }
        TextView tvCancel = buyAdFree.findViewById(R.id.tvCancel);
        AppCompatTextView tvBuy = buyAdFree.findViewById(R.id.tvBuy);
        // The caller's listener runs before the dialog is dismissed.
        tvBuy.setOnClickListener(v -> {
            onClickListener.onClick(v);
            buyAdFree.dismiss();
        });
        tvCancel.setOnClickListener(v -> buyAdFree.dismiss());
        buyAdFree.show();
    }

    /**
     * Non-cancelable, so the back key cannot close it, and the tvBuy button is the only way out.
     */
    public static void showBuyAdFreePendingDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_buy_adfree_pending);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = AppState.screenWidth - (AppState.screenWidth / 10);
            window.setAttributes(layoutParams);
        }
        dialog.setCancelable(false);
        AppCompatTextView tvBuy = dialog.findViewById(R.id.tvBuy);
        tvBuy.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    public static void showUpdateCheckDialog(Context context) {
        Dialog updateCheckDialog = new Dialog(context);
        updateCheckDialog.setContentView(R.layout.dialog_update_check_playstore);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = updateCheckDialog.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // This WRAP_CONTENT width is replaced two lines below, so this dialog also ends up at
            // nine tenths of the screen width.
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = AppState.screenWidth - (AppState.screenWidth / 10);
            window.setAttributes(layoutParams);
        }
        TextView tvUpdateNow = updateCheckDialog.findViewById(R.id.tvUpdateNow);
        TextView tvLater = updateCheckDialog.findViewById(R.id.tvLater);
        tvUpdateNow.setOnClickListener(v -> {
            // The Play Store is opened first and the dialog is then cancelled; cancel() rather
            // than dismiss() would also fire a cancel listener, but none is set here.
            AppUtils.openPlayStore(context);
            updateCheckDialog.cancel();
        });

        tvLater.setOnClickListener(v -> updateCheckDialog.cancel());
        updateCheckDialog.show();
    }

    public static void showAppUpdateDialog(Context context, String newVersion, View.OnClickListener onClickListener) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_app_update_available);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = AppState.screenWidth - (AppState.screenWidth / 10);
            window.setAttributes(layoutParams);
        }
        TextView tvAppVersion = dialog.findViewById(R.id.tvAppVersion);
        TextView tvUpdateNow = dialog.findViewById(R.id.tvUpdateNow);
        TextView tvLater = dialog.findViewById(R.id.tvLater);
        // The label is the new_version string followed directly by newVersion; String.concat
        // throws on a null argument, so newVersion must be non-null.
        tvAppVersion.setText(context.getResources().getString(R.string.new_version).concat(newVersion));
        // The caller's listener is attached as it is, so tapping Update Now leaves the dialog open
        // unless that listener closes it, while Later cancels it.
        tvUpdateNow.setOnClickListener(onClickListener);
        tvLater.setOnClickListener(v -> dialog.cancel());
        dialog.show();
    }

    public static void showInternetConnectionDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_internet_connection);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = AppState.screenWidth - (AppState.screenWidth / 10);
            window.setAttributes(layoutParams);
        }
        // Only the close icon is wired; the dialog keeps its default cancelability, so the back
        // key also closes it.
        AppCompatImageView ivClose = dialog.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    public static void showNavigatePlaystoreDialog(Activity activity, AdsOfThisCategory item, View.OnClickListener onClickListener) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_navigate_playstore);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            // Because this call sits inside the null check, outside taps are blocked only when the
            // window exists.
            dialog.setCanceledOnTouchOutside(false);
            layoutParams.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = AppState.screenWidth - (AppState.screenWidth / 10);
            window.setAttributes(layoutParams);
        }
        AppCompatImageView ivAdvAppLogo = dialog.findViewById(R.id.ivAdvAppLogo);
        AppCompatTextView tvAdvAppName = dialog.findViewById(R.id.tvAdvAppName);
        TextView tvAdvDescription = dialog.findViewById(R.id.tvAdvDescription);
        TextView tvYes = dialog.findViewById(R.id.tvYes);
        TextView tvNo = dialog.findViewById(R.id.tvNo);

        // AdLogoLoader fills the logo and name views from the item.
        AdLogoLoader.loadAppLogo(ivAdvAppLogo, item.getAppLogo(), item.getAppName(), tvAdvAppName, activity);
        // The message joins three parts: the are_you_sure_you_want_to_open text, the app name,
        // then the in_playstore text; a null app name makes concat throw.
        tvAdvDescription.setText(activity.getResources().getString(R.string.are_you_sure_you_want_to_open).concat(item.getAppName()).concat(activity.getResources().getString(R.string.in_playstore)));
        tvYes.setOnClickListener(v -> {
            // The dialog closes before the caller's listener runs, the reverse of the order used
            // in the buy-ad-free dialog.
            dialog.dismiss();
            onClickListener.onClick(v);
        });
        tvNo.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    public static void showScreenOverlayPermissionDialog(Activity activity, View.OnClickListener onClickListener) {
        Dialog permissionDialog = new Dialog(activity);
        permissionDialog.setContentView(R.layout.dialog_screen_overlay_permission);
        permissionDialog.setCancelable(true);
        permissionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        permissionDialog.getWindow().setWindowAnimations(R.style.DialogTheme);
        TextView tvDeny = permissionDialog.findViewById(R.id.tvDeny);
        TextView tvAllow = permissionDialog.findViewById(R.id.tvAllow);
        // Unlike most dialogs here, the width comes from setLayout with MATCH_PARENT rather than
        // from AppState.screenWidth.
        permissionDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        tvDeny.setOnClickListener(v -> permissionDialog.dismiss());
        tvAllow.setOnClickListener(v -> {
            // The listener runs first, then the dialog is dismissed.
            onClickListener.onClick(v);
            permissionDialog.dismiss();
        });
        permissionDialog.show();
    }


    public static void showRateUsDialog(Context context, View.OnClickListener onClickListener) {
        Dialog rateUsDialog = new Dialog(context);
        rateUsDialog.setContentView(R.layout.dialog_for_rate_us);
        // Outside taps do not close it; the Later, No Thanks and Rate Now buttons do, and the back
        // key still can.
        rateUsDialog.setCanceledOnTouchOutside(false);
        Window window = rateUsDialog.getWindow();
        if (window != null)
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tvLater = rateUsDialog.findViewById(R.id.tvLater);
        TextView tvNoThanx = rateUsDialog.findViewById(R.id.tvNoThanx);
        TextView tvRateNow = rateUsDialog.findViewById(R.id.tvRateNow);
        ImageView ivRate1 = rateUsDialog.findViewById(R.id.ivRate1);
        ImageView ivRate2 = rateUsDialog.findViewById(R.id.ivRate2);
        ImageView ivRate3 = rateUsDialog.findViewById(R.id.ivRate3);
        ImageView ivRate4 = rateUsDialog.findViewById(R.id.ivRate4);
        ImageView ivRate5 = rateUsDialog.findViewById(R.id.ivRate5);
        // Each chained step needs its own Animation instance, because a listener belongs to the
        // object: rotation1 and rotation3 load the same resource but are separate objects, so
        // their listeners trigger different steps.
        Animation enterFromLeft = AnimationUtils.loadAnimation(context, R.anim.enter_from_left);
        Animation rotation1 = AnimationUtils.loadAnimation(context, R.anim.object_rotate);
        Animation rotation2 = AnimationUtils.loadAnimation(context, R.anim.object_rotate_reverse);
        Animation rotation3 = AnimationUtils.loadAnimation(context, R.anim.object_rotate);
        Animation enterFromRight = AnimationUtils.loadAnimation(context, R.anim.enter_from_right);
        Animation zoom = AnimationUtils.loadAnimation(context, R.anim.ad_zoom);
        // Chain order: ivRate1 slides in from the left, then each finished step calls
        // animateIconPair, which zooms the current icon and brings in the next with rotate,
        // reverse rotate, rotate, and finally a slide from the right for ivRate5.
        ivRate1.setVisibility(View.VISIBLE);
        ivRate1.clearAnimation();
        ivRate1.startAnimation(enterFromLeft);
        // When ivRate1 finishes entering, it zooms and ivRate2 starts rotation1.
        enterFromLeft.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                animateIconPair(ivRate1, ivRate2, zoom, rotation1);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // When rotation1 ends, ivRate2 zooms and ivRate3 starts the reverse rotation.
        rotation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                animateIconPair(ivRate2, ivRate3, zoom, rotation2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // When rotation2 ends, ivRate3 zooms and ivRate4 rotates.
        rotation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                animateIconPair(ivRate3, ivRate4, zoom, rotation3);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // When rotation3 ends, ivRate4 zooms and ivRate5 slides in from the right.
        rotation3.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                animateIconPair(ivRate4, ivRate5, zoom, enterFromRight);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Last step: ivRate5 zooms and the chain stops there, because zoom has no listener.
        enterFromRight.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                ivRate5.startAnimation(zoom);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        tvLater.setOnClickListener(v -> rateUsDialog.dismiss());
        tvNoThanx.setOnClickListener(v -> rateUsDialog.dismiss());
        // The dialog is dismissed before the caller's listener runs, the same order as the Play
        // Store prompt.
        tvRateNow.setOnClickListener(v -> {
            rateUsDialog.dismiss();
            onClickListener.onClick(v);
        });
        rateUsDialog.show();
    }


}
