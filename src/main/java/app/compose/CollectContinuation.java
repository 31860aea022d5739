/*
 * Holds the state of a suspended SwitchingCollector.emit call. When resumed, it stores the result,
 * sets the top bit of label, and calls emit again with a null value and itself as the
 * continuation.
 */
package app.compose;

import app.coroutines.BaseContinuation;
import app.dispatch.Continuation2;

public final class CollectContinuation
extends BaseContinuation {
    public Object result;
    public int label;
    public final SwitchingCollector owner;

    public CollectContinuation(SwitchingCollector owner, Continuation2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // marks this call as a resumption
        this.label |= 0x80000000;
        return this.owner.emit(null, this);
    }
}
