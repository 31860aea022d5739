package app.ui

import app.clock.TimeSource
import java.util.HashSet

/**
 * The setters hold this instance's monitor while calling updateOnlineState and throttleStatuses,
 * which take no lock themselves.
 */
class OnlineStateManager(
    val logger: LogSink,
    val time: TimeSource
) : client.ClientStatus {
    var statusListener: OnlineStatusListener? = null
    /** Why the app's process is ending, once the service learns that it was killed; null before. */
    @Volatile var exitReason: core.ExitReason? = null
    private var online: Boolean = false
    private var throttleUntil: Long = 0L
    @JvmField var callActive: Boolean = false
    @JvmField var foregroundVisible: Boolean = false
    var screenLocked: Boolean = false
    private var backgroundMode: Boolean = false
    private var paused: Boolean = false
    @JvmField var idle: Boolean = false
    var networkDown: Boolean = false
    @JvmField var lastStatusTime: Long = 0L
    var lastThrottleTime: Long = 0L
    var lastOnlineCheck: Long = 0L
    var currentWorkflow: ConnectionHandle? = null
    var signInWorkflow: AppLog? = null
    var currentStatus: ReconnectionData? = null
    var explicitStatus: String? = null
    /** The status that the user set explicitly, null when none, as the sign-in analytics report it. */
    val onlineStatus: String? get() = explicitStatus
    /** The network whose customization is being fetched; while set, the connection stays online. */
    var network: String? = null
    /** The call-active flag under the name that setSilentMode's callers read. */
    var status: Boolean
        get() = callActive
        set(value) { callActive = value }
    /** The foreground-visible flag under the name that setSilentMode's callers read. */
    var statusText: Boolean
        get() = foregroundVisible
        set(value) { foregroundVisible = value }
    private val foregroundRequests = HashSet<SignInState>()
    @get:JvmName("pausedState")
    @set:JvmName("pausedStateSet")
    var isPaused: Boolean
        get() = synchronized(this) { paused }
        set(value) {
            synchronized(this) {
                paused = value
                updateOnlineState()
                // Leaving pause clears the throttle window. Entering pause outside background mode
                // starts a window only if none is pending.
                if (!isPaused) {
                    throttleUntil = 0L
                } else if (!isBackgroundMode && throttleUntil == 0L) {
                    throttleStatuses()
                }
            }
        }

    fun removeForegroundRequest(c0: SignInState) {
        synchronized(this) {
            // Only the removal that empties the set can change computeOnline's result, so only
            // that removal triggers a recompute.
            if (foregroundRequests.remove(c0) && foregroundRequests.isEmpty()) {
                logger.info("(STATUS) Explicit foreground state cleared")
                updateOnlineState()
            }
        }
    }

    @get:JvmName("backgroundModeState")
    @set:JvmName("backgroundModeStateSet")
    var isBackgroundMode: Boolean
        get() = synchronized(this) { backgroundMode }
        set(value) {
            synchronized(this) {
                backgroundMode = value
                updateOnlineState()
                if (!isPaused) {
                    throttleUntil = 0L
                } else if (!isBackgroundMode && throttleUntil == 0L) {
                    throttleStatuses()
                }
            }
        }

    @get:JvmName("idleState")
    @set:JvmName("idleStateSet")
    var isIdle: Boolean
        get() = synchronized(this) { idle }
        set(value) {
            synchronized(this) {
                idle = value
                updateOnlineState()
            }
        }

    @get:JvmName("throttledState")
    val isThrottled: Boolean
        get() = synchronized(this) {
            if (isBackgroundMode) return@synchronized true
            val now = time.elapsedRealtime()
            // An expired deadline is reset to zero here, which lets throttleStatuses open a fresh
            // window.
            if (throttleUntil != 0L && throttleUntil <= now) {
                throttleUntil = 0L
                logger.info("(STATUS) Status throttling complete")
            }
            now < throttleUntil
        }

    @get:JvmName("callPausedState")
    val isCallPaused: Boolean
        get() = synchronized(this) { isPaused && !isBackgroundMode && !isIdle }

    /** The call-active flag under the name that the diagnostics report reads. */
    val isInCall: Boolean
        get() = callActive

    /** The silent-mode flag (see [statusText]) under the name that the diagnostics report reads. */
    val isSilent: Boolean
        get() = foregroundVisible

    fun isForeground(): Boolean = foregroundVisible

    fun isForegroundVisible(): Boolean = foregroundVisible

    fun isCallActive(): Boolean = callActive

    fun isPaused(): Boolean = isPaused

    fun setPaused(paused: Boolean) {
        isPaused = paused
    }

    fun setBackgroundMode(background: Boolean) {
        isBackgroundMode = background
    }

    fun setIdle(idle: Boolean) {
        isIdle = idle
    }

    fun isBackgroundMode(): Boolean = isBackgroundMode

    fun isIdle(): Boolean = isIdle

    fun isThrottled(): Boolean = isThrottled

    fun isCallPaused(): Boolean = isCallPaused

    /** The state that the session's network updates need: paused, and neither in the background nor idle. */
    fun isActive(): Boolean = isCallPaused

    /** The quiet flag that a contact set event carries: whether statuses are throttled now. */
    fun value(): Boolean = isThrottled

    fun isInteractive(): Boolean = isInteractive

    /** Whether the connection is to be kept online, as computeOnline last decided. */
    fun isOnline(): Boolean = synchronized(this) { online }

    /** Whether statuses are held back: contact events raised meanwhile are sent quietly. */
    fun isSynced(): Boolean = isThrottled

    fun isStable(): Boolean = isThrottled

    /** Whether the account is signed in; the session sets it when sign-in completes or ends. */
    @Volatile var signedIn: Boolean = false
    /** Whether the server connection is up; the session sets it when the connection opens or drops. */
    @Volatile var connected: Boolean = false

    fun isSignedIn(): Boolean = signedIn

    fun isConnected(): Boolean = connected

    /** Signed in while the server connection is not up yet. */
    fun isConnecting(): Boolean = signedIn && !connected

    /** Signed in and connected, so requests can be sent. */
    fun isReady(): Boolean = signedIn && connected

    /** Records a sign-in step that keeps the connection in the foreground until it is removed. */
    fun setValue(state: SignInState) = addForegroundRequest(state)

    /** A sign-in step is over: the foreground request that it registered is removed. */
    fun setState(state: SignInState) = removeForegroundRequest(state)

    /** A sign-in is aborted once the app's process is ending. */
    fun isAborted(): Boolean = exitReason != null

    fun hasExplicitStatus(): Boolean = synchronized(this) { explicitStatus != null }

    val isNetworkDown: Boolean
        get() = synchronized(this) { networkDown }

    @get:JvmName("interactiveState")
    val isInteractive: Boolean
        get() = !isPaused && !isBackgroundMode && !isIdle

    fun addForegroundRequest(c0: SignInState) {
        synchronized(this) {
            val isEmpty = foregroundRequests.isEmpty()
            foregroundRequests.add(c0)
            // Only the first request can flip the online state, so later additions skip the
            // recompute.
            if (isEmpty) updateOnlineState()
        }
    }

    fun updateOnlineState() {
        val newOnline = computeOnline()
        // The listener is notified only on an actual change.
        if (online == newOnline) return
        online = newOnline
        statusListener?.onOnlineChanged()
    }

    fun computeOnline(): Boolean = !isInteractive || isNetworkDown || hasExplicitStatus() || foregroundRequests.isNotEmpty() || network != null

    fun createStatus(id: String): ReconnectionData {
        return ReconnectionData(
            reconnectionId = id,
            reconnectAttempts = 0,
            reconnectionTimeLoginServer = 0,
            countFailsLoginServer = 0,
            reconnectionTimeSupernode = 0,
            countFailsSupernode = 0,
            supernodePort = 0,
            supernodeConnectionType = "",
        ).apply {
            // The new record replaces currentStatus.
            currentStatus = this
        }
    }

    fun throttleStatuses() {
        time.elapsedRealtime().let { now ->
            if (throttleUntil == 0L || throttleUntil <= now) {
                // 30 ms per contact with a one-second floor. For example, 100 contacts give 3000 ms, while
                // 10 contacts or no listener gives 1000 ms.
                val duration = maxOf((statusListener?.contactCount() ?: 0) * 30L, 1000L)
                logger.info("(STATUS) Throttling statuses for $duration ms")
                throttleUntil = now + duration
            }
        }
    }
}
