/*
 * Connects a ForthPlayerActivityNew to the views of its inflated layout and detaches them again.
 * The constructor looks up each required view in the source view by id, casts it and assigns it to
 * the activity's field. It also gives the grid image and the four numbered image views a
 * debouncing listener that calls the activity's itemClick. Those five views are kept in this
 * object's own fields as well, so unbind can remove their listeners after the activity's fields
 * are cleared. unbind works once per binding, and a second call throws.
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

public class ForthPlayerActivityNew_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private ForthPlayerActivityNew target;

  /**
   * The clickable views are held here, apart from the activity's fields, so unbind can still reach
   * them after those fields are nulled.
   */
  private View viewIvGrid;

  private View viewIvFourFirst;

  private View viewIvFourSecond;

  private View viewIvFourThird;

  private View viewIvFourForth;

  public ForthPlayerActivityNew_ViewBinding(final ForthPlayerActivityNew target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if the layout lacks this id or the
    // view has another type, so a missing view shows up here rather than later as a null field.
    target.clGridView = Utils.findRequiredViewAsType(source, R.id.clGridView, "field 'clGridView'", ConstraintLayout.class);
    // One view serves both the ivGrid field and the itemClick handler, so it is looked up once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.ivGrid, "field 'ivGrid' and method 'itemClick'");
    target.ivGrid = Utils.castView(view, R.id.ivGrid, "field 'ivGrid'", ImageView.class);
    viewIvGrid = view;
    // All five image listeners call the same itemClick method, which must tell them apart by the
    // clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.itemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivFourFirst, "field 'ivFourFirst' and method 'itemClick'");
    target.ivFourFirst = Utils.castView(view, R.id.ivFourFirst, "field 'ivFourFirst'", ImageView.class);
    viewIvFourFirst = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.itemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivFourSecond, "field 'ivFourSecond' and method 'itemClick'");
    target.ivFourSecond = Utils.castView(view, R.id.ivFourSecond, "field 'ivFourSecond'", ImageView.class);
    viewIvFourSecond = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.itemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivFourThird, "field 'ivFourThird' and method 'itemClick'");
    target.ivFourThird = Utils.castView(view, R.id.ivFourThird, "field 'ivFourThird'", ImageView.class);
    viewIvFourThird = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.itemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivFourForth, "field 'ivFourForth' and method 'itemClick'");
    target.ivFourForth = Utils.castView(view, R.id.ivFourForth, "field 'ivFourForth'", ImageView.class);
    viewIvFourForth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.itemClick(v);
      }
    });
    // These four views are bound as fields only and get no listener.
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.flContainer, "field 'flContainer'", FrameLayout.class);
    target.clMain = Utils.findRequiredViewAsType(source, R.id.clMain, "field 'clMain'", ConstraintLayout.class);
    target.ivPlayAll = Utils.findRequiredViewAsType(source, R.id.ivPlayAll, "field 'ivPlayAll'", ImageView.class);
    target.ivMuteAll = Utils.findRequiredViewAsType(source, R.id.ivMuteAll, "field 'ivMuteAll'", ImageView.class);
  }

  @Override
  public void unbind() {
    ForthPlayerActivityNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clGridView = null;
    target.ivGrid = null;
    target.ivFourFirst = null;
    target.ivFourSecond = null;
    target.ivFourThird = null;
    target.ivFourForth = null;
    target.flContainer = null;
    target.clMain = null;
    target.ivPlayAll = null;
    target.ivMuteAll = null;

    // Listeners are removed through the saved views because the activity's fields were already set
    // to null above.
    viewIvGrid.setOnClickListener(null);
    viewIvGrid = null;
    viewIvFourFirst.setOnClickListener(null);
    viewIvFourFirst = null;
    viewIvFourSecond.setOnClickListener(null);
    viewIvFourSecond = null;
    viewIvFourThird.setOnClickListener(null);
    viewIvFourThird = null;
    viewIvFourForth.setOnClickListener(null);
    viewIvFourForth = null;
  }
}
