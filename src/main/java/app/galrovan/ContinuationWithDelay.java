/*
 * Continuation frame for EventCollector.emitText that stores the resumed result and label, then
 * calls emitText again with itself.
 */
package app.galrovan;

import androidx.annotation.NonNull;

import app.channelflow.EventCollector;
import app.dispatch.Continuation2;

public final class ContinuationWithDelay extends coroutines.ResumableContinuation {

    public EventCollector collector;
    public final EventCollector eventCollector;
    public Object result;
    public int label;

    public ContinuationWithDelay(EventCollector eventCollector, Continuation2 continuation) {
        super(continuation);
        this.eventCollector = eventCollector;
    }

    @Override
    public final Object invokeSuspend(@NonNull Object result) {
        this.result = result;
        // Marks the frame by setting the top bit of label; the lower bits still hold the resume
        // point.
        this.label |= 0x80000000;
        // Only this frame is passed back; the first argument is null because the frame does not
        // keep it.
        return eventCollector.emitText(null, this);
    }

}
