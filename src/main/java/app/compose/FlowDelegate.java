/*
 * Exposes the upstream flow of a DerivedStateFlow to a downstream collector by wrapping that
 * collector in a SwitchingCollector. The wrapper is built with 0 when mode is 0 and with 3 for any
 * other mode; for example, mode 2 also uses 3.
 */
package app.compose;

import app.dispatch.Continuation2;
import app.flow.DerivedStateFlow;
import app.flow.Flow;
import app.flow.FlowCollector;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.lang.Unit;

public final class FlowDelegate
implements Flow {
    public final int mode;
    public final DerivedStateFlow source;

    public FlowDelegate(DerivedStateFlow derivedStateFlow, int value) {
        this.mode = value;
        this.source = derivedStateFlow;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, kotlin.coroutines.Continuation continuation2) {
        switch (this.mode) {
            case 0: {
                SwitchingCollector collector = new SwitchingCollector(flowCollector, 0);
                Object result = this.source.upstream.collect(collector, continuation2);
                // COROUTINE_SUSPENDED is passed back unchanged so that the caller suspends; any
                // other result means collection finished and becomes Unit.
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            default: {
                SwitchingCollector collector = new SwitchingCollector(flowCollector, 3);
                Object result = this.source.upstream.collect(collector, continuation2);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
        }
    }
}
