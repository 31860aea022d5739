/*
 * Maps a non-null Task to a continuation result that may be null.
 */
package tasks

import app.annotation.NonNull2
import app.annotation.Nullable2

public interface TaskContinuation<TTaskResult, TContinuationResult> {
    @Nullable2
    public fun continueWith(@NonNull2 task: Task): TContinuationResult?
}
