/*
 * Carries the updated items as event type 108. The list is shared, not copied.
 */
package app.event;

import java.util.ArrayList;

public final class ListUpdateEvent extends BaseEvent {
    public final ArrayList items;

    public ListUpdateEvent(ArrayList items) {
        super(108);
        this.items = items;
    }
}
