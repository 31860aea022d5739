/*
 * Callback with one no-argument method, notifyChanged, that returns nothing.
 */
package com.seldezo.ui;

public interface SimpleCallback {
    void notifyChanged();
}
