package app.account3;

import app.coroutine.BaseContinuation;
import app.dispatch.Continuation2;

/**
 * Continuation of the suspending {@code emit} of {@link FilteredEventFlow}.
 */
public final class FlowCollectContinuation extends BaseContinuation {
    /** The flow whose {@code emit} is resumed. */
    public final FilteredEventFlow flow;
    /** Result of the previous suspension point. */
    public Object result;
    /** Coroutine state holder. */
    public int state;

    /** Creates a continuation for {@code flow}.
     * @param flow       The owning flow.
     * @param completion Continuation to complete when the call finishes. */
    public FlowCollectContinuation(FilteredEventFlow flow, Continuation2 completion) {
        super(completion);
        this.flow = flow;
    }

    @Override
    public Object invokeSuspend(Object resumeValue) {
        // The resume value is stored before re-entering emit so the state machine can read it on
        // re-entry.
        this.result = resumeValue;
        // The sign bit tells emit this is a resumed call, so it continues from the saved label
        // instead of starting over.
        this.state |= Integer.MIN_VALUE;
        return this.flow.emit(null, this);
    }
}
