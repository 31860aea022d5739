package app.health;

import app.plugins.ArrayFactory;
import app.plugins.EmitLambda;

/**
 * mode selects the variant number 1, 2 or 3, which is passed to both ArrayFactory and EmitLambda.
 */
public final class CombinedFlow implements kk.i {

    public final int mode;

    public final kk.i[] flows;

    public CombinedFlow(kk.i[] flowArr, int mode) {
        this.mode = mode;
        this.flows = flowArr;
    }

    @Override
    public final Object collect(kk.j_2 flowCollector, ah.g continuation) {
        switch (this.mode) {
            case 0: {
                Object result = lk.c_2.a(continuation, flowCollector, new ArrayFactory(this.flows, 1), new EmitLambda(3, 1, null), this.flows);
                // A suspended result is passed through unchanged; any other outcome returns
                // ug.m0_2.a.
                return result != bh.a_2.COROUTINE_SUSPENDED ? ug.m0_2.a : result;
            }
            case 1: {
                Object result = lk.c_2.a(continuation, flowCollector, new ArrayFactory(this.flows, 2), new EmitLambda(3, 2, null), this.flows);
                return result != bh.a_2.COROUTINE_SUSPENDED ? ug.m0_2.a : result;
            }
            // Any mode other than 0 or 1 falls through to variant 3.
            default: {
                Object result = lk.c_2.a(continuation, flowCollector, new ArrayFactory(this.flows, 3), new EmitLambda(3, 3, null), this.flows);
                return result != bh.a_2.COROUTINE_SUSPENDED ? ug.m0_2.a : result;
            }
        }
    }
}
