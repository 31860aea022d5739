package lambdas;

import app.dispatch.Continuation2;

/**
 * The app's suspending lambda base (app.lambdas.SuspendLambda), under the name that the presence
 * check uses.
 */
public abstract class SuspendingLambda extends app.lambdas.SuspendLambda {
    protected SuspendingLambda(int arity, Continuation2 completion) {
        super(arity, completion);
    }
}
