/*
 * Wires notification-related listeners. It passes two MessageFilter objects to the ServiceClient's
 * removeRestriction, one wrapping a SwitchAction on this registrar and one wrapping the lifecycle
 * monitor. It then subscribes a BranchingEventHandler to every bus code and resets the dispatch
 * listener on account-related codes. Invoking the registrar as a suspend function does the same.
 */
package app.dispatch3

import app.bus.CodeEventSource
import app.calls2.CallEventListener
import app.chat.filter.BranchingEventHandler
import app.chat.filter.MessageFilter
import app.dispatch2.SwitchAction
import app.inject.Provider2
import app.lifecycle.AppLifecycleMonitor
import app.messages.ServiceClient

internal class NotificationRegistrar(
    val networkEnvironmentProvider: Provider2<*>,
    private val messageEnvironmentProvider: Provider2<*>,
    private val foregroundActivityTracker: AppLifecycleMonitor,
    private val pttBus: CodeEventSource,
    private val dispatch: CallEventListener,
    val notificationsHandler: ChannelNotificationManager,
) : suspend () -> Unit {

    suspend fun registerListeners() {
        var filter = MessageFilter(SwitchAction(this, 29), 1)
        (messageEnvironmentProvider.get() as ServiceClient).removeRestriction(filter)

        var foregroundFilter = MessageFilter(foregroundActivityTracker)
        (messageEnvironmentProvider.get() as ServiceClient).removeRestriction(foregroundFilter)

        var handler = BranchingEventHandler(this, 9)
        pttBus.collectAll(cb = handler)

        // The dispatch channels are the current account's: a changed contact list (7) or another
        // account (22, 23) makes the dispatch plug-in gather them anew.
        pttBus.collectCodes(intArrayOf(7, 22, 23)) { dispatch.reset() }
    }

    /**
     * Same as registerListeners, so the registrar can be passed wherever a suspend () -> Unit is
     * expected.
     */
    override suspend fun invoke() {
        registerListeners()
    }
}
