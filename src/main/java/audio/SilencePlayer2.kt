/*
 * Plays the raw resource ThemeIds.silence with MediaPlayer, looping for playSilence and once for
 * play, with the callback attached as the completion listener. The resource's file descriptor is
 * opened once and reused across calls, and each call first releases the previous player. release
 * frees both, so the next call reopens the resource.
 */
package audio

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.media.AudioAttributes
import android.media.MediaPlayer
import app.ui.LogSink
import app.ui.ThemeIds

/** Plays a silence track, either looping or once. */
class SilencePlayer2(private val context: Context, private val logger: LogSink): AudioPlayer2 {
    override fun playSilence() {
        playSilence(isLooping = true) {}
    }

    override fun play(onComplete: () -> Unit) {
        playSilence(isLooping = false, onComplete)
    }

    private fun playSilence(isLooping: Boolean, onComplete: () -> Unit) {
        player?.release()
        // If the resource cannot be opened, the error is logged and onComplete runs at once, so a
        // caller waiting for completion still gets it.
        if (silenceFd == null) {
            try {
                silenceFd = context.resources.openRawResourceFd(ThemeIds.silence)
            } catch (e: Throwable) {
                logger.logError("(AUDIO) Failed to open silence audio file", e)
                onComplete()
                return
            }
        }

        silenceFd?.let { fd ->
            val p = MediaPlayer()
            p.setAudioAttributes(AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build())
            p.isLooping = isLooping
            p.setOnPreparedListener(PreparedListener())
            p.setOnCompletionListener(CompletionListener(onComplete))
            p.setDataSource(fd.fileDescriptor, fd.startOffset, fd.length)
            p.prepareAsync()
            player = p
        }
    }

    override fun release() {
        player?.release()
        player = null
        silenceFd?.close()
        silenceFd = null
    }

    private var player: MediaPlayer? = null
    private var silenceFd: AssetFileDescriptor? = null
}
