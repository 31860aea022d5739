package com.seldezo.ui;

public final class NoneItem extends LabelEntry {
    /**
     * Shared instance. This class adds no fields of its own.
     */
    public static final NoneItem instance = new NoneItem();
}
