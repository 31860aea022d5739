package app.compose

import app.account3.AccountManager2
import app.adminconsole.AdminConsoleStates
import app.contacts.ChannelNavigator
import app.contacts.ContactRepository
import app.di.InstanceProvider
import app.messages.MessageManager
import app.messages.VoiceController
import app.network.NetworkUsersAmountLoader
import app.plans.PlanType
import app.subscription.PlanTierConfig

// Shared lambda body; `kind` selects which captured computation runs on `target`.
open class SwitchLambda(@JvmField val target: Any, @JvmField val kind: Int) : nh.a_2<Any?>, app.timing.DurationSource {

    /**
     * As the history's duration source (see DurationTicker): how long a voice message that is
     * still live has run, its stored duration or the time since it started, whichever is longer;
     * null once it is no longer live.
     */
    override fun next(message: app.history3.MessageItem): Long? =
        if (message.isInProgress()) maxOf(message.duration.toLong(), System.currentTimeMillis() - message.time) else null

    fun tierOrder(): List<PlanType> =
        if ((target as PlanTierConfig).isCoreFirst()) listOf(PlanType.CORE, PlanType.PLUS) else listOf(PlanType.PLUS, PlanType.CORE)

    /** The current account's contacts. */
    fun fetchCurrent(): ContactRepository =
        (target as AccountManager2).getCurrent().getContacts()

    /**
     * Each kind casts target to a different type, so target and kind must be paired as the
     * constructors below pair them, or the cast throws ClassCastException.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val state = (target as StateRepository).state
            StateLambda(state, 0)
        }
        1 -> tierOrder()
        6 -> fetchCurrent()
        13 -> {
            // The provider may yield null; refresh is then skipped and the result is still Unit.
            val manager = (target as InstanceProvider<*>).get() as MessageManager?
            manager?.refresh()
            Unit
        }
        14 -> {
            (target as ChannelNavigator).clearSelection()
            Unit
        }
        16 -> (target as NetworkUsersAmountLoader).getCountFlow()
        24 -> (target as AdminConsoleStates).observeState()
        // The selection that the history's prompt state follows: the shared holder's value now.
        29 -> (target as SharedStateHolder).flow.value
        // The other kinds are library internals, kept apart in SwitchLambdaInternals.
        else -> throw IllegalArgumentException("No lambda of kind $kind")
    }

    /**
     * Each secondary constructor fixes the kind for its target type, keeping the casts in invoke
     * valid.
     */
    constructor(contactSelector: ChannelNavigator) : this(contactSelector, 14)

    constructor(accounts: AccountManager2) : this(accounts, 6)

    constructor(repository: StateRepository) : this(repository, 0)

    constructor(subscriptionTiersConfig: PlanTierConfig) : this(subscriptionTiersConfig, 1)

    constructor(messageManagerProvider: InstanceProvider<*>) : this(messageManagerProvider, 13)

    constructor(repository: AdminConsoleStates) : this(repository, 24)

    constructor(selection: SharedStateHolder) : this(selection, 29)

    /** The history's duration source (next) over the voice controller; it has no invoke of its own. */
    constructor(voiceController: VoiceController) : this(voiceController, 30)
}
