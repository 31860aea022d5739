/*
 * Starts a voice-command session on a SpeechManager, but only from one of five idle states. It
 * passes ServerRequest.INSTANCE to updateState, then loads five keyword lists from localized
 * strings through splitKeywords. If the manager has no engine scope, it builds one from
 * owner.scope, passes it with a StateObserver to hk.p0_2.q, and stores it as engine. It finally
 * calls init with enabled on the SpeechEngine held in engineRef.
 */
package app.core2;

import app.localization.LocalizedStrings;
import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class StartSessionJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SpeechManager owner;
    public final boolean enabled;

    public StartSessionJob(SpeechManager owner, boolean enabled, Continuation completion) {
        super(2, completion);
        this.owner = owner;
        this.enabled = enabled;
    }

    @Override
    public final Continuation create(Object object, Continuation completion) {
        // The value argument is ignored; the owner and enabled flag are copied.
        return new StartSessionJob(owner, enabled, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Each invoke builds a fresh job and runs its body once with Unit, returning Unit.
        StartSessionJob job = (StartSessionJob) create((CoroutineScope) p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspendMarker = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // the session only starts from one of these idle states
        CommandResult[] arr = new CommandResult[]{OptionLabel.INSTANCE, BondInvoker.INSTANCE, StandbyState.INSTANCE, InactiveState.INSTANCE, UsbPttDevice.INSTANCE};
        List listed = kotlin.collections.ArraysKt.toMutableList(arr);
        SpeechManager owner = this.owner;
        // ServerRequest is not in this list, so once the state holds it, a repeated run returns
        // early.
        boolean contains = listed.contains(owner.state.getValue());
        Unit unit = Unit.INSTANCE;
        if (!contains) {
            return unit;
        }
        // The state is updated before the keyword lists are loaded and before the engine is
        // initialised.
        SpeechManager.updateState(owner, ServerRequest.INSTANCE);
        LocalizedStrings strings = owner.strings;
        // Each keyword list is replaced on every session start, so changed localized strings take
        // effect the next time a session begins.
        owner.keywords = SpeechManager.splitKeywords(owner, strings.getString("voice_commands_send"));
        owner.blockedTerms = SpeechManager.splitKeywords(owner, strings.getString("voice_commands_replay"));
        owner.allowedTerms = SpeechManager.splitKeywords(owner, strings.getString("voice_commands_reply"));
        owner.phrases = SpeechManager.splitKeywords(owner, strings.getString("voice_commands_sos"));
        owner.pendingPhrases = SpeechManager.splitKeywords(owner, strings.getString("voice_commands_end_sos"));
        // A scope is created only when engine is null, so a second start reuses the existing scope
        // and its StateObserver; ShutdownJob clears engine to allow a new one.
        if (owner.engine == null) {
            mk.ContextScope newScope = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(owner.scope);
            hk.p0_2.q(newScope, null, null, new StateObserver(owner, null), 3);
            owner.engine = newScope;
        }
        ((SpeechEngine) owner.engineRef.get()).init(enabled);
        return unit;
    }

}
