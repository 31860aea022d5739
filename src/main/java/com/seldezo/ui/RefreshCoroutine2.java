/*
 * Coroutine body that calls refresh on its ContactsListFragment once each time it is launched,
 * finishing in a single step with no suspension.
 */
package com.seldezo.ui;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.kotlin_result.AppUtils;

public final class RefreshCoroutine2 extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ContactsListFragment owner;

    public RefreshCoroutine2(ContactsListFragment owner, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object obj, Continuation cont) {
        // Each launch gets a new instance bound to the same fragment, so no state carries over
        // between runs.
        return new RefreshCoroutine2(this.owner, cont);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RefreshCoroutine2) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppUtils.throwIfFailure(obj);
        this.owner.refresh();
        return Unit.INSTANCE;
    }
}
