/*
 * Binds the three view fields of a SelectedVideoAdapter row holder from the row view, and unbind
 * clears them; unbind throws if it is called again on the same instance.
 */
package com.symedor.multivideoplayer.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.symedor.multivideoplayer.R;

public class SelectedVideoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectedVideoAdapter.ViewHolder target;

  public SelectedVideoAdapter$ViewHolder_ViewBinding(SelectedVideoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivGalleryPlaceholder = Utils.findRequiredViewAsType(source, R.id.ivGalleryPlaceholder, "field 'ivGalleryPlaceholder'", ImageView.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.llMain, "field 'llMain'", FrameLayout.class);
    // Like the other lookups, this throws if the row has no ivDelete view or if that view is not
    // an ImageView.
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
  }

  @Override
  public void unbind() {
    SelectedVideoAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGalleryPlaceholder = null;
    target.llMain = null;
    target.ivDelete = null;
  }
}
