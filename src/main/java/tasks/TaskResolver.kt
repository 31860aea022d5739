/*
 * Resolves a non-null Uri into a non-null Task.
 */
package tasks

import android.net.Uri
import app.annotation.NonNull2

public interface TaskResolver {
    @NonNull2
    public fun resolveTask(@NonNull2 url: Uri): Task
}
