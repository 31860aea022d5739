/*
 * Holds the suspended state of a BluetoothStateCollectorImpl collection. On resume it stores the
 * result, sets the top bit of flags and restarts collectBluetoothState with itself.
 */
package app.bluetooth;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class StartContinuation extends ch.c_2 {

    public Object startResult;

    public final BluetoothStateCollectorImpl collector;

    public int flags;

    public StartContinuation(BluetoothStateCollectorImpl collector, ah.g arg2) {
        super(arg2);

        this.collector = collector;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.startResult = result;
        this.flags |= 0x80000000;

        this.collector.collectBluetoothState(this);

        // The suspended marker is always returned, whatever collection did, so the caller stays
        // suspended.
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
