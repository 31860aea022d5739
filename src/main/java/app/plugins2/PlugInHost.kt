package app.plugins2

import android.view.Menu
import core.SessionState
import kotlinx.coroutines.flow.StateFlow

/**
 * Combines launcher, count, state, signal, chat-event and intent roles in one host. load reports
 * completion through its callback.
 */
interface PlugInHost : PlugInActivityLauncher, CountProvider, PlugInStateProvider, SignalProvider,
    ChatEventListener, IntentProvider, lock.LockStateManager {
    fun initialize()
    fun onCreateMenu(menu: Menu)
    fun onMenuItemSelected(itemId: Int): Boolean
    fun refresh()
    fun <T> findPlugIn(clazz: Class<T>): T?
    fun addPlugIn(plugin: PlugIn)
    fun stop()
    fun load(onComplete: () -> Unit)

    /** The lock states that the plug-ins put the app in now, and each new set of them. */
    fun getStates(): StateFlow<Set<SessionState>>

    /** The lock states that restrict the app now, as getStates. */
    fun restrictions(): StateFlow<Set<SessionState>> = getStates()

    /** The lock states, as the service reads them (see lock.LockStateManager). */
    override fun lockStates(): StateFlow<Set<SessionState>> = getStates()

    /** The feature switches that are on for the app now, by name (see app.config.Features). */
    fun getFlags(): Collection<String>? = app.config.Features.current.names()

    /** The account features that the plug-ins switch on now (see AccountFlags), and each new set of them. */
    val features: StateFlow<Set<app.ui.AccountFlags>>
}
