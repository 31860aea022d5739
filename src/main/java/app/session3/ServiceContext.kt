/*
 * Implements SessionState by passing each query to its collaborators. It returns the online state
 * manager, event bus and logger directly. For the account, sign-in, lifecycle and task-runner
 * providers, it calls get and casts the result each time it needs them. Building an instance also
 * installs a status listener on the online state manager.
 */
package app.session3

import app.account3.AccountManager2
import app.bus.CodeEventSource
import app.inject.Provider
import app.inject.Provider2
import app.lifecycle.AppLifecycleMonitor
import app.session2.SessionState
import app.ui.LogSink
import app.ui.OnlineStateManager
import app.ui.SignInManager
import app.ui.TaskRunner

class ServiceContext(
    private val logger: LogSink,
    private val pttBus: CodeEventSource,
    private val onlineState: OnlineStateManager,
    private val commandRunner: Provider2<*>,
    private val accountsProvider: Provider2<*>,
    private val signInManagerProvider: Provider2<*>,
    private val foregroundActivityTrackerProvider: Provider2<*>,
    private val pttBusProvider: Provider2<*>
) : SessionState {

    /**
     * This assignment replaces any listener already set on the online state manager.
     */
    init {
        onlineState.statusListener = object : app.ui.OnlineStatusListener {
            override fun onOnlineChanged() { isOnline() }
            // Resolves the current account when called, so the count follows account switches. The
            // cast throws ClassCastException if the provider returns another type.
            override fun contactCount(): Int = (accountsProvider.get() as AccountManager2).getCurrent().contactRepository.getCount()
        }
    }

    override fun getConnectionInfo(): OnlineStateManager {
        return onlineState
    }

    /**
     * Returns a new Provider that defers the lookup: commandRunner is read and cast only when get
     * is called on the result.
     */
    override fun getTaskRunner(): Provider<TaskRunner> {
        return Provider { commandRunner.get() as TaskRunner }
    }

    override fun getUserId(): String {
        return (signInManagerProvider.get() as SignInManager).getCurrentUsername()
    }

    /**
     * Reads the current account on every call rather than caching it, so the answer reflects
     * whichever account is selected now.
     */
    override fun isOnline(): Boolean {
        return (accountsProvider.get() as AccountManager2).getCurrent().isOnline
    }

    /**
     * Reports connecting whenever the sign-in manager is busy.
     */
    override fun isConnecting(): Boolean {
        return (signInManagerProvider.get() as SignInManager).isBusy()
    }

    override fun getSettingsStore(): CodeEventSource {
        return pttBus
    }

    override fun getLogger(): LogSink {
        return logger
    }

    override fun isReady(): Boolean {
        return onlineState.isCallPaused
    }

    /**
     * Reports paused whenever the lifecycle monitor says the app is not in the foreground.
     */
    override fun isPaused(): Boolean {
        return !(foregroundActivityTrackerProvider.get() as AppLifecycleMonitor).isForeground()
    }

    override fun isLoggedIn(): Boolean {
        return onlineState.isBackgroundMode
    }

    override fun isMuted(): Boolean {
        return (signInManagerProvider.get() as SignInManager).isTwoFactorPending()
    }

    override fun isRunning(): Boolean {
        return onlineState.isPaused
    }
}
