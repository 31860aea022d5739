/*
 * Holds one mutable androidx ArrayMap, created empty for each holder.
 */
package com.seldezo.ui;

import androidx.collection.ArrayMap;

public final class ArrayMapHolder {
    public final ArrayMap map = new ArrayMap();
}
