/*
 * A coroutine body that prunes the target coordinator's notifications. create makes a fresh
 * instance bound to the same coordinator for each run. invoke builds that instance from the scope
 * and continuation, runs invokeSuspend at once and returns the unit value. invokeSuspend checks
 * the incoming result with AppUtils.throwIfFailure before it calls pruneNotifications.
 */
package app.notifications;

import app.kotlin_result.AppUtils;
import kotlinx.coroutines.CoroutineScope;
import nh.ComposableFunction2;
import ug.m0_2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class DeferredActionContinuation extends ch.k implements ComposableFunction2<Object, Object, Object> {
    public final NotificationCoordinator target;

    public DeferredActionContinuation(NotificationCoordinator coordinator, ah.g completion) {
        super(2, completion);
        this.target = coordinator;
    }

    @Override
    public final ah.g create(Object obj, ah.g completion) {
        return new DeferredActionContinuation(target, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The scope argument is only cast here; the new instance keeps this instance's target.
        DeferredActionContinuation continuation = (DeferredActionContinuation) create((CoroutineScope) obj, ah.g.of((kotlin.coroutines.Continuation) obj2));
        m0_2 unit = m0_2.a;
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppUtils.throwIfFailure(obj);
        target.pruneNotifications();
        return m0_2.a;
    }
}
