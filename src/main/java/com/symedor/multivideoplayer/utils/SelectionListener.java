/*
 * Reports that the item at position, shown by view, became selected or not.
 */
package com.symedor.multivideoplayer.utils;

import android.view.View;

public interface SelectionListener {
    void onVideoSelectionChanged(View view, int position, boolean isSelected);
}
