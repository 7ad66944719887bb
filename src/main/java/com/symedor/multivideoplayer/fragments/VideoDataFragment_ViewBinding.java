/*
 * Wires VideoDataFragment's two ButterKnife fields to views from the inflated layout, and clears
 * them again on unbind.
 */
package com.symedor.multivideoplayer.fragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.symedor.multivideoplayer.R;
import com.symedor.multivideoplayer.utils.view.CustomRecyclerView;

public class VideoDataFragment_ViewBinding implements Unbinder {
  private VideoDataFragment target;

  public VideoDataFragment_ViewBinding(VideoDataFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // mismatch fails at bind time.
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rvData, "field 'rvData'", CustomRecyclerView.class);
    target.llEmptyViewMain = Utils.findRequiredViewAsType(source, R.id.llEmptyViewMain, "field 'llEmptyViewMain'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VideoDataFragment target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvData = null;
    target.llEmptyViewMain = null;
  }
}
