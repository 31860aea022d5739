package app.core2

import kotlinx.coroutines.flow.StateFlow

/**
 * Loading contract; progress, readiness and state are exposed as StateFlows so observers always
 * get a current value.
 */
interface ModelLoader {
    val handle: ModelHandle?
    val progress: StateFlow<Int>
    val ready: StateFlow<Boolean>
    val state: StateFlow<CommandResult>

    fun cancel()
    fun init(allowAssetDownload: Boolean)
    fun isReady(): Boolean
    fun load()
    fun release()
    fun setHandle(modelHandle: ModelHandle?)
    fun start()
}
