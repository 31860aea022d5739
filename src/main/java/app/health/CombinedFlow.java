/*
 * Merges an array of flows into one flow by handing them to FlowCombiner.collectCombined, together
 * with an ArrayFactory over the same array and an EmitLambda. The mode field picks a variant
 * number that both helpers receive: mode 0 gives variant 1, mode 1 gives variant 2, and every
 * other mode gives variant 3. Each branch then returns the suspension marker while collection is
 * suspended and Unit otherwise.
 */
package app.health;

import app.plugins.ArrayFactory;
import app.plugins.EmitLambda;

public final class CombinedFlow implements kotlinx.coroutines.flow.Flow {

    /**
     * Any value other than 0 or 1 reaches the default branch, so mode 7 behaves exactly like mode
     * 2.
     */
    public final int mode;

    /**
     * The same array goes both into the ArrayFactory and, as the sources, into collectCombined.
     */
    public final app.flow.Flow[] flows;

    public CombinedFlow(app.flow.Flow[] flowArr, int mode) {
        this.mode = mode;
        this.flows = flowArr;
    }

    @Override
    public final Object collect(kotlinx.coroutines.flow.FlowCollector flowCollector, kotlin.coroutines.Continuation continuation) {
        switch (this.mode) {
            case 0: {
                Object result = lk.FlowCombiner.collectCombined(continuation, flowCollector, new ArrayFactory(this.flows, 1), new EmitLambda(3, 1, null), this.flows);
                // A suspended result is passed through unchanged; any other outcome returns
                // Unit.
                return result != kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() ? kotlin.Unit.INSTANCE : result;
            }
            case 1: {
                Object result = lk.FlowCombiner.collectCombined(continuation, flowCollector, new ArrayFactory(this.flows, 2), new EmitLambda(3, 2, null), this.flows);
                return result != kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() ? kotlin.Unit.INSTANCE : result;
            }
            // Catches every mode except 0 and 1, including negative values.
            default: {
                Object result = lk.FlowCombiner.collectCombined(continuation, flowCollector, new ArrayFactory(this.flows, 3), new EmitLambda(3, 3, null), this.flows);
                return result != kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() ? kotlin.Unit.INSTANCE : result;
            }
        }
    }
}
