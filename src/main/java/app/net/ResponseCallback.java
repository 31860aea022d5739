/*
 * Receives the outcome of an HTTP call: success with optional byte arrays, failure with a code and
 * message, or raw bytes.
 */
package app.net;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ResponseCallback {
    void onSuccess(@Nullable HttpClient httpClient, @Nullable byte[][] data);
    void onFailure(@Nullable HttpClient httpClient, int code, @Nullable String message, @Nullable byte[][] data);
    void onBytes(@NonNull byte[] data);
}
