/*
 * Stops the active speech work of a SpeechManager. It cancels the SpeechEngine held in engineRef,
 * stops the current languageModel session if one exists, and then clears that field. The state is
 * not updated here, and the engine scope is left in place; ShutdownJob is what releases the engine
 * and cancels the scope.
 */
package app.core2;

import app.audio2.VoxSession;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class StopSessionJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SpeechManager owner;

    public StopSessionJob(SpeechManager owner, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The value argument is ignored; only the owner is copied into the new job.
        return new StopSessionJob(owner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Every invoke builds a fresh job, runs its body once with Unit, and returns Unit.
        StopSessionJob job = (StopSessionJob) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        SpeechManager speechManager = owner;
        SpeechEngine speech = (SpeechEngine) speechManager.engineRef.get();
        speech.cancel();
        VoxSession voxSession = speechManager.languageModel;
        // No session may be active, so stop runs only on a non-null one.
        if (voxSession != null) {
            voxSession.stop();
        }
        // Clearing the field keeps a later StartListeningJob from stopping this session a second
        // time.
        speechManager.languageModel = null;
        return Unit.INSTANCE;
    }
}
