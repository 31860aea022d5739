/*
 * Builds one plan data object from four inputs in a form that coroutine flows can call. invoke
 * casts its five arguments and stores the first four in a fresh instance bound to the given
 * continuation. It then runs invokeSuspend on that instance at once. invokeSuspend rethrows any
 * failure carried in its argument before reading the stored fields.
 */
package app.upgrade;

import app.iap2.IapSubscription;
import app.kotlin_result.AppUtils;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function5;

/**
 * Joins two maps and two subscriptions into one SeldezoWorkSubscriptionPlanData. The body never suspends.
 */
public final class CombineLambda extends SuspendLambda implements Function5<Object, Object, Object, Object, Object, Object> {
   public HashMap firstMap;
   public HashMap secondMap;
   public IapSubscription firstSubscription;
   public IapSubscription secondSubscription;

   public CombineLambda(int arity, Continuation continuation) {
      super(arity, continuation);
   }

   @Override
   public final Object invoke(Object first, Object second, Object third, Object fourth, Object fifth) {
      HashMap map = (HashMap) first;
      HashMap map1 = (HashMap) second;
      IapSubscription subscription = (IapSubscription) third;
      IapSubscription subscription1 = (IapSubscription) fourth;
      Continuation continuation = (Continuation) fifth;
      // A new instance per call keeps the stored arguments separate between calls. Arity 5 counts
      // the four values plus the continuation.
      CombineLambda lambda = new CombineLambda(5, continuation);
      lambda.firstMap = map;
      lambda.secondMap = map1;
      lambda.firstSubscription = subscription;
      lambda.secondSubscription = subscription1;
      return lambda.invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      AppUtils.throwIfFailure(result);
      HashMap first = this.firstMap;
      HashMap second = this.secondMap;
      IapSubscription subscription = this.firstSubscription;
      IapSubscription subscription1 = this.secondSubscription;
      // The plan data itself is returned directly, never the suspended marker.
      return new SeldezoWorkSubscriptionPlanData(first, second, subscription, subscription1);
   }
}
