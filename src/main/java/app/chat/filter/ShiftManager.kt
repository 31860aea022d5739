/*
 * Validates, starts, pauses and ends shifts for the current account, and reports each state change
 * to one result callback. startShift checks the name and target rules, holds the shift as pending
 * and updates the profile; while an end is in progress it defers that update through
 * ProfileUpdateDelay. endShift runs history, recents and profile clean-up side by side against one
 * DialogRequest, and finishShift completes the end only once all of that request's flags are set.
 * Shift start and end times live in the current account's settings under shift_start and
 * shift_end. notifyState delivers states and skips repeats, and its finish mode clears the
 * callback, the state and the pending shift.
 */
package app.chat.filter

import app.account.DispatchRunnable
import app.account.TaskRunnable
import app.account.UserProfile
import app.account3.AccountManager2
import app.analytics.AnalyticsMethod
import app.analytics.KeyedAnalyticsSink
import app.analytics.MutableEvent
import app.analytics.WrappedEvent
import app.bus.CodeEventSource
import app.clock.Clock
import app.clock.UiRunner
import app.contacts.Contact
import app.core2.DynamicLinkListener
import app.coroutines.CoroutineLauncher
import kotlinx.coroutines.CoroutineScope
import app.di.BindingProvider
import app.dispatch2.ConfigEntry
import app.dispatch2.ConfigStore
import app.emergency.EmergencyHandler
import app.emergency.ShiftEventKind
import app.flow.FlowFactory
import app.functions.Callback1
import app.history.HistoryStore
import app.history3.MessageStore
import app.listener2.StatusListener
import app.messages.ServiceClient
import network2.NetworkSessionFactory
import app.profile2.ProfileUpdater
import app.session2.RequestFactory
import app.shifts2.ErrorState
import app.shifts2.IdleState
import app.shifts2.NamedImage
import app.shifts2.ShiftService
import app.shifts2.ShiftState
import app.ui.AccountContext
import app.ui.InactiveCheck
import app.ui.PlaybackBridge
import app.ui.SignInManager
import com.seldezo.client.recents.RecentItem
import com.seldezo.ui.ActionInvoker2
import com.seldezo.ui.ProfileTask
import com.seldezo.ui.ServiceFactory2
import java.util.regex.Pattern

