/*
 * Looks up the fragment's three tile containers and three add buttons by id in the inflated view
 * and stores them in its fields; unbind later sets those fields back to null. ButterKnife.bind in
 * the fragment's onCreateView creates it.
 */
package com.symedor.multivideoplayer.fragments;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.symedor.multivideoplayer.R;

public class ThirdCollageFragment_ViewBinding implements Unbinder {
  private ThirdCollageFragment target;

  public ThirdCollageFragment_ViewBinding(ThirdCollageFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name in its message when an id is missing
    // or has another type.
    target.clAddFirstView = Utils.findRequiredViewAsType(source, R.id.clAddFirstView, "field 'clAddFirstView'", ConstraintLayout.class);
    target.clAddSecondView = Utils.findRequiredViewAsType(source, R.id.clAddSecondView, "field 'clAddSecondView'", ConstraintLayout.class);
    target.clAddThirdView = Utils.findRequiredViewAsType(source, R.id.clAddThirdView, "field 'clAddThirdView'", ConstraintLayout.class);
    target.ivFirstAddVideo = Utils.findRequiredViewAsType(source, R.id.ivFirstAddVideo, "field 'ivFirstAddVideo'", ImageView.class);
    target.ivSecondAddVideo = Utils.findRequiredViewAsType(source, R.id.ivSecondAddVideo, "field 'ivSecondAddVideo'", ImageView.class);
    target.ivThirdAddVideo = Utils.findRequiredViewAsType(source, R.id.ivThirdAddVideo, "field 'ivThirdAddVideo'", ImageView.class);
  }

  @Override
  public void unbind() {
    ThirdCollageFragment target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clAddFirstView = null;
    target.clAddSecondView = null;
    target.clAddThirdView = null;
    target.ivFirstAddVideo = null;
    target.ivSecondAddVideo = null;
    target.ivThirdAddVideo = null;
  }
}
