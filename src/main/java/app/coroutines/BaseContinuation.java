package app.coroutines;

import kotlin.coroutines.Continuation;

/**
 * Base of the app's hand-written continuations: a state machine whose invokeSuspend re-enters the
 * suspending call it belongs to; it is resumed through the Kotlin coroutine machinery.
 */
public abstract class BaseContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl
        implements app.dispatch.Continuation2 {

    @SuppressWarnings("unchecked")
    protected BaseContinuation(Continuation<?> completion) {
        super((Continuation<Object>) completion);
    }

    @Override
    public abstract Object invokeSuspend(Object result);
}
