/*
 * Binds four views of the layout into DoubleCollageFragment's fields: two ConstraintLayout
 * containers and two add-video ImageViews. Each one is looked up by id and cast to its type.
 * unbind clears those fields and the held target, so it can run only once; a second call throws.
 */
package com.symedor.multivideoplayer.fragments;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.symedor.multivideoplayer.R;

public class DoubleCollageFragment_ViewBinding implements Unbinder {
  private DoubleCollageFragment target;

  public DoubleCollageFragment_ViewBinding(DoubleCollageFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the field in its message, when the id is missing or the
    // view has another type.
    target.clFirstView = Utils.findRequiredViewAsType(source, R.id.clFirstView, "field 'clFirstView'", ConstraintLayout.class);
    target.clSecondSecond = Utils.findRequiredViewAsType(source, R.id.clSecondSecond, "field 'clSecondSecond'", ConstraintLayout.class);
    target.ivFirstAddVideo = Utils.findRequiredViewAsType(source, R.id.ivFirstAddVideo, "field 'ivFirstAddVideo'", ImageView.class);
    target.ivSecondAddVideo = Utils.findRequiredViewAsType(source, R.id.ivSecondAddVideo, "field 'ivSecondAddVideo'", ImageView.class);
  }

  @Override
  public void unbind() {
    DoubleCollageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated unbind hit the check above.
    this.target = null;

    target.clFirstView = null;
    target.clSecondSecond = null;
    target.ivFirstAddVideo = null;
    target.ivSecondAddVideo = null;
  }
}
