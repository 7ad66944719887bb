/*
 * Binds the five view fields of an AllVideoDataAdapter row holder from the row view, and unbind
 * sets all five back to null; a second call to unbind throws.
 */
package com.symedor.multivideoplayer.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.symedor.multivideoplayer.R;

public class AllVideoDataAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AllVideoDataAdapter.ViewHolder target;

  public AllVideoDataAdapter$ViewHolder_ViewBinding(AllVideoDataAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivGalleryPlaceholder = Utils.findRequiredViewAsType(source, R.id.ivGalleryPlaceholder, "field 'ivGalleryPlaceholder'", ImageView.class);
    // llMain is looked up as a FrameLayout, so the row layout must use that class for this id.
    // Like every lookup here, it also throws when the id is absent from the row.
    target.llMain = Utils.findRequiredViewAsType(source, R.id.llMain, "field 'llMain'", FrameLayout.class);
    target.flSelected = Utils.findRequiredViewAsType(source, R.id.flSelected, "field 'flSelected'", FrameLayout.class);
    target.tvSelectionCount = Utils.findRequiredViewAsType(source, R.id.tvSelectionCount, "field 'tvSelectionCount'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tvSize, "field 'tvSize'", TextView.class);
  }

  @Override
  public void unbind() {
    AllVideoDataAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes a repeated call fail at the null check above.
    this.target = null;

    target.ivGalleryPlaceholder = null;
    target.llMain = null;
    target.flSelected = null;
    target.tvSelectionCount = null;
    target.tvSize = null;
  }
}
