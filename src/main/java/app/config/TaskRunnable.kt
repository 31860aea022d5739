package app.config

import audio.AudioSource

/**
 * Work that runs once the audio route is ready. Kind 13 starts the voice message's recorder; the
 * recorder is skipped when the message let go of it meanwhile.
 */
class TaskRunnable(val kind: Int, private val owner: Any, private val source: AudioSource?) : Runnable {
    override fun run() {
        when (kind) {
            13 -> source?.start()
            else -> throw IllegalStateException("Unknown task kind $kind")
        }
    }
}
