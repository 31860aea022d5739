/*
 * Single-method callback that receives one String value.
 */
package com.seldezo.ui;

public interface StringCallback {
    void accept(String value);
}
