/*
 * Carries a list of items as event type 67. getItems returns the same list object.
 */
package app.event;

import app.event.ListEvent;

import java.util.List;

public final class ItemListEvent extends BaseEvent implements ListEvent {
    public final List items;

    public ItemListEvent(List items) {
        super(67);
        this.items = items;
    }

    @Override
    public final List getItems() {
        return items;
    }
}
