/*
 * Coroutine body that runs its IntroActivityLambda once per invoke. Each invoke runs a copy made
 * by create, resumed with Unit. The action runs synchronously after the resumption value passes
 * AppUtils.throwIfFailure, so the body never suspends.
 */
package onboarding;

import app.dispatch.Continuation2;
import intrinsics.CoroutineSingletons;
import coroutineimpl.SuspendLambda;
import functions.ComposableFunction2;
import app.kotlin_result.AppUtils;
import kotlin.Unit;

public final class RunActionCoroutine extends SuspendLambda implements ComposableFunction2<Object, Object, Object> {
    public final IntroActivityLambda $action;

    public RunActionCoroutine(IntroActivityLambda action, Continuation2 continuation) {
        super(2, continuation);
        this.$action = action;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        RunActionCoroutine coroutine = (RunActionCoroutine) create(obj, (Continuation2) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        return new RunActionCoroutine(this.$action, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppUtils.throwIfFailure(obj);
        // Runs on whatever thread resumes the coroutine.
        this.$action.invoke();
        return Unit.INSTANCE;
    }
}
