/*
 * Collects two kinds of upgrade-screen events for UpgradeViewModel, chosen by kind. Kind 0 takes
 * purchase keys: a non-null key may send a subscription_started event, then disables buying, marks
 * a purchase in progress and posts a completing message. Any other kind takes subscription events:
 * an active one during a purchase records the subscription type, and an inactive one restores
 * purchases. Both return Unit without suspending.
 */
package app.upgrade;

import app.analytics.AnalyticsSink;
import app.analytics.KeyedAnalyticsSink;
import app.analytics.MutableEvent;
import app.flow.FlowCollector;
import app.iap2.PurchaseKey;
import app.purchases.PurchaseType;
import app.subscription.SubscriptionActive;
import app.subscription.SubscriptionEvent;
import app.subscription.SubscriptionInactive;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.text.StringsKt;

public final class StatusCollector implements FlowCollector {
   public final int kind;
   public final UpgradeViewModel owner;

   public StatusCollector(UpgradeViewModel owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final Object emit(Object value, Continuation continuation) {
      switch (kind) {
         case 0:
            // A null key is ignored. The source is zw_tab_active_trial while trial time left is
            // above zero and zw_tab_exp_trial otherwise; for example, 0 remaining gives the
            // expired value.
            if ((PurchaseKey) value != null) {
               UpgradeViewModel owner = this.owner;
               String source = owner.accountManager.getCurrent().getTrialTimeLeft() > 0 ? "zw_tab_active_trial" : "zw_tab_exp_trial";
               String subscriptionId = owner.iapManager.getCurrentSubscriptionId();
               // The event is sent only when the current subscription id is null or blank, so an
               // account that already has an id sends nothing.
               if (subscriptionId == null || StringsKt.isBlank(subscriptionId)) {
                  AnalyticsSink sink = (KeyedAnalyticsSink) owner.analytics.get();
                  MutableEvent event = new MutableEvent("subscription_started", 0);
                  event.addProperty2("source", source);
                  sink.sendEvent(event);
               }

               // postValue lets this run off the main thread. LiveData applies the values later on
               // the main thread, and if several posts arrive first, only the last one per field
               // is kept.
               owner.buyEnabled.postValue(Boolean.FALSE);
               owner.purchasing.postValue(Boolean.TRUE);
               owner.messageLive.postValue(owner.localization.getString("iap_completing_purchase"));
            }

            return Unit.INSTANCE;
         default: {
            SubscriptionEvent event = (SubscriptionEvent) value;
            // An event that is neither active nor inactive changes nothing.
            boolean active = event instanceof SubscriptionActive;
            UpgradeViewModel owner = this.owner;
            if (active && owner.billingState.isPurchaseInProgress()) {
               owner.trackSource$vendor_release(PurchaseType.SUBSCRIPTION);
            }

            if (event instanceof SubscriptionInactive) {
               owner.restorePurchases();
            }

            return Unit.INSTANCE;
         }
      }
   }
}
