package app.session2

import app.bus.CodeEventSource
import app.inject.Provider2
import app.ui.LogSink
import app.ui.OnlineStateManager
import app.ui.TaskRunner

/**
 * Read-only queries on the session's state and its helpers.
 */
interface SessionState {
    fun getConnectionInfo(): OnlineStateManager
    fun getEventLog(): Provider2<TaskRunner>
    fun getMediaPlayer(): LogSink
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
