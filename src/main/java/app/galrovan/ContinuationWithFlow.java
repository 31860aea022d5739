/*
 * Continuation frame for EventCollector.onConnectionEvent that saves the resumed result and label
 * and re-enters that method with itself.
 */
package app.galrovan;

import androidx.annotation.NonNull;

import app.channelflow.EventCollector;
import app.dispatch.Continuation2;

public final class ContinuationWithFlow extends coroutines.ResumableContinuation {

    public EventCollector collector;
    public final EventCollector eventCollector;
    public Object result;
    public int label;

    public ContinuationWithFlow(EventCollector eventCollector, Continuation2 continuation) {
        super(continuation);
        this.eventCollector = eventCollector;
    }

    @Override
    public final Object invokeSuspend(@NonNull Object result) {
        this.result = result;
        // Integer.MIN_VALUE is the same bit as 0x80000000 in the sibling frames; OR-ing sets it
        // and keeps the lower bits.
        this.label |= Integer.MIN_VALUE;
        // Only the frame is passed; the first argument is null.
        return eventCollector.onConnectionEvent(null, this);
    }

}
