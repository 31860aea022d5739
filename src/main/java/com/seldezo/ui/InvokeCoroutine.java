/*
 * Two-argument suspend body that runs ActionInvoker2.invoke once and completes with ug.m0_2.a
 * without suspending.
 */
package com.seldezo.ui;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class InvokeCoroutine extends ch.k implements nh.p_2<Object, Object, Object> {
    public final ActionInvoker2 action;

    public InvokeCoroutine(ActionInvoker2 actionInvoker2, ah.g continuation) {
        super(2, continuation);
        this.action = actionInvoker2;
    }

    @Override
    public final ah.g create(Object obj, ah.g completion) {
        return new InvokeCoroutine(this.action, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ah.g completion = (ah.g) obj2;
        // A fresh instance bound to the given continuation runs the body, so the receiver itself
        // is never run.
        InvokeCoroutine invokeCoroutine = new InvokeCoroutine(this.action, completion);
        ug.m0_2 unit = ug.m0_2.a;
        invokeCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure result handed in before the action can run.
        kotlin.ResultKt.throwOnFailure(obj);
        this.action.invoke();
        return ug.m0_2.a;
    }
}
