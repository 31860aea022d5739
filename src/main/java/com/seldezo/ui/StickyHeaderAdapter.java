/*
 * Maps each history list position to a header key, built as a new ListItemRow from either a header
 * row's own key or a message's day start.
 */
package com.seldezo.ui;

import app.clock.Clock;

public final class StickyHeaderAdapter implements StickyHeaderLayout.HeaderIdentifier {
    public final HistoryPanelController screen;

    public StickyHeaderAdapter(HistoryPanelController screen) {
        this.screen = screen;
    }

    @Override
    public final Object getIdentifier(int position) {
        HistoryPanelController screen = this.screen;
        RowAdapter rowAdapter = ListViewAdapters.getRowAdapter(screen.getListView());
        ListItemRow identifier = null;
        // If the list has no row adapter, the result is null.
        if (rowAdapter != null) {
            Object item = rowAdapter.getItem(position);
            // A row that is already a ListItemRow is rebuilt under its own itemKey, with the flag
            // set to false.
            if (item instanceof ListItemRow) {
                identifier = new ListItemRow(
                    screen.firebaseConfig,
                    screen.activeAccount,
                    screen.displayNames,
                    screen.signInManager,
                    ((ListItemRow) item).itemKey,
                    false
                );
            } else if (item instanceof HistoryListItem) {
                // Messages are keyed by the start of the day of their time, so all messages from
                // one day give the same key value; any other item type gives null.
                long dayStart = Clock.getDayStart(((HistoryListItem) item).message.getTime());
                identifier = new ListItemRow(
                    screen.firebaseConfig,
                    screen.activeAccount,
                    screen.displayNames,
                    screen.signInManager,
                    dayStart,
                    false
                );
            }
        }
        return identifier;
    }
}
