/*
 * An audio device contract: the caller configures bit depth, rate, channels and mode, then starts
 * and stops the device, and events go to an AudioDeviceListener.
 */
package audio;

public interface AudioDevice {

    /*
     * PROPERTIES
     */

    AudioState getState();

    int getSampleRate();

    int getBufferSize();

    /*
     * METHODS
     */

    boolean configure(int bits, int sampleRate, boolean stereo, boolean async, boolean phone);

    void start();

    void stop();

    void setListener(AudioDeviceListener listener);
}
