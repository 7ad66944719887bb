/*
 * Binds VideoSelectionActivity's toolbar, list, done button, native ad container and empty-state
 * views to its non-private fields using ButterKnife's lookup helpers. Each lookup throws if its id
 * is missing or the view has a different type. Only the done button gets a click listener, and it
 * forwards the tapped view to fabClick. unbind clears every field and that listener once; a second
 * call throws.
 */
package com.symedor.multivideoplayer.activities;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symedor.multivideoplayer.R;
import com.symedor.multivideoplayer.utils.view.CustomRecyclerView;
import com.facebook.ads.NativeAdLayout;

public class VideoSelectionActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; it is set to null by unbind so that a repeated unbind is caught.
     */
    private VideoSelectionActivity target;

    /**
     * Held so unbind can detach the listener, which captures the activity.
     */
    private View viewFabDoneSelection;

    @UiThread
    public VideoSelectionActivity_ViewBinding(final VideoSelectionActivity target,
            View source) {
        this.target = target;

        View view;
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
        target.ivEnd = Utils.findRequiredViewAsType(source, R.id.ivEnd, "field 'ivEnd'", AppCompatImageView.class);
        target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
        target.rvVideoSelect = Utils.findRequiredViewAsType(source, R.id.rv_video_select, "field 'rvVideoSelect'", CustomRecyclerView.class);
        // Found first as a plain View, so one object serves the cast field, the stored reference
        // and the listener.
        view = Utils.findRequiredView(source, R.id.fab_done_selection, "field 'fabDoneSelection' and method 'fabClick'");
        target.fabDoneSelection = Utils.castView(view, R.id.fab_done_selection, "field 'fabDoneSelection'", FloatingActionButton.class);
        viewFabDoneSelection = view;
        // Debounced: a click that arrives before the main thread re-enables clicks after any
        // earlier debounced click is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Unlike a handler with no parameters, fabClick receives the tapped view itself.
                target.fabClick(v);
            }
        });
        // These lookups run after the listener is attached, so a missing id here throws with the
        // done button already wired.
        target.fb_native_ad_container = Utils.findRequiredViewAsType(source, R.id.fb_native_ad_container, "field 'fb_native_ad_container'", NativeAdLayout.class);
        target.ivEmptyImage = Utils.findRequiredViewAsType(source, R.id.ivEmptyImage, "field 'ivEmptyImage'", AppCompatImageView.class);
        target.pbLoader = Utils.findRequiredViewAsType(source, R.id.pbLoader, "field 'pbLoader'", ProgressBar.class);
        target.tvEmptyTitle = Utils.findRequiredViewAsType(source, R.id.tvEmptyTitle, "field 'tvEmptyTitle'", AppCompatTextView.class);
        target.tvEmptyDescription = Utils.findRequiredViewAsType(source, R.id.tvEmptyDescription, "field 'tvEmptyDescription'", AppCompatTextView.class);
        target.btnEmpty = Utils.findRequiredViewAsType(source, R.id.btnEmpty, "field 'btnEmpty'", AppCompatButton.class);
        target.llEmptyViewMain = Utils.findRequiredViewAsType(source, R.id.llEmptyViewMain, "field 'llEmptyViewMain'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoSelectionActivity target = this.target;
        // Because target is nulled first, a repeated unbind throws rather than clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvToolbarTitle = null;
        target.ivEnd = null;
        target.tbMain = null;
        target.rvVideoSelect = null;
        target.fabDoneSelection = null;
        target.fb_native_ad_container = null;
        target.ivEmptyImage = null;
        target.pbLoader = null;
        target.tvEmptyTitle = null;
        target.tvEmptyDescription = null;
        target.btnEmpty = null;
        target.llEmptyViewMain = null;

        // Removing the listener drops the view's path back to the activity through the captured
        // target.
        viewFabDoneSelection.setOnClickListener(null);
        viewFabDoneSelection = null;
    }
}
