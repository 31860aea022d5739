/*
 * Mirrors the counts of the environment's current network source into four public StateFlows.
 * start stores the environment, replaces the scope that collects its images stream, and then calls
 * refreshAccount. refreshAccount resubscribes only when getNetwork returns a different object. It
 * routes the online, pending, unread and badge count flows through StateForwarder into
 * signalState, batteryState, connectionState and pttState, in that order. stop cancels both
 * scopes.
 */
package queue

import app.chat.filter.BranchingEventHandler
import app.contacts.ContactRepository
import app.jobs.NotificationSource
import app.photo.ImageUtils
import app.plugins2.CountProvider
import app.plugins2.PlugIn
import app.plugins2.PlugInEnvironment
import app.util2.AppHelpers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * PlugIn, который пересылает счётчики текущего источника окружения в собственные StateFlow.
 */
class DeviceSessionManager : NotificationSource, PlugIn, CountProvider {
    /**
     * Carries the pending count, since refreshAccount forwards getPendingCountFlow into
     * batteryState.
     */
    override val countUpdates: Flow<Int> get() = batteryState

    private var environmentSubscription: CoroutineScope? = null
    private var accountSubscription: CoroutineScope? = null
    private var accountSource: ContactRepository? = null

    val signalState: MutableStateFlow<Int> = MutableStateFlow(0)
    val pttState: MutableStateFlow<Int> = MutableStateFlow(0)
    val batteryState: MutableStateFlow<Int> = MutableStateFlow(0)
    val connectionState: MutableStateFlow<Int> = MutableStateFlow(0)

    /**
     * Carries the online count, which StateForwarder slot 0 writes into signalState.
     */
    override val countFlow: StateFlow<Int> get() = signalState

    /**
     * Read from the source on each access rather than from signalState; 0 when no source is set.
     */
    override val count: Int
        get() = accountSource?.getOnlineCount() ?: 0

    private var environment: PlugInEnvironment? = null

    override fun start(environment: PlugInEnvironment, onComplete: () -> Unit) {
        this.environment = environment
        // Cancelling first stops a repeated start from leaving the previous collection running
        // beside the new one.
        environmentSubscription?.cancel()
        environmentSubscription = ImageUtils.createDefaultAppScope()
        environment.images.collect(
            environmentSubscription,
            intArrayOf(142),
            BranchingEventHandler(this, 22),
        )
        refreshAccount()
        onComplete()
    }

    override fun refresh() { accountSource?.clearAll() }

    override fun stop() {
        environmentSubscription?.cancel(); environmentSubscription = null
        accountSubscription?.cancel(); accountSubscription = null
    }

    private fun refreshAccount() {
        val source = environment?.getNetwork()
        // Identity comparison: the same source object keeps the existing subscription untouched.
        if (accountSource === source) return
        accountSubscription?.cancel()
        accountSubscription = null
        accountSource = source
        // With no source, all four states drop to 0 so that no stale counts remain.
        if (source == null) {
            signalState.value = 0
            batteryState.value = 0
            connectionState.value = 0
            pttState.value = 0
            return
        }
        val account = source.getAccount()
        // A missing or unusable account leaves the states at their last values with no collectors
        // attached.
        if (account == null || !account.isUsable()) return
        val scope = ImageUtils.createDefaultAppScope()
        AppHelpers.collectWith(scope, source.getOnlineCountFlow(), StateForwarder(this, 0))
        AppHelpers.collectWith(scope, source.getPendingCountFlow(), StateForwarder(this, 1))
        AppHelpers.collectWith(scope, source.getUnreadCountFlow(), StateForwarder(this, 2))
        AppHelpers.collectWith(scope, source.getBadgeCountFlow(), StateForwarder(this, 3))
        accountSubscription = scope
    }
}
