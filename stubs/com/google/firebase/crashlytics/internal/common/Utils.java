// Stand-in for Firebase Crashlytics' internal Utils (com.google.firebase.crashlytics.internal.common,
// not served): e runs a callable on an executor and completes the task source with its result or
// its exception.
package com.google.firebase.crashlytics.internal.common;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class Utils {
    private Utils() {
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void e(final Callable callable, Executor executor, final TaskCompletionSource source) {
        executor.execute(() -> {
            try {
                source.setResult(callable.call());
            } catch (Exception e) {
                source.setException(e);
            }
        });
    }
}
