/*
 * Binds the three view fields of an AllVideoAdapter row holder from the row view, and unbind
 * clears them again; unbind works only once per instance.
 */
package com.symedor.multivideoplayer.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.symedor.multivideoplayer.R;

public class AllVideoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AllVideoAdapter.ViewHolder target;

  public AllVideoAdapter$ViewHolder_ViewBinding(AllVideoAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the row has no view with this id or its view is not the given class,
    // and the quoted text names the field in that error.
    target.llMain = Utils.findRequiredViewAsType(source, R.id.llMain, "field 'llMain'", LinearLayout.class);
    target.ivGalleryPlaceholder = Utils.findRequiredViewAsType(source, R.id.ivGalleryPlaceholder, "field 'ivGalleryPlaceholder'", ImageView.class);
    target.tvImageName = Utils.findRequiredViewAsType(source, R.id.tvImageName, "field 'tvImageName'", TextView.class);
  }

  @Override
  public void unbind() {
    AllVideoAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llMain = null;
    target.ivGalleryPlaceholder = null;
    target.tvImageName = null;
  }
}
