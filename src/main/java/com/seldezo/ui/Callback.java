/*
 * Callback with a single no-argument, no-result method, onDone.
 */
package com.seldezo.ui;

public interface Callback {
    void onDone();
}
