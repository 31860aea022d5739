/*
 * Unboxes an Integer to an int. A value of another type throws ClassCastException, and null throws
 * NullPointerException.
 */
package com.seldezo.ui;

import java.util.function.ToIntFunction;

public final class UnboxingIntFunction implements ToIntFunction {
    @Override
    public final int applyAsInt(Object value) {
        return ((Integer) value).intValue();
    }
}
