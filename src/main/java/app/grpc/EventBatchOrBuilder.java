/*
 * Read accessors for a batch id and its EventRecord entries by index, count or full list.
 */
package app.grpc;

import java.util.List;

import eventlog.EventRecord;

public interface EventBatchOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {
    long getBatchId();

    EventRecord getEvents(int index);

    int getEventsCount();

    List<EventRecord> getEventsList();
}
