/*
 * Starts recognition on a SpeechRecognizer only from a resting state. It checks whether the
 * current state value is one of five listed instances, and if so, it stores in recognitionJob what
 * hk.p0_2.q returns when given this job's scope and a new RecognizeJob built with the owner and
 * the enabled flag. From any other state it returns Unit and changes nothing.
 */
package app.core2;

import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class StartRecognitionJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the value that create receives, which invoke casts to a CoroutineScope; it is the
     * scope handed to hk.p0_2.q.
     */
    public Object scope;
    public final SpeechRecognizer owner;
    public final boolean enabled;

    public StartRecognitionJob(SpeechRecognizer owner, boolean enabled, Continuation completion) {
        super(2, completion);
        this.owner = owner;
        this.enabled = enabled;
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        // Unlike the create methods of the other jobs, this one keeps its argument, so the body
        // has a scope to pass on.
        StartRecognitionJob job = new StartRecognitionJob(owner, enabled, completion);
        job.scope = scope;
        return job;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Each invoke builds a new job with its own scope and runs its body once, returning Unit.
        StartRecognitionJob job = (StartRecognitionJob) this.create((CoroutineScope) p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspendMarker = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        CoroutineScope scope = (CoroutineScope) this.scope;
        // recognition only starts from one of these resting states
        List listed = kotlin.collections.ArraysKt.toMutableList(new CommandState[]{InitialState.INSTANCE, LanguageInfo.INSTANCE, SimpleButtonDevice.INSTANCE, DialogRequest.INSTANCE, BlockedChannel.INSTANCE});
        SpeechRecognizer owner = this.owner;
        // contains compares by equals, so the state value must match one of the five instances.
        boolean contains = listed.contains(owner.state.getValue());
        Unit unit = Unit.INSTANCE;
        if (!contains) {
            return unit;
        }
        // The reference from the previous run is overwritten without being read.
        owner.recognitionJob = hk.p0_2.q(scope, null, null, new RecognizeJob(owner, enabled, null), 3);
        return unit;
    }

}
