/*
 * Frame for resuming UpgradeViewModel.loadSubscriptions. It holds slots for the view model and
 * subscription across suspension. On resume it stores the result, sets the sign bit of label, and
 * re-enters loadSubscriptions through the static accessor with itself.
 */
package app.upgrade;

import app.iap2.IapSubscription;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {
   public UpgradeViewModel viewModel;
   public IapSubscription subscription;
   public Object result;
   public int label;
   public final UpgradeViewModel owner;

   public LoadContinuation(UpgradeViewModel owner, ContinuationImpl continuation) {
      super(continuation);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return UpgradeViewModel.access$loadSubscriptions(this.owner, this);
   }
}
