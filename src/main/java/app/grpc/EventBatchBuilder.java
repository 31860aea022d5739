/*
 * Builder for an EventBatch message: a batch id plus a repeated list of EventRecord entries.
 * setBatchId calls copyOnWrite and then delegates to EventBatch's static setter. The getters read
 * the current instance by index, by count or as a whole list.
 */
package app.grpc;

import java.util.Collections;
import java.util.List;

import eventlog.EventRecord;

public final class EventBatchBuilder extends com.google.protobuf.z4_2 implements EventBatchOrBuilder {
    public final void setBatchId(long value) {
        copyOnWrite();
        EventBatch.setBatchId((EventBatch) this.instance, value);
    }

    public EventBatchBuilder(com.google.protobuf.h5_2 defaultInstance) {
        super(defaultInstance);
    }

    @Override // app.grpc.EventBatchOrBuilder
    public final List getEventsList() {
        // Wrapped unmodifiable, so callers cannot add or remove events through this list.
        return Collections.unmodifiableList(((EventBatch) this.instance).getEventsList());
    }

    @Override // app.grpc.EventBatchOrBuilder
    public final EventRecord getEvents(int index) {
        return ((EventBatch) this.instance).getEvents(index);
    }

    @Override // app.grpc.EventBatchOrBuilder
    public final long getBatchId() {
        return ((EventBatch) this.instance).getBatchId();
    }

    @Override // app.grpc.EventBatchOrBuilder
    public final int getEventsCount() {
        return ((EventBatch) this.instance).getEventsCount();
    }
}
