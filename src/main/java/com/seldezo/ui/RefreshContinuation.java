/*
 * Coroutine body that calls refresh on its ContactListViewModel2 when it runs. create copies it
 * with a new continuation, and invoke makes such a copy and runs it, so each launch gets its own
 * instance.
 */
package com.seldezo.ui;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class RefreshContinuation extends ch.k implements nh.p_2<Object, Object, Object> {
    public final ContactListViewModel2 owner;

    public RefreshContinuation(ContactListViewModel2 contactsViewModel, ah.g continuation) {
        super(2, continuation);
        this.owner = contactsViewModel;
    }

    @Override
    public final ah.g create(Object value, ah.g continuation) {
        // Carries the same view model into the copy.
        return new RefreshContinuation(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((RefreshContinuation) create((kotlinx.coroutines.CoroutineScope) scope, (ah.g) continuation)).invokeSuspend(ug.m0_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed incoming result before any work is done.
        kotlin.ResultKt.throwOnFailure(result);
        this.owner.refresh();
        return ug.m0_2.a;
    }
}
