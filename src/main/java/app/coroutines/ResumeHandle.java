package app.coroutines;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CoroutineDispatcher;

/**
 * A suspended coroutine that is resumed with a value on a dispatcher that is already running, so
 * it continues at once instead of being dispatched again.
 */
public interface ResumeHandle {
    void resumeOn(CoroutineDispatcher dispatcher, Object value);

    /** The handle of a cancellable continuation. */
    @SuppressWarnings("unchecked")
    static ResumeHandle of(CancellableContinuation<?> continuation) {
        return (dispatcher, value) -> ((CancellableContinuation<Object>) continuation).resumeUndispatched(dispatcher, value);
    }
}
