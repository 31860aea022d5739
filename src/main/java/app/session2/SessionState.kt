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
    /** In the foreground, the opposite of isPaused: alerts are shown only then. */
    fun isActive(): Boolean = !isPaused()
    /** Online with no sign-in under way. */
    fun isEnabled(): Boolean = isOnline() && !isConnecting()
    /** The state member that the session's forwarders name this way. */
    fun isInternal(): Boolean = isRunning()
}
