/*
 * Delivers a block of data for a history item as event type 57, with a name and a flag telling
 * whether the data is complete. The byte array is shared rather than copied, so a change made by
 * one reader is seen by the others.
 */
package app.event;

import app.event.ItemDataEvent;
import history.HistoryItem;

public final class HistoryItemDataEvent extends BaseEvent implements ItemDataEvent {
    public final HistoryItem item;
    public final byte[] data;
    public final boolean complete;
    public final String name;

    public HistoryItemDataEvent(HistoryItem item, byte[] data, boolean complete, String name) {
        super(57);
        this.item = item;
        this.data = data;
        this.complete = complete;
        this.name = name;
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final boolean isComplete() {
        return complete;
    }

    public final byte[] getData() {
        return data;
    }

    public final HistoryItem getItem() {
        return item;
    }
}
