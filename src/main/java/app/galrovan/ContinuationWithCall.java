/*
 * Continuation frame for EmailResultCollector.handleEmailResult that holds the resumed result and
 * label, and re-enters that method when resumed.
 */
package app.galrovan;

import androidx.annotation.NonNull;

import app.dispatch.Continuation2;

public final class ContinuationWithCall extends coroutines.ResumableContinuation {

    public EmailResultCollector collector;
    public final EmailResultCollector emailResultCollector;
    public Object result;
    public int label;

    public ContinuationWithCall(EmailResultCollector collector, Continuation2 continuation) {
        super(continuation);
        this.emailResultCollector = collector;
    }

    @Override
    public final Object invokeSuspend(@NonNull Object result) {
        this.result = result;
        // Sets the sign bit of label (0x80000000) before re-entry; the lower bits are left as they
        // were.
        this.label |= 0x80000000;
        // The original argument is not stored, so null is passed along with this frame.
        return emailResultCollector.handleEmailResult(null, this);
    }

}
