/*
 * Suspend lambda that runs one runnable. invoke makes a copy bound to the given continuation
 * through create and runs that copy's body straight away. The body rethrows a failed resume value,
 * then calls run and returns Unit; it never suspends.
 */
package app.scheduling;

import app.dispatch.Continuation2;

import app.kotlin_result.AppUtils;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.lambdas.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import app.functions.ComposableFunction2;

import kotlin.Unit;

public final class RunnableCoroutine extends SuspendLambda implements ComposableFunction2 {
    public final Runnable action;

    public RunnableCoroutine(Runnable runnable, Continuation2 continuation) {
        super(2, continuation);
        this.action = runnable;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppUtils.throwIfFailure(obj);
        // An exception thrown by run propagates out of the body and so out of the coroutine.
        this.action.run();
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        return new RunnableCoroutine(action, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        RunnableCoroutine runnableCoroutine = (RunnableCoroutine) create((CoroutineScope) obj, (Continuation2) continuation);
        Unit unit = Unit.INSTANCE;
        runnableCoroutine.invokeSuspend(unit);
        return unit;
    }
}
