/*
 * Holds the suspended state of LambdaCollector.emit: on resume it saves the incoming result, sets
 * the sign bit of label, and calls emit again with a null value and itself as the continuation.
 */
package app.health;

import app.core2.LambdaCollector;

public final class EmitContinuation extends ch.c_2 {

    public Object result;

    public int label;

    public EmitContinuation(LambdaCollector lambdaCollector, ah.g continuation) {
        super(continuation);
        this.collector = lambdaCollector;
    }

    @Override
    public final Object invokeSuspend(Object result2) {
        this.result = result2;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }

    public final LambdaCollector collector;
}
