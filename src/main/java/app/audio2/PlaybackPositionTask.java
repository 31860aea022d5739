/*
 * Reports the owner's playback position every 20 ms, tagged with sessionId, as the track head
 * position plus stoppedPosition. It stops when its queue is marked done or the owner's stream is
 * missing or inactive.
 */
package app.audio2;

import android.media.AudioTrack;

import app.clock.BackgroundTask;
import app.clock.LoadRequest;

public final class PlaybackPositionTask extends BackgroundTask {
    public final AudioPlayer owner;
    public final AudioTrack track;
    public final int sessionId;

    public PlaybackPositionTask(AudioPlayer owner, AudioTrack track, int sessionId) {
        super("playback position update");
        this.owner = owner;
        this.track = track;
        this.sessionId = sessionId;
    }

    @Override
    public final void run() {
        long base = 0L;
        long next = 0L;
        while (true) {
            LoadRequest t = this.queue;
            if (t.done) {
                return;
            }
            AudioPlayer player = this.owner;
            BackgroundTask task = player.stream;
            if (task == null || !task.active) {
                break;
            }
            long position = this.track.getPlaybackHeadPosition() + player.stoppedPosition;
            // The head position wraps; keep the reported position increasing
            if (base > 0L) {
                position += base;
            } else if (position < next) {
                base = next;
                position += base;
            }
            next = position;
            player.updatePosition(this.sessionId, next);
            t.waitFor(20L);
        }
    }
}
