package suspend;

import kotlin.coroutines.Continuation;

/**
 * The base of the app's hand-written suspend lambdas (see app.lambdas.SuspendLambda), under the
 * name that the account coroutines extend.
 */
public abstract class SuspendLambda extends app.lambdas.SuspendLambda {
    protected SuspendLambda(int arity, Continuation<?> completion) {
        super(arity, completion);
    }
}
