/*
 * Continuation state for a call to LambdaCollector.emit. On resumption it keeps the incoming
 * result, sets the sign bit of label and calls emit again with null, passing itself as the
 * continuation.
 */
package app.stream;

import app.core2.LambdaCollector;
import app.dispatch.Continuation2;

import coroutines.BaseContinuation;

public final class EmitState extends BaseContinuation {
    public Object result;
    public final LambdaCollector source;
    public int label;

    public EmitState(LambdaCollector source, Continuation2 completion) {
        super(completion);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.source.emit(null, this);
    }
}
