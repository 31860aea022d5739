/*
 * Starts recording a fresh voice session on a SpeechManager. It proceeds only when the state value
 * is a WrappedState, an ErrorTextState or a ContactUpdateListener, and otherwise returns Unit. It
 * stops any previous session, zeroes count and timestamp, and passes 0 to countFlow through k. It
 * then takes a new VoxSession from sessionProvider and stores it as languageModel before recording
 * starts with a SpeechVoxListener bound to the manager.
 */
package app.core2;

import app.audio2.VoxSession;
import app.flow.c2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class StartListeningJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SpeechManager owner;

    public StartListeningJob(SpeechManager owner, Continuation completion) {
        super(2, completion);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The value argument is not used; the new job only keeps the owner.
        return new StartListeningJob(owner, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Creates a fresh job per call, runs its body once with Unit, and returns Unit.
        StartListeningJob job = (StartListeningJob) this.create((CoroutineScope) p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspendMarker = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        SpeechManager owner = this.owner;
        // A WrappedState is enough on its own; otherwise the state is read again and must be an
        // ErrorTextState or a ContactUpdateListener.
        boolean wrapped = owner.state.getValue() instanceof WrappedState;
        Unit unit = Unit.INSTANCE;
        if (!wrapped) {
            c2 state = owner.state;
            if (!(state.getValue() instanceof ErrorTextState) && !(state.getValue() instanceof ContactUpdateListener)) {
                return unit;
            }
        }
        VoxSession previous = owner.languageModel;
        // The earlier session is stopped first, so two sessions are never recording through this
        // field at once.
        if (previous != null) {
            previous.stop();
        }
        // The counters are reset before the new session exists, so the first callback from the new
        // listener starts from zero.
        owner.count = 0;
        owner.timestamp = 0L;
        Integer zero = Integer.valueOf(0);
        c2 countFlow = owner.countFlow;
        countFlow.k(null, zero);
        // The session is stored in languageModel before recording, so StopSessionJob can stop it
        // while it is active.
        VoxSession session = owner.languageModel = (VoxSession) owner.sessionProvider.get();
        // The state is ListeningState before session.startRecording runs, at the engine's sample
        // rate.
        SpeechManager.updateState(owner, ListeningState.INSTANCE);
        // The sample rate comes from the SpeechEngine held in engineRef at call time; the three
        // int arguments are passed as fixed values.
        session.startRecording(((SpeechEngine) owner.engineRef.get()).getSampleRate(), 4000, 2000, 5000, new SpeechVoxListener(owner));
        return unit;
    }

}
