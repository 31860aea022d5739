package com.google.gson.internal;

import pool.Poolable;
import pool.PoolableManager;

/**
 * Makes new instances of the class h: for Gson without running a constructor (JDK Unsafe, when
 * no other way is left), and for an object pool through its no-args constructor.
 */
@SuppressWarnings("rawtypes")
public final class e_2 implements ObjectConstructor<Object>, PoolableManager {
    public Class<?> h;

    @Override
    public Object construct() {
        try {
            return UnsafeAllocator.INSTANCE.newInstance(h);
        } catch (Exception e) {
            throw new RuntimeException("Unable to create instance of " + h + " without a constructor", e);
        }
    }

    @Override
    public Poolable newInstance() {
        try {
            java.lang.reflect.Constructor<?> constructor = h.getDeclaredConstructor();
            constructor.setAccessible(true);
            return (Poolable) constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create a pooled " + h, e);
        }
    }

    // The pool itself clears the link between pooled objects, so nothing more is done on acquire
    // and release.
    @Override
    public void onAcquire(Poolable object) {
    }

    @Override
    public void onRelease(Poolable object) {
    }
}
