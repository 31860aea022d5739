/*
 * Controls playback of a source set by URI: start, pause, resume, stop, reset, seek, position,
 * speed, looping, a display region, and an EventListener for events.
 */
package audio;

public interface MediaController {

    void start();


    void stop();


    void setSpeedRate(double rate);

    void pause();


    void reset();


    boolean isPrepared();


    /**
     * Registers a callback to be informed of events.
     */
    void setCallbackTarget(EventListener callback, Object target);


    void setSourceUri(String uri);


    void seekTo(int position);


    int getPosition();


    void setPosition(int pos);


    void setLoopingState(boolean looping);


    void resume();


    boolean setRegion(int x, int y, int width, int height, boolean overlay);
}
