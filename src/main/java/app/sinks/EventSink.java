package app.sinks;

import app.event.Event;

/** Takes the events that a task hands on. */
public interface EventSink {
    void accept(Event event);
}
