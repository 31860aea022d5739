/*
 * Pairs a timestamp with a List, stored as Object, both fixed at construction.
 */
package app.ui;

import java.util.List;

public final class TimedBatch {

    public final long timestamp;

    public final Object items;

    public TimedBatch(long timestamp, List items) {
        this.timestamp = timestamp;
        this.items = items;
    }

}
