package app.coroutine;

import kotlin.coroutines.Continuation;

/**
 * A continuation of a suspending call, under the package name that some of its subclasses use;
 * the same as app.coroutines.BaseContinuation.
 */
public abstract class BaseContinuation extends app.coroutines.BaseContinuation {
    protected BaseContinuation(Continuation<?> completion) {
        super(completion);
    }
}
