/*
 * Orders contacts by display name through ViewHelpers.compareNullable. Both operands must be
 * Contact instances, or the cast throws.
 */
package app.contacts;

import app.ui.helpers.ViewHelpers;

import java.util.Comparator;

public final class DisplayNameComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return ViewHelpers.compareNullable(((Contact) obj).getDisplayName(), ((Contact) obj2).getDisplayName());
    }
}
