/*
 * Orders message items by pinning time, newest first, by comparing the second item's time against
 * the first's; compareValues puts null before any value, so with this swap unpinned items sort
 * last.
 */
package com.seldezo.ui;

import com.seldezo.pin.PinnedStoredData;

import app.history3.MessageItem;

import java.util.Comparator;

public final class PinnedTimeComparator implements Comparator {
	@Override
	public final int compare(Object obj, Object obj2) {
		PinnedStoredData data = ((MessageItem) obj2).getPinnedData();
		Long pinnedAt = data != null ? Long.valueOf(data.pinnedAt) : null;
		PinnedStoredData data2 = ((MessageItem) obj).getPinnedData();
		return kotlin.comparisons.ComparisonsKt.compareValues(pinnedAt, data2 != null ? Long.valueOf(data2.pinnedAt) : null);
	}
}
