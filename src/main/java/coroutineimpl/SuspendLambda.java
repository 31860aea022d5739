package coroutineimpl;

import kotlin.coroutines.Continuation;

/** The base class of the hand-written suspending lambdas (see app.lambdas.SuspendLambda). */
public abstract class SuspendLambda extends app.lambdas.SuspendLambda {
    protected SuspendLambda(int arity, Continuation<?> completion) {
        super(arity, completion);
    }
}
