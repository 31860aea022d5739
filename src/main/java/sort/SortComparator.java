/*
 * Comparator whose ordering is chosen by kind; every kind sorts in ascending order.
 */
package sort;

import android.view.View;

import app.ui.helpers.ViewHelpers;

import buttons.SimpleButtonDevice;

import com.seldezo.pin.PinnedStoredData;

import java.util.Comparator;

public final class SortComparator implements Comparator {

    public final int kind;

    @Override
    public final int compare(Object o1, Object o2) {
        switch (this.kind) {
            case 0: {
                // Long.compare orders PinnedStoredData by pinnedAt, earliest first.
                return Long.compare(((PinnedStoredData) o1).pinnedAt, ((PinnedStoredData) o2).pinnedAt);
            }
            case 1: {
                com.google.android.material.color.b_2 color1 = (com.google.android.material.color.b_2) o1;
                com.google.android.material.color.b_2 color2 = (com.google.android.material.color.b_2) o2;
                // Orders by the difference of the c fields, so the smaller c comes first.
                return color1.c - color2.c;
            }
            case 2: {
                View v1 = (View) o1;
                View v2 = (View) o2;
                // Views with a smaller top coordinate, meaning higher on screen, come first.
                return v1.getTop() - v2.getTop();
            }
            case 3: {
                // Kinds 3 and 4 both use the elements' natural ordering, so both elements must be
                // Comparable.
                return ((Comparable) o1).compareTo((Comparable) o2);
            }
            case 4: {
                return ((Comparable) o1).compareTo((Comparable) o2);
            }
            default: {
                // Example: priorities 2 and 5 give -3, so the device with priority 2 sorts first.
                SimpleButtonDevice device1 = (SimpleButtonDevice) o1;
                SimpleButtonDevice device2 = (SimpleButtonDevice) o2;
                return device1.priority - device2.priority;
            }
        }
    }

    public SortComparator(int kind) {
        this.kind = kind;
    }
}
