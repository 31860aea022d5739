/*
 * Carries the added items as event type 70. The list is shared, not copied.
 */
package app.event;

import java.util.ArrayList;

public final class ListAddedEvent extends BaseEvent {
    public final ArrayList items;

    public ListAddedEvent(ArrayList items) {
        super(70);
        this.items = items;
    }
}
