/*
 * Binds SinglePlayerFragment's container and add-video image to its fields when ButterKnife.bind
 * runs in onCreateView, and unbind clears them again.
 */
package com.symedor.multivideoplayer.fragments;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.symedor.multivideoplayer.R;

public class SinglePlayerFragment_ViewBinding implements Unbinder {
  private SinglePlayerFragment target;

  public SinglePlayerFragment_ViewBinding(SinglePlayerFragment target, View source) {
    this.target = target;

    target.clFirstView = Utils.findRequiredViewAsType(source, R.id.clFirstView, "field 'clFirstView'", ConstraintLayout.class);
    target.ivFirstAddVideo = Utils.findRequiredViewAsType(source, R.id.ivFirstAddVideo, "field 'ivFirstAddVideo'", ImageView.class);
  }

  @Override
  public void unbind() {
    SinglePlayerFragment target = this.target;
    // A second unbind throws, because the first one nulls the target before it clears the two
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clFirstView = null;
    target.ivFirstAddVideo = null;
  }
}
