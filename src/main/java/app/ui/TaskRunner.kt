/*
 * A UiRunner that also reports whether it has started and can be started.
 */
package app.ui

import app.clock.UiRunner

interface TaskRunner : UiRunner {

    fun isStarted(): Boolean
    fun start()
    override fun post(cmd: Runnable)
}
