/*
 * Lets a MediaPlayer begin playing by itself once it reports ready, with no further step by the
 * caller.
 */
package audio;

import android.media.MediaPlayer;

public final class PreparedListener implements android.media.MediaPlayer.OnPreparedListener {

    @Override
    public final void onPrepared(MediaPlayer it) {
        // Starts playback immediately when prepared.
        it.start();
    }
}
