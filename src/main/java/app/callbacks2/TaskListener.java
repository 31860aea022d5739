/*
 * Receives lifecycle notifications about a MediaController, including integer progress and state
 * values; every callback is given a non-null controller.
 */
package app.callbacks2;

import androidx.annotation.NonNull;

import audio.MediaController;

public interface TaskListener {
    void onCreated(@NonNull MediaController controller);
    void onDeleted(@NonNull MediaController controller);
    void onProgress(@NonNull MediaController controller, int progress);
    void onStateChanged(@NonNull MediaController controller, int state);
    void onCompleted(@NonNull MediaController controller);
}
