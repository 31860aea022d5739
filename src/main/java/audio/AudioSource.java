/*
 * An audio source contract: the source reports its format, device, status and counts, is
 * configured with an encoding and a channel mode, and is started, stopped or reset while it
 * reports to an AudioSourceListener. Data goes in through setBuffer and comes out through read.
 */
package audio;

import androidx.annotation.Nullable;

import app.callbacks2.ServiceHolder;

public interface AudioSource {

    /*
     * PROPERTIES
     */

    int getBufferSize();


    String getName();


    int getEncoding();


    void setListener(AudioSourceListener listener);


    boolean isOpen();


    AudioMetrics getFormat();

    boolean configure(int encoding, boolean stereo);


    AudioDevice getDevice();


    boolean isEnabled();


    int getFrameCount();


    int getStatus();


    int getChannelCount();


    int getSampleRate();


    int getId();


    boolean isPlaying();


    void reset();


    void start();


    void stop();


    void setItem(ServiceHolder item);

    void setBuffer(@Nullable short[] buffer);

    byte[] read();
}
