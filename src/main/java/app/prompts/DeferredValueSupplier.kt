/*
 * Serves several unrelated roles from one class: three untyped slots plus a variant number, set by
 * the secondary constructors. invoke picks the behaviour by variant. Variants 0 and 4 return an
 * eligibility Boolean, variants 2 and 3 return a built Flow, and any other variant runs an action.
 * Each slot is cast at the point of use, so a slot of the wrong type throws ClassCastException on
 * first use.
 */
package app.prompts

import app.account3.AccountManager2
import app.bus.CodeEventSource
import app.compose.FlowDelegate
import app.compose.SharedStateHolder
import app.compose.SwitchLambda
import app.contacts.ChannelNavigator
import app.dispatch2.EntryStatus
import app.dispatch2.FirebaseFlags
import app.flow.CombinedFlow
import app.flow.Flow
import app.flow.FlowFactory
import app.flow.FlowOperator
import app.flow.OnStartFlow
import app.history3.EmitFalseLambda
import app.history3.FlowTransform
import app.history3.ItemCollector
import app.history3.ScanDevicesLambda
import app.history3.SendState
import app.messages.VoiceController
import app.plugins.EmitLambda
import app.ui.SignInManager
import app.upgrade.ActionLambda
import bluetooth.discovery.EnabledState
import bluetooth.discovery.UnPairedDevice
import app.function.Callback

class DeferredValueSupplier(
    val first: Any?,
    val second: Any?,
    val variant: Int,
    val third: Any?
) : Callback<Any?>, status.NetworkState {

    /** Whether the link-invite (BriraFen) prompt is due: variant 4's check. */
    override fun isActive(): Boolean = isEligible()

    // Each secondary constructor selects its variant
    constructor(entryStatus: EntryStatus, accounts: AccountManager2, signInManager: SignInManager) :
            this(entryStatus, accounts, 0, signInManager)
    /**
     * The flags go in the first slot, which the variant-4 branch of isEligible casts to
     * FirebaseFlags.
     */
    constructor(accounts: AccountManager2, briraFenConfig: FirebaseFlags, signInManager: SignInManager) :
            this(briraFenConfig, accounts, 4, signInManager)
    /**
     * This fills the slots that buildState reads: VoiceController in second and ChannelNavigator
     * in third.
     */
    constructor(pttBus: CodeEventSource, messageManager: VoiceController, contactSelector: ChannelNavigator) :
            this(pttBus, messageManager, 3, contactSelector)
    constructor(pttBus: CodeEventSource, contactSelector: ChannelNavigator, selection: SwitchLambda) :
            this(pttBus, contactSelector, 2, selection)
    /**
     * Variant 0 is the console check. Every other variant goes to the link-invite branch, whose
     * casts match only variant 4's slots.
     */
    fun isEligible(): Boolean = when (variant) {
        0 -> {
            val account = (second as AccountManager2).getCurrent()
            val input = first as EntryStatus
            val signIn = third as SignInManager
            // && short-circuits, so getCurrent has already run, but the console checks run only
            // when the status is remote and sign-in is connected.
            input.isRemote() && signIn.isConnectedToService() &&
                    account.hasConsole() && account.canUseConsole()
        }
        else -> {
            val account = (second as AccountManager2).getCurrent()
            // An unmanaged account returns false before the first slot is cast.
            if (!account.isManaged()) {
                false
            } else {
                val flags = first as FirebaseFlags
                val signIn = third as SignInManager
                flags.isLinkInvitesOnboardingEnabled &&
                        account.isTeamAccount() &&
                        account.isAdmin() &&
                        signIn.isConnectedToService()
            }
        }
    }

    /** The same as buildFlow, for the view models that take the flow from this supplier. */
    fun createFlow(): Flow<*> = buildFlow()

    /**
     * Variant 2 combines the filtered code events with the selection state, which starts at 0, and
     * with ScanDevicesLambda. It then adds a start emission and an error handler. Every other
     * variant builds a simpler code-driven flow instead.
     */
    fun buildFlow(): Flow<*> = when (variant) {
        2 -> {
            val codeFilter = (first as CodeEventSource)
                .codeFlow(186, 180, 187, 147, 181)
            val stateFlow = ((third as SwitchLambda).target as SharedStateHolder).flow
            val selected = FlowDelegate(stateFlow, 0)
            val sendState = ScanDevicesLambda(this, null, 0)
            // The combined operator is wrapped before the start and catch stages, so errors from
            // any of the three sources reach the EmitLambda handler.
            val combined = CombinedFlow(FlowOperator(codeFilter, selected, sendState), 3)
            FlowFactory.catchErrors(OnStartFlow(combined, EmitFalseLambda(2, null)), EmitLambda(3, 4, null))
        }
        else -> {
            val baseFlow = (first as CodeEventSource).codeFlow(25, 186)
            // This passes itself as the transform's context, so the mapping can read this
            // supplier's slots.
            val mapped = FlowTransform(0, baseFlow, this)
            val combined = CombinedFlow(mapped, 3)
            ItemCollector(this, null).let { collectorFn ->
                OnStartFlow(combined, collectorFn)
            }
        }
    }

    /**
     * Variants 0 and 4 return a Boolean, 2 and 3 a Flow, and 6 Unit after running the action.
     */
    override fun invoke(): Any? = when (variant) {
        0 -> isEligible()
        2 -> buildFlow()
        3 -> buildFlow()
        4 -> isEligible()
        // Variant 6 runs the action with the devices that are listed now.
        else -> {
            // This takes the last paired device, or null when the list is empty. toList copies the
            // list before it is read.
            val options = (third as EnabledState).pairedDeviceState.devices.toList().lastOrNull()
            (first as ActionLambda).invoke(second as UnPairedDevice, options)
            // Unit is returned so that every branch of invoke yields a value of type Any?.
            Unit
        }
    }

    companion object {
        @JvmStatic
        fun buildState(supplier: DeferredValueSupplier): SendState {
            val channel = (supplier.third as ChannelNavigator).selectionState
            val voiceMgr = supplier.second as VoiceController
            val active = voiceMgr.outgoingMessage()
            val waiting = voiceMgr.getCurrentSessionOrNull()

            return when {
                active != null && !active.isEncrypted() -> if (active.isConnecting()) SendState.CONNECTING else SendState.SENDING
                waiting != null && waiting.getOwner() == channel.getOwnerContact() && waiting.isImage() -> SendState.RECEIVING
                else -> SendState.IDLE
            }
        }
    }
}
