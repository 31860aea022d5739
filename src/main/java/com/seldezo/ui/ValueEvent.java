/*
 * An EmptyBase event that carries one int value, fixed when it is built.
 */
package com.seldezo.ui;

public final class ValueEvent extends EmptyBase {
    public final int value;

    public ValueEvent(int value) {
        this.value = value;
    }
}
