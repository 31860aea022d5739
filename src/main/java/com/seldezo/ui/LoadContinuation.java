/*
 * Continuation state for the collector's handleEvent suspend call, holding the resumed result, a
 * label and a saved collector reference.
 */
package com.seldezo.ui;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {
    public WelcomeEventCollector L$0;
    public Object result;
    public int label;
    public final WelcomeEventCollector this$0;

    public LoadContinuation(WelcomeEventCollector welcomeEventCollector, Continuation continuation) {
        super(continuation);
        this.this$0 = welcomeEventCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks this call as a resumption, and handleEvent is
        // re-entered with a null event and this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.handleEvent(null, this);
    }
}
