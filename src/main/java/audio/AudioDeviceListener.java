/*
 * Receives an AudioDevice's lifecycle events, answers onDataNeeded with an int, and is given
 * sample buffers as short arrays.
 */
package audio;

import androidx.annotation.NonNull;

public interface AudioDeviceListener {

    /*
     * METHODS
     */

    void onError(@NonNull AudioDevice device);


    void onStateChanged(@NonNull AudioDevice device, int state);


    void onFinish(@NonNull AudioDevice device);


    void onStart(@NonNull AudioDevice device);


    void onStop(@NonNull AudioDevice device);


    int onDataNeeded(@NonNull AudioDevice device);


    void onBuffer(@NonNull AudioDevice device, @NonNull short[] data);


    void onReset(@NonNull AudioDevice device);
}
