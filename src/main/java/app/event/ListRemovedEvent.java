/*
 * Carries the removed items as event type 52. The list is shared, not copied.
 */
package app.event;

import java.util.ArrayList;

public final class ListRemovedEvent extends BaseEvent {
    public final ArrayList items;

    public ListRemovedEvent(ArrayList items) {
        super(52);
        this.items = items;
    }
}
