/*
 * Suspend function object taking a variant string and a continuation. It calls lookup.find on the
 * string and returns whatever p1_2.t produces from that result and the continuation.
 */
package app.lookup;

import app.dispatch.g;

import app.query.Lookup;

import kotlin.coroutines.jvm.internal.SuspendFunction;

import app.flow.p1_2;

import nh.p_2;

public final class LookupInvoker implements p_2, SuspendFunction {

    public final Lookup lookup;

    public LookupInvoker(Lookup lookup) {
        this.lookup = lookup;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        String variant = (String) obj;
        g continuation = (g) obj2;
        return p1_2.t(this.lookup.find(variant), continuation);
    }
}
