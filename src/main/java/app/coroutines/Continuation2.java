package app.coroutines;

import kotlin.coroutines.Continuation;

/**
 * A continuation of a suspending call (see BaseContinuation), under the name that some of its
 * subclasses use.
 */
public abstract class Continuation2 extends BaseContinuation {
    protected Continuation2(Continuation<?> completion) {
        super(completion);
    }
}
