/*
 * Binds VideoGalleryActivity's eight @BindView fields from the layout and routes the done button
 * to fabClick under ButterKnife's Unbinder contract. The fields are assigned before the button's
 * listener is attached. unbind nulls those fields, detaches the listener and throws if it is
 * called a second time.
 */
package com.symedor.multivideoplayer.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symedor.multivideoplayer.R;
import com.symedor.multivideoplayer.utils.view.CustomRecyclerView;

public class VideoGalleryActivity_ViewBinding implements Unbinder {
    private VideoGalleryActivity target;

    /**
     * The done button has no field on the activity and is kept here only so its listener can be
     * detached.
     */
    private View fabDoneView;

    public VideoGalleryActivity_ViewBinding(final VideoGalleryActivity target, View source) {
        this.target = target;

        target.rvVideoSelect = Utils.findRequiredViewAsType(source, R.id.rvVideoSelect, "field 'rvVideoSelect'", CustomRecyclerView.class);
        target.rvSelectedImageVideo = Utils.findRequiredViewAsType(source, R.id.rvSelectedImageVideo, "field 'rvSelectedImageVideo'", CustomRecyclerView.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
        target.llEmptyViewMain = Utils.findRequiredViewAsType(source, R.id.llEmptyViewMain, "field 'llEmptyViewMain'", LinearLayout.class);
        target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pbProgress, "field 'pbProgress'", ProgressBar.class);
        target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
        target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);

        View view;
        // If fabDoneSelection is missing from the layout this throws, and the error text names the
        // method being bound.
        view = Utils.findRequiredView(source, R.id.fabDoneSelection, "method 'fabClick'");
        fabDoneView = view;
        // The debouncing listener drops rapid repeated taps, so a single tap runs fabClick only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.fabClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        VideoGalleryActivity target = this.target;
        // The first call nulls target, so any later call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvVideoSelect = null;
        target.rvSelectedImageVideo = null;
        target.tvToolbarTitle = null;
        target.llEmptyViewMain = null;
        // Clearing pbProgress is what makes the activity's media task callback skip its view
        // updates after unbind.
        target.pbProgress = null;
        target.tbMain = null;
        target.rlAds = null;
        target.container = null;

        fabDoneView.setOnClickListener(null);
        fabDoneView = null;
    }
}
