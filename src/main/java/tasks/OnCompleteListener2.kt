/*
 * Callback that receives a Task together with a TaskException, both declared non-null.
 */
package tasks

import app.annotation.NonNull2

public interface OnCompleteListener {

    fun onComplete(@NonNull2 t: Task, @NonNull2 e: TaskException)
}
