package app.core2

import kotlinx.coroutines.flow.StateFlow

/**
 * Loading contract of the voice-command model; busy, progress and state are exposed as StateFlows
 * so observers always get a current value.
 */
interface ModelLoader {
    var model: ModelHandle?
    val state: StateFlow<CommandResult>

    fun isBusy(): StateFlow<Boolean>
    fun progress(): StateFlow<Int>
    /** The input level while listening. */
    fun inputLevel(): StateFlow<Int>
    fun getProgress(): StateFlow<Int> = progress()

    /** The listener is held as the model handle: closing the model closes what the listener shows. */
    fun setListener(listener: ModelHandle?) { model = listener }
    fun isSessionActive(): Boolean

    fun init(downloadLanguageModel: Boolean)
    fun start()
    fun cancel()
    fun startSession()
    fun closeSession()

    /** Frees the loaded model; a later init loads it again. */
    fun release()
}
