/*
 * Reports history records that were added, changed or removed as event type 43, plus a complete
 * flag. The three lists are kept as Object fields and cast back to List when read. Any of them may
 * be null.
 */
package app.event;

import history.HistoryItem;

import java.util.Iterator;
import java.util.List;

public final class HistoryChangeEvent extends BaseEvent {
    public final Object added;
    public final Object changed;
    public final Object removed;
    public final boolean complete;

    public HistoryChangeEvent(List added, List changed, List removed, boolean complete) {
        super(43);
        this.added = added;
        this.changed = changed;
        this.removed = removed;
        this.complete = complete;
    }

    /** Checks by identity whether the record is among the changed or removed records. */
    public final boolean contains(HistoryItem record) {
        // A null record gives false, even if a list holds null entries. The added list is not
        // searched, so a record that was only added is not reported.
        if (record != null) {
            Object changed = this.changed;
            if (changed != null) {
                Iterator iterator = ((List) changed).iterator();
                while (iterator.hasNext()) {
                    // A distinct but equal record does not match.
                    if (iterator.next() == record) {
                        return true;
                    }
                }
            }
            Object removed = this.removed;
            if (removed != null) {
                Iterator iterator = ((List) removed).iterator();
                while (iterator.hasNext()) {
                    if (iterator.next() == record) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
