/*
 * Two-argument suspend lambda that marks its ConnectionManager connected once. ConnectionManager
 * hands it to StartFlow together with connectedState. Each invoke builds a fresh instance through
 * create, runs its body at once and returns Unit.
 */
package app.account2;

import app.dispatch.Continuation2;
import app.flow.FlowCollector;
import app.kotlin_result.AppUtils;

import functions.ComposableFunction2;

import intrinsics.CoroutineSingletons;

import runtime.Unit;

import suspend.SuspendLambda;

public final class StartConnectionCoroutine extends SuspendLambda implements ComposableFunction2<Object, Object, Object> {
    public final ConnectionManager manager;

    public StartConnectionCoroutine(ConnectionManager manager, Continuation2 completion) {
        super(2, completion);
        this.manager = manager;
    }

    @Override
    public final Continuation2 create(Object o, Continuation2 continuation) {
        return new StartConnectionCoroutine(this.manager, continuation);
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        // The collector argument is only cast; create ignores it and keeps just the manager.
        StartConnectionCoroutine coroutine = (StartConnectionCoroutine) this.create((FlowCollector) o, (Continuation2) o2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        final CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppUtils.throwIfFailure(o);
        final ConnectionManager manager = this.manager;
        // This guard stops repeated starts from publishing the state again once connected is set.
        if (!manager.connected) {
            manager.markConnected();
        }
        return Unit.INSTANCE;
    }

}
