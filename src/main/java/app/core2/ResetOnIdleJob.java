/*
 * Switches a SpeechManager between running and stopped based on its current state value.
 * OptionLabel and BondInvoker leave the manager untouched. Eight idle or finished states call
 * start, and if no model is loaded, they also clear the activity on the AppController. Four active
 * states call cancel, pass a WrappedState with a null inner to updateState, and close any model.
 * Any other CommandResult throws NoWhenBranchMatchedException.
 */
package app.core2;

import app.ui.AppController;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ResetOnIdleJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SpeechManager owner;

    public ResetOnIdleJob(SpeechManager owner, Continuation completion) {
        super(2, completion);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ResetOnIdleJob(owner, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        ResetOnIdleJob job = (ResetOnIdleJob) this.create((CoroutineScope) p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspendMarker = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        SpeechManager manager = owner;
        // The cast throws ClassCastException if the state value is not a CommandResult.
        CommandResult current = (CommandResult) manager.getState().getValue();
        if (!(current instanceof OptionLabel) && !(current instanceof BondInvoker)) {
            // For example, a CountState or ErrorTextState value lands here and leads to start.
            if ((current instanceof ServerRequest) || (current instanceof StandbyState) || (current instanceof InactiveState) || (current instanceof CountState) || (current instanceof UsbPttDevice) || (current instanceof WrappedState) || (current instanceof ErrorTextState) || (current instanceof ContactUpdateListener)) {
                manager.start();
                // The model is looked up only after start has returned; the AppController is
                // reached only when that lookup gives null.
                if (manager.getModel() == null) {
                    AppController controller = (AppController) manager.appControllerRef.get();
                    controller.setActivity(null);
                }
            } else if ((current instanceof TextState) || (current instanceof PlaceholderItem) || (current instanceof BusyState) || (current instanceof ListeningState)) {
                manager.cancel();
                // A WrappedState with a null inner is one of the states that StartListeningJob
                // accepts before it starts recording.
                SpeechManager.Companion.updateState(manager, new WrappedState((CommandResult) null));
                ModelHandle handle = manager.getModel();
                // The model may be absent, so close runs only on a non-null handle.
                if (handle != null) {
                    handle.close();
                }
            } else {
                // Reached only for a CommandResult outside all fourteen types tested above.
                throw new kotlin.NoWhenBranchMatchedException();
            }
        }
        return Unit.INSTANCE;
    }

}
