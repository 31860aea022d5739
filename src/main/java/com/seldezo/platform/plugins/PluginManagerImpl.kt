package com.seldezo.platform.plugins

import app.plugins2.PlugIn
import app.plugins2.PlugInHost
import core.LockState
import core.Restrictions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import observers.Observer

/**
 * Registers the app's plug-ins with the plug-in host, starts and refreshes them there, and shows
 * the restrictions that apply to the app.
 */
class PluginManagerImpl(private val host: PlugInHost, restrictions: Restrictions) {
    private val restrictions = RestrictionsView(restrictions)

    fun register(plugin: PlugIn) = host.addPlugIn(plugin)

    /** Starts every registered plug-in; [onStarted] runs once all of them have started. */
    fun start(onStarted: () -> Unit) = host.load(onStarted)

    /** Lets every plug-in update itself. */
    fun refresh() = host.refresh()

    fun getHost(): PlugInHost = host

    fun getRestrictions(): RestrictionsView = restrictions

    /** The restrictions now, and each new set of them as it is set. */
    class RestrictionsView(private val source: Restrictions) {
        private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

        fun current(): Set<LockState> = source.current()

        /** Tells [observer] the current set, then every new one, on the main thread. */
        fun observe(observer: Observer<Set<*>>) {
            scope.launch {
                source.states().collect { observer.onChanged(it) }
            }
        }
    }
}
