/*
 * Continuation frame for EmailResultCollector.handleSignUpResult; along with the result and label
 * it keeps a SignupType across the suspension.
 */
package app.galrovan;

import androidx.annotation.NonNull;

import app.dispatch.Continuation2;
import app.signup.SignupType;

public final class ContinuationWithDetails extends coroutines.ResumableContinuation {

    public EmailResultCollector collector;
    public final EmailResultCollector emailResultCollector;
    public Object result;
    public int label;
    /**
     * Not touched here; it holds a value kept across the suspension point.
     */
    public SignupType signupType;

    public ContinuationWithDetails(EmailResultCollector collector, Continuation2 continuation) {
        super(continuation);
        this.emailResultCollector = collector;
    }

    @Override
    public final Object invokeSuspend(@NonNull Object result) {
        this.result = result;
        // Top bit of label set before re-entry, leaving the lower bits unchanged.
        this.label |= 0x80000000;
        return emailResultCollector.handleSignUpResult(null, this);
    }

}
