/*
 * Callback that receives a new enabled state as a boolean.
 */
package com.seldezo.ui;

public interface EnabledListener {
    void onEnabledChanged(boolean enabled);
}
