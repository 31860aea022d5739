/*
 * Immutable pairing of a label with a count, both fixed at construction.
 */
package com.seldezo.ui;

public final class LabelCount extends EmptyBase {
    public final int count;
    public final String label;

    public LabelCount(String label, int count) {
        this.label = label;
        this.count = count;
    }
}
