/*
 * Shuts down a SpeechManager's engine. It releases the SpeechEngine held in the engine reference,
 * cancels the manager's engine scope if one exists, clears that field, and passes
 * OptionLabel.INSTANCE to updateState. Clearing engine lets a later StartSessionJob build a new
 * scope, and OptionLabel is one of the idle states that StartSessionJob accepts.
 */
package app.core2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ShutdownJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SpeechManager owner;

    public ShutdownJob(SpeechManager owner, Continuation completion) {
        super(2, completion);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The value argument is ignored; only the owner is carried into the new job.
        return new ShutdownJob(owner, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Each invoke builds a fresh job and runs it once, returning Unit.
        ShutdownJob job = (ShutdownJob) this.create((CoroutineScope) p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspendMarker = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        SpeechManager owner = this.owner;
        ((SpeechEngine) owner.getEngineRef().get()).release();
        mk.ContextScope engine = owner.engine;
        // The scope may never have been created, so cancel is called only when engine is non-null;
        // a null cause is passed.
        if (engine != null) {
            kotlinx.coroutines.CoroutineScopeKt.cancel(engine, null);
        }
        // The field is cleared even when it was already null, so the next session start always
        // sees no scope.
        owner.engine = null;
        SpeechManager.updateState(owner, OptionLabel.INSTANCE);
        return Unit.INSTANCE;
    }

}