class ShiftManager(
    private val config: ConfigStore,
    val accounts: AccountManager2,
    private val emergency: EmergencyHandler,
    private val signInManager: SignInManager,
    private val uiRunner: UiRunner,
    private val powerManager: PlaybackBridge,
    private val signInWorkflowFactoryProvider: ServiceFactory2,
    private val storage: StatusListener,
    private val pttBus: CodeEventSource,
    private val recents: HistoryStore,
    private val adhocs: BindingProvider<*>,
    private val historyProvider: ServiceFactory2,
    val profileUpdater: ProfileUpdater,
    private val analyticsProvider: ServiceFactory2,
    private val alarms: NetworkSessionFactory,
    messageEnvironment: ServiceClient,
    private val scope: CoroutineScope
) : ShiftService {
    /**
     * True from the start of endShift until finishShift finds every part done; while it is true,
     * startShift defers the profile update.
     */
    internal val shiftActive = FlowFactory.create(false)

    /**
     * Last state handed to resultCallback; an equal state is not sent again, and tryStartShift
     * returns this value.
     */
    private var currentState: ShiftState? = null
    var resultCallback: Callback1? = null

    var pendingShift: NamedImage? = null
    /**
     * Set by requestShiftStatus, replaced with the emergency-call status by cancelShift and
     * cleared by pauseShift; read through isEnabled.
     */
    private var starting = false

    init {
        pttBus.collectAll(scope, BranchingEventHandler(this, 1))
        messageEnvironment.removeRestriction(MessageFilter(this, 0))
    }

    private fun setState(state: ShiftState, postToUi: Boolean = false) {
        notifyState(state, postToUi, true)
    }

    override fun updateContact(
        contact: Contact,
        lastKnownDisplayName: String
    ) {
        var messageId = ""
        // With no message store or no messages for the contact, messageId stays at its empty start
        // value.
        val history = historyProvider.get() as MessageStore?
        val lastMessage = history?.getContactMessages(contact)?.lastOrNull()
        if (lastMessage != null) {
            messageId = lastMessage.id ?: ""
        }
        val recentStore = recents
        // The lookup's second argument is true only for contact types 1 and 3; when no recent
        // entry matches, nothing is inserted.
        val latest = recentStore.findByName(contact.name, contact.type == 1 || contact.type == 3)
        if (latest == null) {
            return
        }
        val time = latest.time
        // The new entry copies the latest entry's time into both time and displayTime. Only the
        // modified time is taken from the clock.
        val item = RecentItem(32768, contact.getId(), time, true, null, contact.type, contact.name, lastKnownDisplayName, messageId)
        item.flags = 0
        item.displayTime = time
        item.setModified(Clock.nowMillis())
        item.contact = contact
        recentStore.insert(item)
    }

    override fun isStarted(): Boolean {
        return emergency.hasActiveEmergency
    }

    override fun isPaused(): Boolean {
        // Paused means on shift, with a recorded start and a recorded end earlier than it:
        // shift_start 1000 and shift_end -1 gives true, but after reset sets shift_end to 1001 it
        // gives false.
        if (!(observeOnShift().value as Boolean)) {
            return false
        }
        val start = getShiftDuration()
        return start != -1L && getElapsedTime() < start
    }

    override fun canUseName(name: CharSequence): Boolean {
        if (name.length > 0) {
            if (config.requireFullName().value as Boolean) {
                // Needs two runs of non-space characters split by whitespace: "Ann Lee" passes,
                // "Ann" fails.
                return Pattern.compile("\\S+\\s+\\S+").matcher(name).find()
            }
            return true
        }
        return false
    }

    override fun startShift(shift: NamedImage, onResult: Callback1) {
        resultCallback = onResult
        val name = shift.displayName
        // The checks run in order and stop at the first failure; each failure reports an error
        // state with finish set, which clears the callback just stored.
        if (name.length == 0) {
            setState(ErrorState(28))
            return
        }
        val settings = config
        if (settings.requireFullName().value as Boolean) {
            if (!Pattern.compile("\\S+\\s+\\S+").matcher(name).find()) {
                setState(ErrorState(44))
                return
            }
        }
        // An empty target fails only when requireTarget and blockEmptyShifts are both on and the
        // shift has neither an image nor a thumbnail.
        if ((settings.requireTarget().value as Boolean) && shift.image == null && shift.thumbnail == null && (settings.blockEmptyShifts().value as Boolean)) {
            setState(ErrorState(46))
            return
        }
        pendingShift = shift
        // READY is reported without finishing, so the callback stays set for later states.
        notifyState(IdleState.READY)
        // With no end in progress the profile is updated at once; otherwise ProfileUpdateDelay
        // waits up to 20 seconds on ShiftEndWait and then updates it.
        if (!(shiftActive.value as Boolean)) {
            updateProfile()
            return
        }
        CoroutineLauncher.launch(scope, null, null, { ProfileUpdateDelay(this@ShiftManager).run() }, 3)
    }

    override fun cancelShift() {
        // During an emergency call nothing is reported and the callback stays set; otherwise the
        // error is posted to the UI thread and the flow finishes.
        starting = emergency.isOnEmergencyCall()
        if (!starting) {
            setState(ErrorState(45), true)
        }
    }

    override fun getShiftDuration(): Long {
        return accounts.getCurrent().settings.getLong("shift_start", -1L)
    }

    override fun requestShiftStatus(onResult: Callback1) {
        // Marks a start as under way and leaves the outcome to the emergency handler, which
        // receives the shift-start event.
        starting = true
        resultCallback = onResult
        emergency.onEmergencyButtonDown(ShiftEventKind.SHIFT_START)
    }

    override fun pauseShift() {
        val signIn = signInManager
        // An offline sign-in is logged out and a registering one has its session cleared; after
        // that, the pending shift is dropped and IDLE is reported as the final state.
        if (signIn.isOffline()) {
            signIn.logout("shift")
        } else if (signIn.isRegistering()) {
            signIn.clearSession()
        }
        pendingShift = null
        starting = false
        setState(IdleState.IDLE)
    }

    override fun getElapsedTime(): Long {
        return accounts.getCurrent().settings.getLong("shift_end", -1L)
    }

    override fun endShift(analyticsMethod: AnalyticsMethod, onResult: Callback1?) {
        resultCallback = onResult
        // Set before any clean-up starts, so a startShift that arrives meanwhile defers its
        // profile update.
        shiftActive.value = true
        val current = accounts.getCurrent()
        val history = historyProvider
        val noHistory = history.get() == null
        val request = DialogRequest()
        request.recentsCleared = false
        request.profileCleared = false
        // With no message store no history deletion runs, so that part counts as done from the
        // start.
        request.historyCleared = noHistory
        request.settingsCleared = false
        request.failed = false

        (history.get() as MessageStore?)?.deleteMessages(-1, false, DispatchRunnable(request, this, 14, analyticsMethod))

        // Recents clearing runs on the power manager's runner, apart from the history deletion and
        // the profile update; all three share the same request.
        val runner = powerManager.getRunner()
        runner.post(
            TaskRunnable(
                recents,
                request,
                this,
                analyticsMethod,
                12
            )
        )

        // The profile update sends a clone of the current profile with its user name set empty,
        // and ProfileTask handles the result with the same request.
        val copy = current.profile.clone()
        val userProfile = (copy as UserProfile).also { it.setUserName("") }
        val task = ProfileTask(current, userProfile, request, this, analyticsMethod, 4)
        val listener = DynamicLinkListener(task)
        profileUpdater.update(userProfile, null, null, true, listener)
    }

    override fun reset() {
        val start = getShiftDuration()
        // Only a positive start is moved, and the end is set just past it, so isPaused then
        // returns false: a start of 5000 gives an end of 5001.
        if (start > 0) {
            accounts.getCurrent().settings.setLong("shift_end", start + 1)
        }
    }

    override fun observeActive(): ConfigEntry<Boolean> {
        return config.requireTarget()
    }

    override fun observeOnShift(): ConfigEntry<Boolean> {
        return accounts.getCurrent().enabledFlag
    }

    override fun clearShift() {
        emergency.isCountingDown
    }

    /** Whether a shift start that asked for the emergency check is under way. */
    fun isEnabled(): Boolean = starting

    /** Goes on with the shift that waits, telling callback of each new state. */
    fun startShift(callback: app.callbacks.Callback1<Any, Any>) {
        val shift = pendingShift ?: return
        startShift(shift, object : Callback1 {
            override fun invoke(state: Any?): Any? = state?.let { callback.invoke(it) }
        })
    }

    override fun tryStartShift(onResult: Callback1): ShiftState? {
        // Without a current state, the callback is left as it was and null is returned.
        val state = currentState ?: return null
        resultCallback = onResult
        return state
    }

    fun notifyState(state: ShiftState, postToUi: Boolean = false, finish: Boolean = false) {
        // Posting runs this again on the UI thread with the same state and finish values.
        if (postToUi) {
            uiRunner.post(androidx.work.impl.a_2(this, state, finish, 3))
            return
        }
        // The callback sees the new state before currentState records it; an equal state is
        // neither sent nor stored again.
        if (currentState != state) {
            resultCallback?.invoke(state)
            currentState = state
        }
        // Finishing after the notification lets the final state reach the callback before the
        // callback, the state and the pending shift are cleared.
        if (finish) {
            resultCallback = null
            currentState = null
            pendingShift = null
        }
    }

    fun finishShift(request: DialogRequest, analyticsMethod: AnalyticsMethod) {
        // Each clean-up part calls this; only the call that finds all four flags set records the
        // end, and earlier calls do nothing.
        if (request.recentsCleared && request.profileCleared && request.historyCleared && request.settingsCleared) {
            val now = Clock.nowMillis()
            accounts.getCurrent().settings.setLong("shift_end", now)
            // A failure is still recorded as an end: the error is posted to the UI thread, and the
            // flag reset, the analytics event and the sign-in workflow follow.
            if (request.failed) {
                setState(ErrorState(6), true)
            }
            shiftActive.value = false
            val analytics = analyticsProvider.get() as KeyedAnalyticsSink
            val event = MutableEvent("shift_ended", 0)
            event.addProperty2("method", analyticsMethod.value)
            analytics.sendEvent(WrappedEvent(event, 1))
            val reason = InactiveCheck.INSTANCE
            signInManager.startWorkflow(null, reason)
        }
    }

    /** The history part of an end is done; the end finishes once all parts are. */
    fun checkPrerequisites(request: DialogRequest, analyticsMethod: AnalyticsMethod) = finishShift(request, analyticsMethod)

    /** Makes the subscribe command that a shift end runs once the profile is cleared. */
    val backgroundScreenScanWorker: NetworkSessionFactory
        get() = alarms

    fun updateProfile() {
        val current = accounts.getCurrent()
        val factory = signInWorkflowFactoryProvider.get() as RequestFactory
        // The handle names this same method and goes into the account context that is passed to
        // the request factory.
        val onUpdate = ActionInvoker2(0, this, ShiftManager::class.java, "updateProfile", "updateProfile()V", 0, 13)
        val accountContext = AccountContext(onUpdate, current)
        val workflow = factory.createRequest(accountContext)
        signInManager.startAccountWorkflow(current, null, workflow)
    }
}
