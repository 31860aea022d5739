/*
 * Orders ContactRecord objects by their end field and leaves null handling to
 * ViewHelpers.compareNullable. Any argument that is not a ContactRecord throws ClassCastException
 * at the cast.
 */
package app.messages2;

import java.util.Comparator;

import app.ui.helpers.ViewHelpers;

public final class EntryComparator implements Comparator {
	@Override
	public final int compare(Object o1, Object o2) {
		return ViewHelpers.compareNullable(((ContactRecord)o1).end, ((ContactRecord)o2).end);
	}
}
