/*
 * Provides two cleanup actions as a three-argument suspend lambda, selected by kind and run
 * against the object held in manager. Kind 0 works on a ConnectionManager, which passes a kind 0
 * instance to its CompletionFlow. It calls onConnectionRequested when the connected state has no
 * subscribers left and the manager is connected. Kind 1 cancels the avatar task of an
 * AssistantStateSource, if one is present, and releases its profile image helper. invoke ignores
 * the collector and error arguments, builds a fresh instance bound to the given continuation and
 * runs its body at once.
 */
package app.account2;

import app.account3.AccountListener;
import app.dispatch.Continuation2;
import app.flow.FlowCollector;
import app.history3.AssistantStateSource;
import app.imagecache.ImageTask;
import app.kotlin_result.AppUtils;
import app.observable.ReadOnlyState;

import functions.ComposableFunction3;

import intrinsics.CoroutineSingletons;

import runtime.Unit;

import suspend.SuspendLambda;

public final class CleanupCoroutine extends SuspendLambda implements ComposableFunction3<Object, Object, Object, Object> {

    public final int kind;

    public final Object manager;

    @Override
    public final Object invoke(Object o, Object o2, Object o3) {
        switch (this.kind) {
            case 0: {
                FlowCollector collector = (FlowCollector) o;
                Throwable error = (Throwable) o2;
                Continuation2 continuation = (Continuation2) o3;
                // The body runs on a new instance bound to the continuation passed in, not on this
                // one; invoke returns Unit whatever the body does.
                CleanupCoroutine coroutine = new CleanupCoroutine((ConnectionManager) this.manager, continuation, 0);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }
            default: {
                FlowCollector collector = (FlowCollector) o;
                Throwable error = (Throwable) o2;
                Continuation2 continuation = (Continuation2) o3;
                CleanupCoroutine coroutine = new CleanupCoroutine((AssistantStateSource) this.manager, continuation, 1);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Continuation2 create(Object o, Continuation2 continuation) {
        // Copies manager and kind onto a new instance for the given continuation; the first
        // argument is ignored.
        return new CleanupCoroutine(this.manager, continuation, this.kind);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        switch (this.kind) {
            case 0: {
                final CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows when the incoming result is a failure, before any state is touched.
                AppUtils.throwIfFailure(object);
                final ConnectionManager manager = (ConnectionManager) this.manager;
                // Only react once nobody is collecting the connected state anymore
                if (((Number) ((ReadOnlyState) manager.connectedState.subscriberCount()).getValue()).intValue() <= 0 && manager.connected) {
                    manager.onConnectionRequested();
                }
                return Unit.INSTANCE;
            }
            default: {
                final CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                AppUtils.throwIfFailure(object);
                final AssistantStateSource assistantStateSource = (AssistantStateSource) this.manager;
                // The avatar state may be empty; a present task is cancelled before the helper is
                // released.
                final ImageTask value = (AccountListener) assistantStateSource.avatarState.getValue();
                if (value != null) {
                    value.cancel();
                }
                assistantStateSource.profileImageHelper.release();
                return Unit.INSTANCE;
            }
        }
    }

    public CleanupCoroutine(Object o, Continuation2 continuation2, int kind) {
        // Arity 3 matches the collector, error and continuation arguments taken by invoke.
        super(3, continuation2);
        this.kind = kind;
        this.manager = o;
    }
}
