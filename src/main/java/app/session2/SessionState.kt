package app.session2

import app.bus.CodeEventSource
import app.inject.Provider
import app.ui.LogSink
import app.ui.OnlineStateManager
import app.ui.TaskRunner

/**
 * Read-only queries on the session's state and its helpers.
 */
interface SessionState {
    fun getConnectionInfo(): OnlineStateManager
    /** The runner that the session's commands are posted to. */
    fun getTaskRunner(): Provider<TaskRunner>
    fun getLogger(): LogSink
    /** The session's log, under the name that some message handlers use. */
    fun getMediaPlayer(): LogSink = getLogger()
    fun getSettingsStore(): CodeEventSource
    fun getUserId(): String

    fun isConnecting(): Boolean
    fun isLoggedIn(): Boolean
    fun isMuted(): Boolean
    fun isOnline(): Boolean
    fun isPaused(): Boolean
    fun isReady(): Boolean
    fun isRunning(): Boolean
}
