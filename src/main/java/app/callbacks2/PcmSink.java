/*
 * Callback contract receiving samples as short arrays, along with buffer-size and flush notices.
 */
package app.callbacks2;

public interface PcmSink {
    void onBufferSize(int size);
    void onFlush();
    void onSamples(short[] samples);
}
