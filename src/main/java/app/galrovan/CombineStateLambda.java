/*
 * Builds an AudioModeOption from a boolean and an ActionState as a three-argument suspend
 * function. invoke makes a fresh instance for each call, stores the first two arguments in its
 * fields, and runs invokeSuspend at once with Unit. invokeSuspend never suspends; it returns the
 * combined value directly.
 */
package app.galrovan;

import androidx.annotation.NonNull;

import app.analytics.action.ActionState;
import app.dispatch.Continuation2;
import app.kotlin_result.AppUtils;
import core.AudioModeOption;
import core.Unit;
import functions.ComposableFunction3;
import intrinsics.CoroutineSingletons;

public final class CombineStateLambda extends coroutines.SuspendLambda implements ComposableFunction3<Object, Object, Object, Object> {
    public boolean flag;
    public ActionState state;

    public CombineStateLambda(int i, Continuation2 continuation2) {
        super(i, continuation2);
    }

    @Override
    public final Object invoke(Object o, Object o2, Object o3) {
        // Each call gets its own instance, so two calls never share flag or state; the third
        // argument is used as the continuation.
        CombineStateLambda combinedFlags = new CombineStateLambda(3, (Continuation2) o3);
        // Unboxing cast: a null or non-Boolean first argument throws here.
        combinedFlags.flag = (Boolean) o;
        combinedFlags.state = (ActionState) o2;
        return combinedFlags.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(@NonNull Object o) {
        Object obj = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppUtils.throwIfFailure(o);
        boolean flag = this.flag;
        ActionState event = this.state;
        return new AudioModeOption(flag, event);
    }

    @Override
    public final Continuation2 create(Object value, Continuation2 completion) {
        // The instance returned here has default flag and state; only invoke sets them.
        return new CombineStateLambda(3, completion);
    }

}
