/*
 * Adapts four kinds of source into a Flow, chosen by kind. Kind 0 collects a FlowTransform through
 * a SwitchingCollector, and kind 1 collects a StateFlow the same way. Kind 2 emits the source
 * itself as a single value. Any other kind runs the source as a suspend function against the
 * collector in an undispatched coroutine. Branches return Unit when done, or the suspended marker
 * so the caller waits.
 */
package app.upgrade;

import app.compose.SwitchingCollector;
import app.flow.Flow;
import app.flow.FlowCollector;
import app.flow.StateFlow;
import app.flow.SuspendFlowFunction;
import app.history3.FlowTransform;
import app.kotlin_result.AppUtils;

import flow.UndispatchedBlock;
import flow.UndispatchedCoroutine;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class FlowAdapter implements Flow {
   public final int kind;
   public final Object source;

   public FlowAdapter(Object source, int kind) {
      this.kind = kind;
      this.source = source;
   }

   @Override
   public final Object collect(FlowCollector collector, Continuation continuation) {
      // kind must match the runtime type of source, or the cast in that branch throws
      // ClassCastException. For example, kind 2 with any object just emits it, while kind 1 with a
      // non-StateFlow fails.
      switch (kind) {
         case 0: {
            SwitchingCollector switching = new SwitchingCollector(collector, 1);
            Object result = ((FlowTransform) source).collect(switching, continuation);
            return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
         }
         case 1: {
            // The SwitchingCollector mode argument is 2 here and 1 in the transform branch.
            SwitchingCollector switching = new SwitchingCollector(collector, 2);
            // Collecting a state flow never completes normally.
            ((StateFlow) source).collect(switching, continuation);
            return CoroutineSingletons.COROUTINE_SUSPENDED;
         }
         case 2: {
            Object result = collector.emit(source, continuation);
            return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
         }
         default: {
            UndispatchedBlock block = new UndispatchedBlock((SuspendFlowFunction) source, collector, null);
            UndispatchedCoroutine coroutine = new UndispatchedCoroutine(continuation.getContext(), continuation);
            Object result = AppUtils.runUndispatched(coroutine, coroutine, block);
            return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
         }
      }
   }
}
