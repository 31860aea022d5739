/*
 * Runs as a coroutine block that creates the BillingManager's BillingClient, registers the manager
 * as its purchases listener and starts the connection. The manager's connecting flag makes any
 * later run return at once. create gives each launch a fresh instance bound to the same manager,
 * and invoke runs the body straight away.
 */
package app.iap2;

import com.android.billingclient.api.BillingClient;

import app.dispatch.Continuation2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.CoroutineScope;

import app.functions.ComposableFunction2;

import app.lambdas.SuspendLambda;

import kotlin.Unit;

import app.result.ResultChecks;

public final class BillingClientSetup extends SuspendLambda implements ComposableFunction2 {

    public BillingClientSetup(BillingManager billingManager,
                              Continuation2 continuation2) {
        super(2, continuation2);
        this.this$0 = billingManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultChecks.throwIfFailure(obj);
        BillingManager billingManager = this.this$0;
        // The flag is set before the client is built, so a second launch while connecting does not
        // replace the client.
        if (billingManager.connecting) {
            return Unit.INSTANCE;
        }
        billingManager.connecting = true;
        billingManager.billingClient = BillingClient.newBuilder(billingManager.context)
                .setListener(billingManager)
                .enablePendingPurchases()
                .build();
        BillingManager.connectBilling(billingManager);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation2 create(Object obj,
                                      Continuation2 continuation2) {
        return new BillingClientSetup(this.this$0, continuation2);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        BillingClientSetup billingClientSetup =
                (BillingClientSetup) create((CoroutineScope) scope, (Continuation2) continuation);
        Unit unit = Unit.INSTANCE;
        // The body has no suspension point, so it finishes on the calling thread before Unit is
        // returned.
        billingClientSetup.invokeSuspend(unit);
        return unit;
    }

    public final BillingManager this$0;
}
