/*
 * Coroutine body, in Kotlin's suspend-lambda form, that asks the view model's pin processor to
 * refresh pins for its environment and selected contact. create makes a fresh copy bound to a new
 * continuation, invoke builds that copy and runs it at once, and invokeSuspend does the work
 * without suspending, so each run finishes in a single step.
 */
package com.seldezo.ui;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SuspendInvokeWorker extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ChannelMessagesViewModel viewModel;

    public SuspendInvokeWorker(ChannelMessagesViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation completed) {
        return new SuspendInvokeWorker(this.viewModel, completed);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        SuspendInvokeWorker worker = (SuspendInvokeWorker) create((CoroutineScope) p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        worker.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result passed in is rethrown before any work is done.
        kotlin.ResultKt.throwOnFailure(result);
        ChannelMessagesViewModel viewModel = this.viewModel;
        // The environment and selected contact are read when the body runs, not when the worker is
        // created.
        viewModel.pinMessageProcessor.refreshPins(viewModel.environment, viewModel.selectedContact);
        return Unit.INSTANCE;
    }
}
