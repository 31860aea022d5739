package app.lambdas;

import app.dispatch.Continuation2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/**
 * Base of the app's hand-written suspending lambdas: Kotlin's SuspendLambda, whose create is
 * written against the app's Continuation2. A completion that is not a Continuation2 is wrapped so
 * that the Kotlin coroutine machinery can start these lambdas too.
 */
public abstract class SuspendLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements Continuation2 {

    @SuppressWarnings("unchecked")
    protected SuspendLambda(int arity, Continuation<?> completion) {
        super(arity, (Continuation<Object>) completion);
    }

    /**
     * A new instance of this lambda, bound to value, that resumes completion when it ends.
     */
    public abstract Continuation2 create(Object value, Continuation2 completion);

    @Override
    @SuppressWarnings("unchecked")
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        Continuation2 target = completion instanceof Continuation2
                ? (Continuation2) completion
                : new Adapter((Continuation<Object>) completion);
        return (Continuation<Unit>) (Continuation<?>) create(value, target);
    }

    /** A Kotlin continuation seen as a Continuation2. */
    private static final class Adapter implements Continuation2 {
        private final Continuation<Object> delegate;

        Adapter(Continuation<Object> delegate) {
            this.delegate = delegate;
        }

        @Override
        public CoroutineContext getContext() {
            return delegate.getContext();
        }

        @Override
        public void resumeWith(Object result) {
            delegate.resumeWith(result);
        }
    }
}
