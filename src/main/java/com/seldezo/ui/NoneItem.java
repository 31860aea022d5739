/*
 * Single shared EmptyBase item that adds no fields or behaviour.
 */
package com.seldezo.ui;

public final class NoneItem extends EmptyBase {
    public static final NoneItem instance = new NoneItem();
}
