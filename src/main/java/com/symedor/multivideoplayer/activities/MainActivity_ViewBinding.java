/*
 * Connects MainActivity to its layout. The settings and ad-free image views, the native ad frame,
 * the toolbar layout and the top image are assigned to the activity's fields by id, and seven
 * views get debouncing click listeners. The settings, ad-free and app center views call
 * onViewClicked, and the four player buttons call itemClick, matching the ids those handlers
 * switch on. Each clickable view is kept in its own field here, so unbind can remove its listener
 * after the activity's fields are cleared. unbind works once per binding and throws on a second
 * call.
 */
package com.symedor.multivideoplayer.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symedor.multivideoplayer.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private MainActivity target;

  private View viewIvSettings;

  private View viewIvAddFree;

  /**
   * The player buttons and the app center view have no activity field, so these references are the
   * only way unbind can reach them.
   */
  private View viewBtnSinglePlayer;

  private View viewBtnDoublePlayer;

  private View viewBtnThreePlayer;

  private View viewBtnFourPlayer;

  private View viewIvAppCenter;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // The description text is what a failed lookup reports when the id is missing from the layout
    // or the view has another type.
    view = Utils.findRequiredView(source, R.id.ivSettings, "field 'ivSettings' and method 'onViewClicked'");
    target.ivSettings = Utils.castView(view, R.id.ivSettings, "field 'ivSettings'", AppCompatImageView.class);
    viewIvSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.flNativeAd = Utils.findRequiredViewAsType(source, R.id.flNativeAd, "field 'flNativeAd'", FrameLayout.class);
    target.rlToolBar = Utils.findRequiredViewAsType(source, R.id.rlToolBar, "field 'rlToolBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivAddFree, "field 'ivAddFree' and method 'onViewClicked'");
    target.ivAddFree = Utils.castView(view, R.id.ivAddFree, "field 'ivAddFree'", AppCompatImageView.class);
    viewIvAddFree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivTop = Utils.findRequiredViewAsType(source, R.id.ivTop, "field 'ivTop'", AppCompatImageView.class);
    // Looked up only for its listener, since MainActivity keeps no field for this button.
    view = Utils.findRequiredView(source, R.id.btn_single_player, "method 'itemClick'");
    viewBtnSinglePlayer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.itemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_double_player, "method 'itemClick'");
    viewBtnDoublePlayer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.itemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnThreePlayer, "method 'itemClick'");
    viewBtnThreePlayer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.itemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_four_player, "method 'itemClick'");
    viewBtnFourPlayer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.itemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivAppCenter, "method 'onViewClicked'");
    viewIvAppCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // target is nulled right after this check, so any second call fails here before touching any
    // view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSettings = null;
    target.flNativeAd = null;
    target.rlToolBar = null;
    target.ivAddFree = null;
    target.ivTop = null;

    // Listeners come off through the saved references, which stay valid after the activity's
    // fields have been nulled.
    viewIvSettings.setOnClickListener(null);
    viewIvSettings = null;
    viewIvAddFree.setOnClickListener(null);
    viewIvAddFree = null;
    viewBtnSinglePlayer.setOnClickListener(null);
    viewBtnSinglePlayer = null;
    viewBtnDoublePlayer.setOnClickListener(null);
    viewBtnDoublePlayer = null;
    viewBtnThreePlayer.setOnClickListener(null);
    viewBtnThreePlayer = null;
    viewBtnFourPlayer.setOnClickListener(null);
    viewBtnFourPlayer = null;
    viewIvAppCenter.setOnClickListener(null);
    viewIvAppCenter = null;
  }
}
