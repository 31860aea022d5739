// Stand-in for Firebase Remote Config's internal ConfigRealtimeHttpClient
// (com.google.firebase.remoteconfig.internal, not served): the realtime update stream of the config
// backend; there is none, so opening it ends in a failed task.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

public class ConfigRealtimeHttpClient {
    @SuppressWarnings("rawtypes")
    public static Task<Void> a(ConfigRealtimeHttpClient client, Task installationTask, Task previous) {
        return Tasks.forException(new FirebaseException("No remote config realtime backend"));
    }
}
