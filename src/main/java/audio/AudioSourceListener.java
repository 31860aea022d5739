/*
 * Receives an AudioSource's start, pause, resume, stop, end and reset events, plus onData with the
 * part of the array given by offset and size.
 */
package audio;

import androidx.annotation.NonNull;

public interface AudioSourceListener {

    /*
     * METHODS
     */

    void onReset(@NonNull AudioSource source);

    void onData(@NonNull AudioSource source, byte[] data, int offset, int size);


    void onPaused(@NonNull AudioSource source);


    void onStopped(@NonNull AudioSource source);


    void onResumed(@NonNull AudioSource source);


    void onStarted(@NonNull AudioSource source);


    void onEnd(@NonNull AudioSource source);
}
