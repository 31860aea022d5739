package coroutines;

import kotlin.coroutines.Continuation;

/**
 * The base of the app's hand-written continuations (see app.coroutines.BaseContinuation), under
 * the name that the stream emitters extend.
 */
public abstract class BaseContinuation extends app.coroutines.BaseContinuation {
    protected BaseContinuation(Continuation<?> completion) {
        super(completion);
    }
}
