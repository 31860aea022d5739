/*
 * Holds the suspended state of a SwitchingCollector emit. On resume it saves the result in
 * emitResult, sets the top bit of flags and calls emit again with itself.
 */
package app.bluetooth;

import app.compose.SwitchingCollector;

public final class EmitContinuation extends ch.c_2 {

    public Object emitResult;

    public final SwitchingCollector collector;

    public int flags;

    public EmitContinuation(SwitchingCollector collector, ah.g arg3) {
        super(arg3);

        this.collector = collector;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.emitResult = result;
        this.flags |= 0x80000000;

        return this.collector.emit(null, this);
    }
}
