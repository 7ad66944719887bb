/*
 * Binds FourCollageFragment's four add-view containers and four add-video images to its fields,
 * finding each one by id in the given root view. The constructor fills the fields and unbind nulls
 * them, so a second unbind fails.
 */
package com.symedor.multivideoplayer.fragments;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.symedor.multivideoplayer.R;

public class FourCollageFragment_ViewBinding implements Unbinder {
  private FourCollageFragment target;

  /**
   * Each lookup throws an exception naming the field if the id is missing from source or the view
   * has a different type, so all eight views must exist in the layout.
   */
  public FourCollageFragment_ViewBinding(FourCollageFragment target, View source) {
    this.target = target;

    target.clAddFirstView = Utils.findRequiredViewAsType(source, R.id.clAddFirstView, "field 'clAddFirstView'", ConstraintLayout.class);
    target.clAddSecondView = Utils.findRequiredViewAsType(source, R.id.clAddSecondView, "field 'clAddSecondView'", ConstraintLayout.class);
    target.clAddThirdView = Utils.findRequiredViewAsType(source, R.id.clAddThirdView, "field 'clAddThirdView'", ConstraintLayout.class);
    target.clAddForthView = Utils.findRequiredViewAsType(source, R.id.clAddForthView, "field 'clAddForthView'", ConstraintLayout.class);
    target.ivFirstAddVideo = Utils.findRequiredViewAsType(source, R.id.ivFirstAddVideo, "field 'ivFirstAddVideo'", ImageView.class);
    target.ivSecondAddVideo = Utils.findRequiredViewAsType(source, R.id.ivSecondAddVideo, "field 'ivSecondAddVideo'", ImageView.class);
    target.ivThirdAddVideo = Utils.findRequiredViewAsType(source, R.id.ivThirdAddVideo, "field 'ivThirdAddVideo'", ImageView.class);
    target.ivForthAddVideo = Utils.findRequiredViewAsType(source, R.id.ivForthAddVideo, "field 'ivForthAddVideo'", ImageView.class);
  }

  @Override
  public void unbind() {
    FourCollageFragment target = this.target;
    // The target is cleared first, so a second call throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clAddFirstView = null;
    target.clAddSecondView = null;
    target.clAddThirdView = null;
    target.clAddForthView = null;
    target.ivFirstAddVideo = null;
    target.ivSecondAddVideo = null;
    target.ivThirdAddVideo = null;
    target.ivForthAddVideo = null;
  }
}
