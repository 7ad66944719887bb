/*
 * Binds FourPlayerActivity's layout to its fields and wires its click handlers: four PlayerView
 * slots, an add, delete and mute ImageButton for each slot, and one FloatingActionButton,
 * seventeen ids in all. The constructor finds each view inside the source view and writes it into
 * the activity's non-private fields. For each clickable view it keeps a private reference, so
 * unbind can later detach the listener that calls back into the activity. unbind undoes all of
 * this once: it clears the activity's fields and the listeners, and any second call fails. Both
 * methods are marked for the UI thread.
 */
package com.symedor.multivideoplayer.activities;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symedor.multivideoplayer.R;
import com.google.android.exoplayer2.ui.PlayerView;

public class FourPlayerActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; it is set to null by unbind, which is how a repeated unbind is detected.
     */
    private FourPlayerActivity target;

    /**
     * Each of these holds a clickable view found in the constructor. unbind detaches listeners
     * through these references rather than the activity's fields, because it clears the activity's
     * fields first.
     */
    private View viewAddFour1;

    private View viewAddFour2;

    private View viewAddFour3;

    private View viewAddFour4;

    private View viewDeleteFour1;

    private View viewDeleteFour2;

    private View viewDeleteFour3;

    private View viewDeleteFour4;

    private View viewMuteFour1;

    private View viewMuteFour2;

    private View viewMuteFour3;

    private View viewMuteFour4;

    private View viewFabFourAllPlay;

    @UiThread
    public FourPlayerActivity_ViewBinding(final FourPlayerActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType finds and casts in one step, so a view with this id that is not a
        // PlayerView fails with an error naming vvFourPlayer1.
        target.vvFourPlayer1 = Utils.findRequiredViewAsType(source, R.id.vv_four_player_1, "field 'vvFourPlayer1'", PlayerView.class);
        target.vvFourPlayer2 = Utils.findRequiredViewAsType(source, R.id.vv_four_player_2, "field 'vvFourPlayer2'", PlayerView.class);
        target.vvFourPlayer3 = Utils.findRequiredViewAsType(source, R.id.vv_four_player_3, "field 'vvFourPlayer3'", PlayerView.class);
        target.vvFourPlayer4 = Utils.findRequiredViewAsType(source, R.id.vv_four_player_4, "field 'vvFourPlayer4'", PlayerView.class);
        // Clickable views are found once as a plain View, so the same object can be cast for the
        // activity field, stored for unbind and given the listener.
        view = Utils.findRequiredView(source, R.id.ib_add_four_1, "field 'ibAddFour1' and method 'addOneClick'");
        target.ibAddFour1 = Utils.castView(view, R.id.ib_add_four_1, "field 'ibAddFour1'", ImageButton.class);
        viewAddFour1 = view;
        // DebouncingOnClickListener drops a click that arrives before the main thread re-enables
        // clicks after the previous one. That gate is shared by every such listener, so two taps
        // on different buttons in the same frame run only the first handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The anonymous listener captures target, so this view keeps the activity
                // reachable until unbind removes the listener.
                target.addOneClick();
            }
        });

        // Same pattern for the second add button; each button is tied to its own handler, so a tap
        // on slot 2 never reaches addOneClick.
        view = Utils.findRequiredView(source, R.id.ib_add_four_2, "field 'ibAddFour2' and method 'addTwoClick'");
        target.ibAddFour2 = Utils.castView(view, R.id.ib_add_four_2, "field 'ibAddFour2'", ImageButton.class);
        viewAddFour2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addTwoClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.ib_add_four_3, "field 'ibAddFour3' and method 'addThreeClick'");
        target.ibAddFour3 = Utils.castView(view, R.id.ib_add_four_3, "field 'ibAddFour3'", ImageButton.class);
        viewAddFour3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addThreeClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.ib_add_four_4, "field 'ibAddFour4' and method 'addFourClick'");
        target.ibAddFour4 = Utils.castView(view, R.id.ib_add_four_4, "field 'ibAddFour4'", ImageButton.class);
        viewAddFour4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addFourClick();
            }
        });

        // The delete buttons follow the add buttons' pattern, one handler per slot.
        view = Utils.findRequiredView(source, R.id.ib_delete_four_1, "field 'ibDeleteFour1' and method 'deleteOneClick'");
        target.ibDeleteFour1 = Utils.castView(view, R.id.ib_delete_four_1, "field 'ibDeleteFour1'", ImageButton.class);
        viewDeleteFour1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.deleteOneClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.ib_delete_four_2, "field 'ibDeleteFour2' and method 'deleteTwoClick'");
        target.ibDeleteFour2 = Utils.castView(view, R.id.ib_delete_four_2, "field 'ibDeleteFour2'", ImageButton.class);
        viewDeleteFour2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.deleteTwoClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.ib_delete_four_3, "field 'ibDeleteFour3' and method 'deleteThreeClick'");
        target.ibDeleteFour3 = Utils.castView(view, R.id.ib_delete_four_3, "field 'ibDeleteFour3'", ImageButton.class);
        viewDeleteFour3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.deleteThreeClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.ib_delete_four_4, "field 'ibDeleteFour4' and method 'deleteFourClick'");
        target.ibDeleteFour4 = Utils.castView(view, R.id.ib_delete_four_4, "field 'ibDeleteFour4'", ImageButton.class);
        viewDeleteFour4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.deleteFourClick();
            }
        });

        // The mute buttons follow the same pattern, one handler per slot.
        view = Utils.findRequiredView(source, R.id.ib_mute_four_1, "field 'ibMuteFour1' and method 'muteOneClick'");
        target.ibMuteFour1 = Utils.castView(view, R.id.ib_mute_four_1, "field 'ibMuteFour1'", ImageButton.class);
        viewMuteFour1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.muteOneClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.ib_mute_four_2, "field 'ibMuteFour2' and method 'muteTwoClick'");
        target.ibMuteFour2 = Utils.castView(view, R.id.ib_mute_four_2, "field 'ibMuteFour2'", ImageButton.class);
        viewMuteFour2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.muteTwoClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.ib_mute_four_3, "field 'ibMuteFour3' and method 'muteThreeClick'");
        target.ibMuteFour3 = Utils.castView(view, R.id.ib_mute_four_3, "field 'ibMuteFour3'", ImageButton.class);
        viewMuteFour3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.muteThreeClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.ib_mute_four_4, "field 'ibMuteFour4' and method 'muteFourClick'");
        target.ibMuteFour4 = Utils.castView(view, R.id.ib_mute_four_4, "field 'ibMuteFour4'", ImageButton.class);
        viewMuteFour4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.muteFourClick();
            }
        });

        // This id must hold a FloatingActionButton or a subclass; any other view class makes
        // castView throw.
        view = Utils.findRequiredView(source, R.id.fab_four_all_play, "field 'fabFourAllPlay' and method 'fabAllClick'");
        target.fabFourAllPlay = Utils.castView(view, R.id.fab_four_all_play, "field 'fabFourAllPlay'", FloatingActionButton.class);
        viewFabFourAllPlay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.fabAllClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is read into a local and the field is nulled before anything else, so a second
        // call throws "Bindings already cleared" instead of clearing the fields twice.
        FourPlayerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these fields are cleared, the activity no longer references its views, and any
        // later use of them in the activity sees null.
        target.vvFourPlayer1 = null;
        target.vvFourPlayer2 = null;
        target.vvFourPlayer3 = null;
        target.vvFourPlayer4 = null;
        target.ibAddFour1 = null;
        target.ibAddFour2 = null;
        target.ibAddFour3 = null;
        target.ibAddFour4 = null;
        target.ibDeleteFour1 = null;
        target.ibDeleteFour2 = null;
        target.ibDeleteFour3 = null;
        target.ibDeleteFour4 = null;
        target.ibMuteFour1 = null;
        target.ibMuteFour2 = null;
        target.ibMuteFour3 = null;
        target.ibMuteFour4 = null;
        target.fabFourAllPlay = null;

        // Each listener is removed before its view reference is dropped; otherwise the view would
        // still reach the activity through the captured target.
        viewAddFour1.setOnClickListener(null);
        viewAddFour1 = null;
        viewAddFour2.setOnClickListener(null);
        viewAddFour2 = null;
        viewAddFour3.setOnClickListener(null);
        viewAddFour3 = null;
        viewAddFour4.setOnClickListener(null);
        viewAddFour4 = null;
        viewDeleteFour1.setOnClickListener(null);
        viewDeleteFour1 = null;
        viewDeleteFour2.setOnClickListener(null);
        viewDeleteFour2 = null;
        viewDeleteFour3.setOnClickListener(null);
        viewDeleteFour3 = null;
        viewDeleteFour4.setOnClickListener(null);
        viewDeleteFour4 = null;
        viewMuteFour1.setOnClickListener(null);
        viewMuteFour1 = null;
        viewMuteFour2.setOnClickListener(null);
        viewMuteFour2 = null;
        viewMuteFour3.setOnClickListener(null);
        viewMuteFour3 = null;
        viewMuteFour4.setOnClickListener(null);
        viewMuteFour4 = null;
        viewFabFourAllPlay.setOnClickListener(null);
        viewFabFourAllPlay = null;
    }
}
