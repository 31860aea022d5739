/*
 * Routes each value from a collected flow to one of several unrelated handlers, picked by caseId,
 * with owner, delegate and extra read as different types in each case. Case 0 turns a pair of
 * network users and channel info into a result listing the users missing from the channel. Cases 1
 * and 2 log a purchase outcome and forward an event, and case 3 applies invite UI effects. Case 4
 * rewrites invite links, case 5 drives the SSO screen, and case 11 filters values by registry
 * membership. Any other id may record a throttle expiry and then hands one value to a producer.
 * The caller must pair each caseId with matching argument types, because the fields are only cast
 * when a value arrives.
 */
package app.channelflow

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import com.google.android.material.textfield.TextInputLayout
import com.seldezo.ui.ViewFlipper
import app.account3.Account2
import app.availability.ChannelsInfo
import app.availability.ChannelsInformation
import app.availability.NetworkUsernames
import app.channel.ChatUser
import app.entries.RegistryEntry
import app.holder.ThrottleCheckUseCase
import app.iap.IapManageViewModel
import app.iap3.LimitReached
import app.iap3.ProductCategory
import app.iap3.SubmitAction
import app.iap3.SupportFormSuccess
import app.invite.SetFlag
import app.invite.ShowErrorDialog
import app.invite.ShowShareSheet
import app.invite.UpgradeEffect
import app.invite2.InviteLinkResult
import app.invite2.BriraFenSuccessState
import app.invitelink.InviteLinkArgs
import app.brirafen.fragment.SignInSsoFragment
import app.links.LinkSegment
import app.purchase.PurchaseType
import app.purchase.SessionState
import app.registry.Registry
import app.signin.SignInSsoFragmentState
import app.upgrade.UpgradeViewModel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Flow collector that dispatches each emitted value to one of several handlers, chosen by [caseId].
 */
