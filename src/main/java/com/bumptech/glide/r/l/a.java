/*
 * Builds object pools that wrap a c.h.n.g_2 created with the given size, together with a factory
 * for misses and a resetter run on every release. e_2 does the work: b takes from the inner pool
 * or creates through the factory, and a resets the instance before offering it back, returning the
 * inner pool's answer. List pools clear each list on release, while d pools f_2 objects with a
 * resetter that does nothing.
 */
package com.bumptech.glide.r.l;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class a {
    /**
     * Shared by every pool built through d. The unchecked cast in c is harmless because the method
     * ignores its argument.
     */
    private static final g_2<Object> a = new g_2<Object>() {
        @Override
        public void a(Object object) {
        }
    };

    private static <T extends f_2> c.h.n.e_2<T> a(c.h.n.e_2<T> pool, d_2<T> factory) {
        return b(pool, factory, c());
    }

    private static <T> c.h.n.e_2<T> b(c.h.n.e_2<T> pool, d_2<T> factory, g_2<T> resetter) {
        return new e_2<>(pool, factory, resetter);
    }

    private static <T> g_2<T> c() {
        return (g_2<T>) a;
    }

    public static <T extends f_2> c.h.n.e_2<T> d(int size, d_2<T> factory) {
        return a(new c.h.n.g_2<>(size), factory);
    }

    public static <T> c.h.n.e_2<List<T>> e() {
        return f(20);
    }

    public static <T> c.h.n.e_2<List<T>> f(int size) {
        return b(new c.h.n.g_2<>(size), new d_2<List<T>>() {
            @Override
            public List<T> a() {
                return new ArrayList<>();
            }
        }, new g_2<List<T>>() {
            @Override
            public void a(List<T> object) {
                object.clear();
            }
        });
    }

    public interface g_2<T> {
        void a(T object);
    }

    public interface d_2<T> {
        T a();
    }

    private static final class e_2<T> implements c.h.n.e_2<T> {
        private final c.h.n.e_2<T> c;
        private final d_2<T> a;
        private final g_2<T> b;

        e_2(c.h.n.e_2<T> pool, d_2<T> factory, g_2<T> resetter) {
            this.c = pool;
            this.a = factory;
            this.b = resetter;
        }

        @Override
        public T b() {
            Object result = this.c.b();
            if (result == null) {
                result = this.a.a();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            // f_2 instances get b(false) called on their b() result here and b(true) in a, around
            // each checkout.
            if ((result instanceof f_2)) {
                ((f_2) result).b().b(false);
            }
            return (T) result;
        }

        @Override
        public boolean a(T instance) {
            if ((instance instanceof f_2)) {
                ((f_2) instance).b().b(true);
            }
            this.b.a(instance);
            return this.c.a(instance);
        }
    }

    public interface f_2 {
        c_2 b();
    }
}
