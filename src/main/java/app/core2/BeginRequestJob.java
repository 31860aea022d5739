/*
 * Begins a request on a SpeechRecognizer when three conditions hold: mode is 1 or 2, limit is
 * above zero, and the owner's current state value is a StateWithReason. If they hold, it stores
 * the text, mode and limit on the owner, gives it a fresh empty result list, and then passes
 * AwaitingState.INSTANCE to the owner's state through k. In every other case it returns Unit and
 * leaves the owner untouched.
 */
package app.core2;

import java.util.ArrayList;
import app.flow.c2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class BeginRequestJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int mode;
    public final int limit;
    public final SpeechRecognizer owner;
    public final String text;

    public BeginRequestJob(int mode, int limit, SpeechRecognizer owner, String text, Continuation completion) {
        super(2, completion);
        this.mode = mode;
        this.limit = limit;
        this.owner = owner;
        this.text = text;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        SpeechRecognizer owner = this.owner;
        String text = this.text;
        // The value argument is ignored, and all four captured fields are copied, so each new run
        // sees the same mode, limit, owner and text.
        return new BeginRequestJob(mode, limit, owner, text, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Every invoke builds a fresh job through create and runs its body once with Unit; it
        // returns Unit whatever invokeSuspend returns.
        BeginRequestJob job = (BeginRequestJob) this.create((CoroutineScope) p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspendMarker = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed Result is rethrown here, before any owner field is written.
        ResultKt.throwOnFailure(obj);
        Unit unit = Unit.INSTANCE;
        int mode = this.mode;
        // only modes 1 and 2 with a positive limit begin a request
        if (mode == 1 || mode == 2) {
            int limit = this.limit;
            if (limit > 0) {
                SpeechRecognizer owner = this.owner;
                // For example, mode 2 and limit 5 with a state that is not a StateWithReason
                // returns here, and nothing on the owner changes.
                if (!(owner.state.getValue() instanceof StateWithReason)) {
                    return unit;
                }
                owner.pendingText = text;
                owner.mode = mode;
                owner.limit = limit;
                // A new list replaces the previous one, so results from an earlier request are not
                // carried over.
                owner.results = new ArrayList<>();
                AwaitingState next = AwaitingState.INSTANCE;
                c2 state = owner.state;
                // The owner fields are written before this call, so code that reads the owner
                // during or after k finds the new values.
                state.k(null, next);
                return unit;
            }
        }
        return unit;
    }

}
