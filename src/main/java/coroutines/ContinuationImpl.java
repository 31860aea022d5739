package coroutines;

import kotlin.coroutines.Continuation;

/**
 * The base of the app's hand-written continuations (see app.coroutines.BaseContinuation), under
 * the name that the admin console loaders extend.
 */
public abstract class ContinuationImpl extends app.coroutines.BaseContinuation {
    protected ContinuationImpl(Continuation<?> completion) {
        super(completion);
    }
}
