/*
 * Carries loaded items as event type 113, with the list shared.
 */
package app.event;

import java.util.List;

public final class ListLoadedEvent extends BaseEvent {
    public final List items;

    public ListLoadedEvent(List items) {
        super(113);
        this.items = items;
    }
}
