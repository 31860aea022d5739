package coroutines;

import kotlin.coroutines.Continuation;

/**
 * The base of the app's hand-written suspend lambdas (see app.lambdas.SuspendLambda), under the
 * name that the state combiners and list coroutines extend.
 */
public abstract class SuspendLambda extends app.lambdas.SuspendLambda {
    protected SuspendLambda(int arity, Continuation<?> completion) {
        super(arity, completion);
    }
}
