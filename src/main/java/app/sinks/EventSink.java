package app.sinks;

import app.events.Event;

/** Takes the events that a task hands on. */
public interface EventSink {
    void accept(Event event);
}
