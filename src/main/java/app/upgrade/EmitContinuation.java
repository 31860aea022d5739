/*
 * Resumable frame for a suspended emit on SwitchingCollector. When resumed, it stores the result,
 * sets the sign bit of label, and calls emit again with a null value and itself as the
 * continuation.
 */
package app.upgrade;

import app.compose.SwitchingCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final SwitchingCollector collector;

   public EmitContinuation(SwitchingCollector collector, Continuation continuation) {
      super(continuation);
      this.collector = collector;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return collector.emit(null, this);
   }
}
