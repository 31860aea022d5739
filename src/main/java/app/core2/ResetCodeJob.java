/*
 * Each run builds a new StatusCodeState with code -1 and passes it to the owner SpeechRecognizer's
 * state through k, then returns Unit. It has no branch and no suspension point, so the same value
 * is passed on every run.
 */
package app.core2;

import app.flow.c2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ResetCodeJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SpeechRecognizer owner;

    public ResetCodeJob(SpeechRecognizer owner, Continuation completion) {
        super(2, completion);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The value argument is unused; only the owner reference is carried into the new job.
        return new ResetCodeJob(owner, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Every invoke makes a separate job, runs it once with Unit, and returns Unit.
        ResetCodeJob job = (ResetCodeJob) this.create((CoroutineScope) p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspendMarker = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed Result is rethrown here before the new StatusCodeState is built.
        ResultKt.throwOnFailure(obj);
        c2 stateFlow = this.owner.state;
        StatusCodeState state = new StatusCodeState(-1);
        stateFlow.k(null, state);
        return Unit.INSTANCE;
    }

}
