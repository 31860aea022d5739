// Stand-in for Firebase Remote Config's internal ConfigFetchHandler
// (com.google.firebase.remoteconfig.internal, not served): the steps that would fetch from the
// config backend; there is none, so each step ends in a failed task.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import java.util.Date;
import java.util.Map;

public class ConfigFetchHandler {
    /** The fetch step started at the given time. */
    @SuppressWarnings("rawtypes")
    public static Task<Void> c(ConfigFetchHandler handler, Date fetchTime, Task previous) {
        return handler.noBackend();
    }

    /** The fetch step with the given custom headers. */
    @SuppressWarnings("rawtypes")
    public static Task<Void> d(ConfigFetchHandler handler, Map headers, Task previous) {
        return handler.noBackend();
    }

    private Task<Void> noBackend() {
        return Tasks.forException(new FirebaseException("No remote config backend"));
    }
}
