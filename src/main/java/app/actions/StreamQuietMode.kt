package app.actions

import android.content.Context
import android.media.AudioManager
import app.inject.Provider2
import audio.PlayerController

/**
 * Quiet mode as the device shows it: the stream that the app's audio plays on (the player
 * controller's stream type) is muted or turned all the way down.
 */
class StreamQuietMode(
    private val context: Context,
    private val playerProvider: Provider2<*>,
) : QuietMode {
    override fun isActive(): Boolean {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: return false
        val stream = (playerProvider.get() as PlayerController).getStreamType()
        return audioManager.isStreamMute(stream) || audioManager.getStreamVolume(stream) == 0
    }
}
