/*
 * Base of the app's bus events. It keeps the type code it also passes to Event, as a public field.
 */
package app.event;

import app.event.Event;

public class BaseEvent extends Event {
    public final int type;

    public BaseEvent(int type) {
        super(type);
        this.type = type;
    }
}
