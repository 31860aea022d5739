package adminconsole;

import kotlin.coroutines.Continuation;
import coroutines.ContinuationImpl;
import loader.Loader;
import messages.AdminMessage;

// Continuation that resumes the suspending Loader.load call.
public final class ResumableContinuation extends ContinuationImpl {
    public Loader savedLoader;
    public Object result;
    public int state;
    public final Loader loader;

    public AdminMessage body;

    public ResumableContinuation(Loader loader, Continuation c) {
        super(c);
        this.loader = loader;
    }

    /**
     * Runs when the suspended load resumes: keeps the result, marks the call as a resumption, then
     * reenters load with this same continuation.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The high bit marks the call as a resumption.
        this.state |= 0x80000000;
        return this.loader.load(null, this);
    }
}
