/*
 * Coroutine block that refreshes the manager's counter value and then queries product details, in
 * that order, each time it runs. create binds a new instance to the same BillingManager, and
 * invoke runs the body directly.
 */
package app.iap2;

import app.dispatch.Continuation2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.CoroutineScope;

import app.functions.ComposableFunction2;

import app.lambdas.SuspendLambda;

import kotlin.Unit;

import app.result.ResultChecks;

public final class BillingQueryJob extends SuspendLambda implements ComposableFunction2 {

    public BillingQueryJob(BillingManager billingManager,
                           Continuation2 continuation2) {
        super(2, continuation2);
        this.this$0 = billingManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultChecks.throwIfFailure(obj);
        BillingManager billingManager = this.this$0;
        billingManager.refreshCounterValue();
        BillingManager.queryProductDetails(billingManager);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation2 create(Object obj,
                                      Continuation2 continuation2) {
        return new BillingQueryJob(this.this$0, continuation2);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        BillingQueryJob billingQueryJob =
                (BillingQueryJob) create((CoroutineScope) scope, (Continuation2) continuation);
        Unit unit = Unit.INSTANCE;
        // The body never suspends, so both steps have finished by the time invoke returns Unit.
        billingQueryJob.invokeSuspend(unit);
        return unit;
    }

    public final BillingManager this$0;
}
