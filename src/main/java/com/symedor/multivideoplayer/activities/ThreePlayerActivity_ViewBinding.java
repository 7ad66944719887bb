/*
 * Binds the views of the ThreePlayerActivity layout to the activity's fields and wires its click
 * handling under ButterKnife's Unbinder contract. The constructor finds each required view in the
 * source view, casts it to its declared type and assigns it to the target. Five image views also
 * get a debouncing click listener, and every one of them forwards to the same itemClick method,
 * which must tell them apart by the view it receives. unbind may run only once; afterwards the
 * activity's bound fields are null and those listeners are detached.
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

public class ThreePlayerActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets this to null, which is how a second unbind call is
     * detected.
     */
    private ThreePlayerActivity target;

    /**
     * Raw references to the clickable images, kept only so unbind can remove the listeners
     * attached to them.
     */
    private View ivGridView;
    private View ivThreeFirstView;
    private View ivThreeSecondView;
    private View ivThreeThirdView;
    private View ivThreeForthView;

    public ThreePlayerActivity_ViewBinding(final ThreePlayerActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is not in the layout, and the description string names
        // the field and method in that error.
        view = Utils.findRequiredView(source, R.id.ivGrid, "field 'ivGrid' and method 'itemClick'");
        target.ivGrid = Utils.castView(view, R.id.ivGrid, "field 'ivGrid'", ImageView.class);
        ivGridView = view;
        // DebouncingOnClickListener suppresses rapid repeated clicks before calling doClick, so
        // one tap does not trigger itemClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.itemClick(v);
            }
        });
        // Each of the four ivThree images is bound the same way as ivGrid and routed to the same
        // itemClick handler.
        view = Utils.findRequiredView(source, R.id.ivThreeFirst, "field 'ivThreeFirst' and method 'itemClick'");
        target.ivThreeFirst = Utils.castView(view, R.id.ivThreeFirst, "field 'ivThreeFirst'", ImageView.class);
        ivThreeFirstView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.itemClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivThreeSecond, "field 'ivThreeSecond' and method 'itemClick'");
        target.ivThreeSecond = Utils.castView(view, R.id.ivThreeSecond, "field 'ivThreeSecond'", ImageView.class);
        ivThreeSecondView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.itemClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivThreeThird, "field 'ivThreeThird' and method 'itemClick'");
        target.ivThreeThird = Utils.castView(view, R.id.ivThreeThird, "field 'ivThreeThird'", ImageView.class);
        ivThreeThirdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.itemClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivThreeForth, "field 'ivThreeForth' and method 'itemClick'");
        target.ivThreeForth = Utils.castView(view, R.id.ivThreeForth, "field 'ivThreeForth'", ImageView.class);
        ivThreeForthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.itemClick(v);
            }
        });


        // These five views are bound by type only and get no listener, so unbind only has to null
        // them.
        target.flContainer = Utils.findRequiredViewAsType(source, R.id.flContainer, "field 'flContainer'", FrameLayout.class);
        target.clGridView = Utils.findRequiredViewAsType(source, R.id.clGridView, "field 'clGridView'", ConstraintLayout.class);
        target.clMain = Utils.findRequiredViewAsType(source, R.id.clMain, "field 'clMain'", ConstraintLayout.class);
        target.ivPlayAll = Utils.findRequiredViewAsType(source, R.id.ivPlayAll, "field 'ivPlayAll'", ImageView.class);
        target.ivMuteAll = Utils.findRequiredViewAsType(source, R.id.ivMuteAll, "field 'ivMuteAll'", ImageView.class);
    }

    @Override
    public void unbind() {
        ThreePlayerActivity target = this.target;
        // The first unbind clears target, so a repeated call fails here instead of clearing the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivGrid = null;
        target.ivThreeFirst = null;
        target.ivThreeSecond = null;
        target.ivThreeThird = null;
        target.ivThreeForth = null;
        target.flContainer = null;
        target.clGridView = null;
        target.clMain = null;
        target.ivPlayAll = null;
        target.ivMuteAll = null;

        // The anonymous listeners hold the activity, so detaching them stops the views from
        // keeping it reachable.
        ivGridView.setOnClickListener(null);
        ivGridView = null;

        ivThreeFirstView.setOnClickListener(null);
        ivThreeFirstView = null;

        ivThreeSecondView.setOnClickListener(null);
        ivThreeSecondView = null;

        ivThreeThirdView.setOnClickListener(null);
        ivThreeThirdView = null;

        ivThreeForthView.setOnClickListener(null);
        ivThreeForthView = null;
    }
}
