/*
 * Suspend lambda that hands one prepared history item text info to a UI callback. invoke builds a
 * fresh copy for the given scope and continuation through create, then runs that copy's body
 * directly with Unit. The body never suspends and calls the callback exactly once per run.
 */
package app.history4;

import app.dispatch.Continuation2;

import app.kotlin_result.AppUtils;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.lambdas.SuspendLambda;

import com.seldezo.ui.UiCallback;

import kotlinx.coroutines.CoroutineScope;

import app.functions.ComposableFunction2;

import kotlin.Unit;

public final class InvokeCallbackCoroutine extends SuspendLambda implements ComposableFunction2 {
    public final UiCallback callback;
    public final HistoryListItemTextInfo argument;

    public InvokeCallbackCoroutine(UiCallback uiCallback, HistoryListItemTextInfo historyListItemTextInfo, Continuation2 continuation) {
        super(2, continuation);
        this.callback = uiCallback;
        this.argument = historyListItemTextInfo;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure passed in as the resume value is thrown here, so the callback is not called in
        // that case.
        AppUtils.throwIfFailure(obj);
        this.callback.invoke(this.argument);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        return new InvokeCallbackCoroutine(this.callback, this.argument, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        InvokeCallbackCoroutine invokeCallbackCoroutine = (InvokeCallbackCoroutine) create((CoroutineScope) obj, (Continuation2) continuation);
        Unit unit = Unit.INSTANCE;
        // The body's result is dropped and Unit is returned, since the body never suspends.
        invokeCallbackCoroutine.invokeSuspend(unit);
        return unit;
    }
}
