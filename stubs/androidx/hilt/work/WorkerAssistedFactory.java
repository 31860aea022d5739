// Stand-in for AndroidX Hilt's WorkerAssistedFactory (androidx.hilt.work, not served): builds one
// kind of worker from the parameters that WorkManager gives.
package androidx.hilt.work;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

public interface WorkerAssistedFactory<T extends ListenableWorker> {
    ListenableWorker create(Context appContext, WorkerParameters workerParameters);
}
