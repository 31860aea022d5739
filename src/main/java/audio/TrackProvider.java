/*
 * Supplies tracks by index: opens them as AudioSources, whole or by range, names them, returns a
 * Player per position and reports size figures.
 */
package audio;

import app.annotations.Nullable2;

public interface TrackProvider {

    /*
     * METHODS
     */

    AudioSource openTrack(int index, @Nullable2 AudioMetrics callback);


    String getTrackName(int index);


    Player getPlayer(int position);


    int getSize();


    int getLength();


    int getCapacity();


    AudioSource openTrackRange(int start, int length);
}
