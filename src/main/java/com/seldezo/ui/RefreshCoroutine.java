/*
 * Coroutine body that refreshes the contacts list fragment once and completes, with no suspension
 * point. create returns a new instance bound to the same fragment and continuation, and invoke
 * runs that instance at once; the scope argument is only cast.
 */
package com.seldezo.ui;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class RefreshCoroutine extends ch.k implements nh.p_2<Object, Object, Object> {
	public final ContactsListFragment owner;

	public RefreshCoroutine(ContactsListFragment contactsPage, ah.g continuation) {
		super(2, continuation);
		this.owner = contactsPage;
	}

	@Override
	public final ah.g create(Object obj, ah.g continuation) {
		return new RefreshCoroutine(this.owner, continuation);
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		return ((RefreshCoroutine)this.create((kotlinx.coroutines.CoroutineScope)obj, (ah.g)obj2)).invokeSuspend(ug.m0_2.a);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
		kotlin.ResultKt.throwOnFailure(obj);
		this.owner.refresh();
		return ug.m0_2.a;
	}
}
