/*
 * Passes LanguageInfo.INSTANCE to the owner SpeechRecognizer's state through k and returns Unit,
 * unconditionally and without suspending. LanguageInfo.INSTANCE is one of the resting states
 * listed by StartRecognitionJob before it begins recognition.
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

public final class EmitStateFCopyJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SpeechRecognizer owner;

    public EmitStateFCopyJob(SpeechRecognizer owner, Continuation completion) {
        super(2, completion);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Ignores the value argument and copies only the owner reference into the new job.
        return new EmitStateFCopyJob(owner, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Each invoke creates a separate job and runs it once; the answer is always Unit.
        EmitStateFCopyJob job = (EmitStateFCopyJob) this.create((CoroutineScope) p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspendMarker = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows on a failed Result, leaving the state alone.
        ResultKt.throwOnFailure(obj);
        c2 stateFlow = this.owner.state;
        LanguageInfo state = LanguageInfo.INSTANCE;
        stateFlow.k(null, state);
        return Unit.INSTANCE;
    }

}
