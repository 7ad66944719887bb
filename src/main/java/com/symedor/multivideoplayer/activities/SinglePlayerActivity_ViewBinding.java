/*
 * Binds SinglePlayerActivity's container and root layout by id through Butter Knife and clears
 * both fields in unbind.
 */
package com.symedor.multivideoplayer.activities;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.symedor.multivideoplayer.R;

public class SinglePlayerActivity_ViewBinding implements Unbinder {
  private SinglePlayerActivity target;

  public SinglePlayerActivity_ViewBinding(SinglePlayerActivity target, View source) {
    this.target = target;

    // Throws if either id is missing from the layout or belongs to a view of another type.
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.flContainer, "field 'flContainer'", FrameLayout.class);
    target.clMain = Utils.findRequiredViewAsType(source, R.id.clMain, "field 'clMain'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    SinglePlayerActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContainer = null;
    target.clMain = null;
  }
}
