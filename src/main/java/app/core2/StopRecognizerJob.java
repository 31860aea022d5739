/*
 * Ends one recognizer session. It passes ContactUpdateListener.INSTANCE to updateState on the
 * manager and then stops the VoxSession captured when the job was built, not the manager's current
 * languageModel. ContactUpdateListener is one of the states that StartListeningJob accepts before
 * it starts a new recording.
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

public final class StopRecognizerJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SpeechManager owner;
    public final VoxSession session;

    /**
     * The completion comes first in this constructor, unlike the other jobs, and create keeps that
     * order.
     */
    public StopRecognizerJob(Continuation completion, SpeechManager owner, VoxSession session) {
        super(2, completion);
        this.owner = owner;
        this.session = session;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new StopRecognizerJob(completion, owner, session);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Creates a fresh job per call and runs its body once, returning Unit.
        StopRecognizerJob job = (StopRecognizerJob) this.create((CoroutineScope) p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspendMarker = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        SpeechManager manager = owner;
        // The state changes before stop is called, so the new state is in place before the session
        // winds down.
        SpeechManager.updateState(manager, ContactUpdateListener.INSTANCE);
        session.stop();
        return Unit.INSTANCE;
    }

}
