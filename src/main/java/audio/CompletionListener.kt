/*
 * Adapts a Kotlin callback to MediaPlayer completion, ignoring the player argument.
 */
package audio

import android.media.MediaPlayer

class CompletionListener(onComplete: () -> Unit) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer?) {
        onCompletionCallback.invoke()
    }

    private val onCompletionCallback = onComplete
}