class ChannelActionCollector(
    val owner: Any?,
    val delegate: Any?,
    val caseId: Int,
    val extra: Any?
) : FlowCollector<Any?> {

    /**
     * Secondary form for case 11: owner is the registry, delegate is the downstream collector and
     * extra is the entry whose membership gates each value.
     */
    constructor(delegate: FlowCollector<*>, owner: Registry, extra: RegistryEntry) : this(owner, delegate, 11, extra)

    /**
     * Every branch casts value and the fields to the types its caseId expects, so a mismatched
     * pairing fails with ClassCastException only once a value is emitted.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (caseId) {
            0 -> {
                val pair = value as Pair<*, *>
                val users = pair.first as ChannelsInformation
                val channels = pair.second as ChannelsInformation
                val useCase = owner as ChannelManagementUseCase
                useCase.logger.info("(ChannelManagementUseCase) Users: $users, Channels: $channels")
                val collector = delegate as FlowCollector<Result<List<ChatUser>>>
                // If either side is not of the expected type, the else branch emits a failure
                // naming the channel held in extra instead of throwing.
                if (users is NetworkUsernames && channels is ChannelsInfo) {
                    // A channel whose users are null counts as empty, so every allowed network
                    // user is reported missing.
                    val names = (channels.channelData.users ?: emptyList())
                    val allowed = ArrayList<String>()
                    for (item in users.usernames) {
                        if (!ChannelManagementUseCase.excludedUsers.contains(item)) allowed.add(item)
                    }
                    // Example: usernames [admin, ann, bob] and channel users [bob] give allowed
                    // [ann, bob], then missing [ann], emitted as one ChatUser.
                    val missing = ArrayList<String>()
                    for (item in allowed) {
                        if (!names.contains(item)) missing.add(item)
                    }
                    val chatUsers = ArrayList<ChatUser>(missing.size)
                    for (item in missing) {
                        chatUsers.add(ChatUser(item))
                    }
                    collector.emit(Result.success(chatUsers))
                } else {
                    val currentChannel = extra as String
                    useCase.logger.info("(ChannelManagementUseCase) Error getting users not in channel $currentChannel")
                    val failure = Exception("Error getting users not in channel " + currentChannel)
                    collector.emit(Result.failure(failure))
                }
            }
            1 -> {
                val it = value as ProductCategory
                val viewModel = owner as IapManageViewModel
                // The event is derived before any logging and is emitted afterwards whatever the
                // category.
                val event = viewModel.billingConfig.toEvent(it, delegate as PurchaseType)
                // The duration is the time elapsed since lastUpdateTime, e.g. now 5000 and last
                // update 3000 give 2000.
                val duration = viewModel.clock.now() - viewModel.lastUpdateTime
                if (it is SupportFormSuccess) {
                    viewModel.logger.submitted(extra as SubmitAction, delegate as PurchaseType, duration, SessionState.SUBMITTED)
                } else {
                    // Categories that are neither SupportFormSuccess nor LimitReached log nothing.
                    val limit = it as? LimitReached
                    if (limit != null) viewModel.logger.limit(limit.value)
                }
                viewModel.eventFlow.emit(event)
            }
            2 -> {
                val it = value as ProductCategory
                val viewModel = owner as UpgradeViewModel
                // Follows the same steps as case 1, but uses the upgrade view model's store,
                // source start time, data source and events flow.
                val event = viewModel.settingsStore.toEvent(it, delegate as PurchaseType)
                val duration = viewModel.clock.now() - viewModel.sourceStartTime
                val success = it is SupportFormSuccess
                val source = viewModel.supportDataSource
                if (success) {
                    source.submitted(extra as SubmitAction, delegate as PurchaseType, duration, SessionState.SUBMITTED)
                } else {
                    val limit = it as? LimitReached
                    if (limit != null) source.limit(limit.value)
                }
                val flow = viewModel.eventsFlow
                flow.emit(event)
            }
            3 -> {
                when (val it = value as UpgradeEffect) {
                    // SetFlag only sets the delegate state to true, while an error message
                    // replaces the string state held in extra.
                    SetFlag -> (delegate as MutableState<Boolean>).value = true
                    is ShowErrorDialog -> {
                        (extra as MutableState<String?>).value = it.message
                    }
                    is ShowShareSheet -> {
                        val intent = Intent().apply {
                            action = Intent.ACTION_SEND
                            putExtra(Intent.EXTRA_TEXT, it.data)
                            type = "text/plain"
                        }
                        // Wrapping the intent in a chooser with no title lets the user pick the
                        // receiving app, and owner must be a Context to launch it.
                        val chooser = Intent.createChooser(intent, null)
                        (owner as Context).startActivity(chooser)
                    }
                }
            }
            4 -> {
                val it = value as InviteLinkResult
                val emitter = owner as MutableSharedFlow<InviteLinkResult>
                if (it is BriraFenSuccessState) {
                    // Only success links are rebuilt, by plain concatenation: link L, segment
                    // value S and suffix X give LSX, and other results pass through untouched.
                    val newLink = it.link + ((delegate as LinkSegment).value as String) + (extra as InviteLinkArgs).suffix
                    val copy = BriraFenSuccessState(newLink)
                    emitter.emit(copy)
                } else {
                    emitter.emit(it)
                }
            }
            5 -> {
                // The SSO view model's step arrives; the fragment acts on the page the step shows.
                val it = (value as signin.SsoState?)?.page
                when (it) {
                    // A null state or page clears the text field and passes -1 to the flipper.
                    null -> {
                        (delegate as TextInputLayout).editText?.setText(null)
                        (extra as ViewFlipper).setDisplayedChild(-1)
                    }
                    SignInSsoFragmentState.SHOW_FIRST -> (extra as ViewFlipper).setDisplayedChild(0)
                    SignInSsoFragmentState.SHOW_SECOND -> (extra as ViewFlipper).setDisplayedChild(1)
                    // PROCEED hands off to the fragment's navigator, and FINISH ends the current
                    // activity only if the navigator returns one.
                    SignInSsoFragmentState.PROCEED -> (owner as SignInSsoFragment).navigator.proceed(true)
                    SignInSsoFragmentState.FINISH -> (owner as SignInSsoFragment).navigator.currentActivity()?.finish()
                }
            }
            11 -> {
                // The cast rejects any non-Boolean value with ClassCastException before the
                // membership check.
                value as Boolean
                // Values are forwarded only while the registry still holds the entry; otherwise
                // they are dropped, not buffered.
                if ((owner as Registry).entries.contains(extra as RegistryEntry)) {
                    (delegate as FlowCollector<Any?>).emit(value)
                }
            }
            else -> {
                // Reached by every caseId other than 0 to 5 and 11.
                val it = value as ProductCategory
                val success = it as? SupportFormSuccess
                // Only a SupportFormSuccess whose status is true stores an expiry, and the write
                // is skipped when the account has no preferences.
                if (success != null && success.status) {
                    val account = owner as Account2
                    // The stored value is the clock's current millis plus 86400000, so 1000
                    // becomes 86401000.
                    account.preferences?.put(
                        "throttle_expiration",
                        (delegate as ThrottleCheckUseCase).clock.currentTimeMillis() + 86400000L
                    )
                }
                val scope = extra as ProducerScope<ProductCategory>
                // The category is sent even when no expiry was stored, and closing right after
                // means the producer delivers one value, while a later trySend on the closed scope
                // fails without throwing.
                scope.trySend(it)
                scope.close(null)
            }
        }
    }
}
