/*
 * Holds a width and height that are checked when the object is built, plus one request reference
 * that c stores and f returns. A call to h passes the stored size straight to the callback's e
 * method without waiting. The method a does nothing, and the drawable and lifecycle callbacks are
 * empty, so subclasses override only what they need.
 */
package com.bumptech.glide.p.j;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.r.k;

public abstract class c_2<T> implements h<T> {
    private com.bumptech.glide.p.c_2 d;
    private final int b;
    private final int c;

    public c_2() {
        // Integer.MIN_VALUE for both dimensions goes through the same k.r check as explicit sizes.
        this(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    @Override // com.bumptech.glide.p.j.h
    public final void c(com.bumptech.glide.p.c_2 request) {
        this.d = request;
    }

    @Override // com.bumptech.glide.p.j.h
    public final com.bumptech.glide.p.c_2 f() {
        return this.d;
    }

    @Override // com.bumptech.glide.p.j.h
    public final void h(g_2 cb) {
        cb.e(this.b, this.c);
    }

    public c_2(int width, int height) {
        if (!k.r(width, height)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given width: " + width + " and height: " + height);
        }
        this.b = width;
        this.c = height;
    }

    @Override // com.bumptech.glide.p.j.h
    public final void a(g_2 cb) {
    }

    @Override // com.bumptech.glide.p.j.h
    public void d(Drawable placeholder) {
    }

    @Override // com.bumptech.glide.p.j.h
    public void e(Drawable errorDrawable) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }
}
