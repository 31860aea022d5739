package com.google.common.collect;

/** The argument checks of the app's collection builders. */
public final class o2_2 {
    private o2_2() {
    }

    /** Fails for a map entry whose key or value is null. */
    public static void b(Object key, Object value) {
        if (key == null) {
            throw new NullPointerException("null key in entry: null=" + value);
        }
        if (value == null) {
            throw new NullPointerException("null value in entry: " + key + "=null");
        }
    }

    /** Fails for a negative size or count, naming it; returns it otherwise. */
    public static int c(int value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
        return value;
    }
}
