/*
 * Adds raw data and sample access, plus three notifications, to AudioSessionProvider.
 */
package app.audio2;

public interface AudioSink extends AudioSessionProvider {
    void notifyEnded();
    byte[] getRawData();
    void notifyReady();
    short[] readSamples();
    void notifyFailed();
}
