package androidx.webkit.internal;

import android.media.AudioManager;
import android.os.Build;

import androidx.annotation.RequiresApi;

/** AudioManager calls that exist from Android 9 (API 28) on. */
@RequiresApi(Build.VERSION_CODES.P)
public final class b_2 {
    private b_2() {
    }

    /** The lowest volume index of the music stream. */
    public static int b(AudioManager audioManager) {
        return audioManager.getStreamMinVolume(AudioManager.STREAM_MUSIC);
    }
}
