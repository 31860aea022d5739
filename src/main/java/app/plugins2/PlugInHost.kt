package app.plugins2

import android.view.Menu

/**
 * Combines launcher, count, state, signal, chat-event and intent roles in one host. load reports
 * completion through its callback.
 */
interface PlugInHost : PlugInActivityLauncher, CountProvider, PlugInStateProvider, SignalProvider,
    ChatEventListener, IntentProvider {
    fun initialize()
    fun onCreateMenu(menu: Menu)
    fun onMenuItemSelected(itemId: Int): Boolean
    fun refresh()
    fun <T> findPlugIn(clazz: Class<T>): T?
    fun addPlugIn(plugin: PlugIn)
    fun stop()
    fun load(onComplete: () -> Unit)
}
