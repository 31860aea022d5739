/*
 * Holds the suspended state of SwitchingCollector.emit: on resume it saves the incoming result,
 * sets the sign bit of label, and calls emit again with a null value and itself as the
 * continuation.
 */
package app.health;

import app.compose.SwitchingCollector;

public final class CollectContinuation extends ch.c_2 {

    public Object result;

    public int label;

    public CollectContinuation(SwitchingCollector switchingCollector, ah.g continuation) {
        super(continuation);
        this.collector = switchingCollector;
    }

    @Override
    public final Object invokeSuspend(Object result2) {
        this.result = result2;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }

    public final SwitchingCollector collector;
}
