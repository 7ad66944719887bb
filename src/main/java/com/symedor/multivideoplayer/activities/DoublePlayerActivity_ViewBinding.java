/*
 * Finds DoublePlayerActivity's seven bound views by id in source and assigns each to the matching
 * field. Clicks on the three grid icons go to the single itemClick method, which tells them apart
 * by view id. unbind clears every field and removes the three listeners, and a second call throws
 * IllegalStateException because target has already been set to null.
 */
package com.symedor.multivideoplayer.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symedor.multivideoplayer.R;

public class DoublePlayerActivity_ViewBinding implements Unbinder {
    private DoublePlayerActivity target;

    /**
     * The three clickable views are kept so unbind can detach their listeners after the activity
     * fields are cleared.
     */
    private View gridSelectionView;
    private View firstGridView;
    private View secondGridView;

    public DoublePlayerActivity_ViewBinding(final DoublePlayerActivity target, View source) {
        this.target = target;

        View view;
        // Each clickable icon is found once as a plain View, cast for its field, and given its own
        // debouncing listener, so rapid repeated taps on one icon are dropped.
        view = Utils.findRequiredView(source, R.id.ivGridSelection, "field 'ivGridSelection' and method 'itemClick'");
        target.ivGridSelection = Utils.castView(view, R.id.ivGridSelection, "field 'ivGridSelection'", ImageView.class);
        gridSelectionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view through so itemClick can switch on its id.
                target.itemClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivFirstGird, "field 'ivFirstGird' and method 'itemClick'");
        target.ivFirstGird = Utils.castView(view, R.id.ivFirstGird, "field 'ivFirstGird'", ImageView.class);
        firstGridView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.itemClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivSecondGird, "field 'ivSecondGird' and method 'itemClick'");
        target.ivSecondGird = Utils.castView(view, R.id.ivSecondGird, "field 'ivSecondGird'", ImageView.class);
        secondGridView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.itemClick(p0);
            }
        });
        // These four views get no listener, so unbind only clears their fields.
        target.flContainer = Utils.findRequiredViewAsType(source, R.id.flContainer, "field 'flContainer'", FrameLayout.class);
        target.clMain = Utils.findRequiredViewAsType(source, R.id.clMain, "field 'clMain'", ConstraintLayout.class);
        target.ivPlayAll = Utils.findRequiredViewAsType(source, R.id.ivPlayAll, "field 'ivPlayAll'", ImageView.class);
        target.ivMuteAll = Utils.findRequiredViewAsType(source, R.id.ivMuteAll, "field 'ivMuteAll'", ImageView.class);
    }

    @Override
    public void unbind() {
        DoublePlayerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivGridSelection = null;
        target.ivFirstGird = null;
        target.ivSecondGird = null;
        target.flContainer = null;
        target.clMain = null;
        target.ivPlayAll = null;
        target.ivMuteAll = null;

        // Listeners are removed after the fields are set to null, which works because the binding
        // kept its own references.
        gridSelectionView.setOnClickListener(null);
        gridSelectionView = null;
        firstGridView.setOnClickListener(null);
        firstGridView = null;
        secondGridView.setOnClickListener(null);
        secondGridView = null;
    }
}
