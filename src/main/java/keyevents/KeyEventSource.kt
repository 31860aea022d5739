/*
 * Declares a source that can be started, paused and released.
 */
package keyevents

interface KeyEventSource {
    fun start()
    fun pause()
    fun release()
}
