/*
 * Declares a one-method callback that hands its implementer a single boolean flag.
 */
package com.symedor.multivideoplayer.datalayers.serverad;

public interface OnAdLoaded {
    void adLoad(boolean isLoaded);
}
