/*
 * Continuation for SwitchingCollector.emit: invokeSuspend keeps the resumed value in result, flags
 * label, and calls owner.emit again with a null value and this object, returning whatever emit
 * returns.
 */
package ads.attribution;

import app.compose.SwitchingCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SwitchingCollector owner;

    public EmitContinuation(SwitchingCollector owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // mark the state machine as resumed before re-entering emit
        this.label |= 0x80000000;
        return this.owner.emit(null, this);
    }
}
