package app.newconversations

import android.app.Activity
import app.chat.ChatItem
import app.dispatch2.ConfigEntry
import events.EventCallback
import app.dispatch.callhistory.CallableThunk
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import observers.FlagObserver
import app.photo.ImageUtils
import app.plugins2.PlugInEnvironment
import app.plugins2.PlugInView

/**
 * Plug-in that shows the invite coworkers button.
 * @param environment Current environment.
 * @param invite Invite co-workers callback.
 */
class InviteCoworkersPlugin(
    /**
     * Current environment.
     */
    private val environment: PlugInEnvironment,

    /**
     * Invite callback.
     */
    private val invite: CallableThunk
) : PlugInView, FlagObserver.Owner, EventCallback.Owner {

    /** With the invite callback as a plain call. */
    constructor(environment: PlugInEnvironment, invite: () -> Unit) : this(environment, CallableThunk(invite, 0))

    /**
     * Coroutine scope.
     */
    private val scope: CoroutineScope = ImageUtils.createDefaultAppScope()

    /**
     * Observed configuration flag, or null.
     */
    private var enablingFlag: ConfigEntry<Boolean>?

    /**
     * Configuration flag observer.
     */
    private var enablingObserver: FlagObserver?

    /**
     * Whether the button is visible.
     */
    private val visible: MutableStateFlow<Boolean>

    /**
     * The flag and observer must be assigned before canShowNotification runs, because it reads
     * enablingFlag. visible is set last.
     */
    init {
        val flag = environment.callManager.getAllowUsersToInviteCoworkers()
        val observer = FlagObserver(this, 9)
        flag.addObserver(observer)
        enablingObserver = observer
        enablingFlag = flag
        environment.images.collect(scope, intArrayOf(0, 1, 2, 21, 22, 23, 72, 7), EventCallback(this, 24))
        // Initial visibility, read from the environment at construction.
        visible = MutableStateFlow(canShowNotification())
    }

    /**
     * Current text to display on the invite coworkers button.
     */
    override val text: String
        get() = environment.languageManager.getString("invite_coworkers_button")

    /**
     * Handles the invite coworkers button press.
     */
    override fun attach(activity: Activity) {
        // Logged before the callback, so the press is recorded even if invite throws.
        environment.security.info("(INVITE) Add users button pressed - show invite coworkers")
        invite.invoke()
    }

    /** Whether the button is visible, as a flow and as its current value. */
    override val runningFlow: Flow<Boolean?>
        get() = visible

    override val isRunning: Boolean
        get() = visible.value

    /** The button is never highlighted. */
    override val isReady: Boolean
        get() = false

    /** A change of the enabling flag, or of what the subscribed events tell, shows or hides the button. */
    override fun onFlagChanged(kind: Int, entry: ConfigEntry<*>) {
        visible.value = canShowNotification()
    }

    override fun onEvent(kind: Int, event: ChatItem) {
        visible.value = canShowNotification()
    }

    /** The button is always enabled. */
    override val isConnected: Boolean
        get() = true

    /** The tab shows the button while it is visible. */
    override fun hasFab(): Boolean = isRunning

    /**
     * Checks whether the invite button can be shown.
     */
    private fun canShowNotification(): Boolean {
        val e = environment
        if (!e.isLoggedIn) {
            return false
        }
        if (!e.getLogger().canInviteUsers()) {
            return false
        }
        // Admins see the button whatever the account type or flag.
        if (e.isAdmin()) {
            return true
        }
        // Other users need a team account with the flag on. After stop the flag is null, so this
        // branch returns false.
        if (e.database.getCurrent().isWorkAccount()) {
            val flag = enablingFlag
            if (flag != null && flag.value) {
                return true
            }
        }
        return false
    }

    /**
     * Detaches the observer before dropping the references. Cancelling the scope ends the images
     * subscription. The plug-in is not meant to be restarted.
     */
    override fun stop() {
        val o = enablingObserver
        if (o != null) {
            enablingFlag?.removeObserver(o)
        }
        enablingFlag = null
        enablingObserver = null
        scope.cancel(null)
    }
}
