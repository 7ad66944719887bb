/*
 * Stand-in for Facebook's Audience Network NativeAdLayout, which no registry here serves: the ad
 * network is not part of this build, so it is a plain container that shows no ad.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdLayout extends FrameLayout {
    public NativeAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
