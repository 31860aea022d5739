/*
 * Maps each incoming Message2 to a FilterResult, picking one of three branches by ruleSet and
 * casting priorityResolver to the type that branch needs: ShiftManager for 0, SwitchAction for 1,
 * AppLifecycleMonitor for any other value. If ruleSet and the resolver's type do not match, the
 * cast throws ClassCastException. Branch 0 can only block, branch 1 can only mute voice messages,
 * and the last branch can only skip the notification. Every other path returns ALLOWED.
 */
package app.chat.filter

import app.contacts.ContactRepository
import app.calls2.CallChannel
import app.dispatch2.SwitchAction
import app.emergency2.LambdaDispatcher
import app.lifecycle.AppLifecycleMonitor
import app.messages.Message2
import app.messages.VoiceInMessage
import app.ui.MatchFilter
import messaging.FilterResult
import messaging.MessageHandlerFactory

/**
 * Decides how an incoming message is handled.
 * [ruleSet] selects the variant (0, 1 or 2) and [priorityResolver] holds the dependency that variant uses.
 */
class MessageFilter(@JvmField val priorityResolver: Any, @JvmField val ruleSet: Int) : MessageHandlerFactory {
    
    override fun createHandler(payload: Message2): FilterResult {
        when(ruleSet) {
            0 -> {
                val shiftManager = priorityResolver as ShiftManager
                // Off shift, every message passes, whatever the pause state.
                if (!shiftManager.observeOnShift().value) {
                    return FilterResult.ALLOWED
                }
                // While paused, block messages whose timestamp is below the shift threshold
                if (shiftManager.isPaused() && payload.getTimestamp() < shiftManager.getShiftDuration()) {
                    return FilterResult.BLOCKED
                }
                return FilterResult.ALLOWED
            }
            1 -> {
                // Non-voice messages, and contacts whose type is 0, pass without any lookups.
                if (payload !is VoiceInMessage || payload.getContact().type == 0) {
                    return FilterResult.ALLOWED
                }

                // An initialized contact whose message has sequence -1 passes before the resolver
                // is cast or invoked.
                val senderKnown = payload.getContact().isInitialized && payload.getSequence() == -1L
                if (senderKnown) {
                    return FilterResult.ALLOWED
                }

                val dispatcher = priorityResolver as SwitchAction
                // When dispatcher() yields null, myId is null and the match lambdas below receive
                // that null.
                val myId = (dispatcher() as ContactRepository?)?.getUsername()
                val hasActiveCall = (payload.getContact() as? CallChannel)
                    ?.getCallState()
                    ?.findCall { LambdaDispatcher(12, payload, myId).invoke(it) as Boolean } != null

                if (hasActiveCall) {
                    return FilterResult.ALLOWED
                }

                // Mute when the call list of any contact matches the current username
                val activeCall = (dispatcher() as ContactRepository?)?.searchContacts(".*", false)?.any {
                    (it as? CallChannel)?.getCallState()?.findCall {
                        MatchFilter(myId, 2).invoke(it) as Boolean
                    } != null
                }

                // When no repository is returned, activeCall is null, and null == true is false,
                // so the message is allowed.
                if (activeCall == true) {
                    return FilterResult.MUTED
                }
                return FilterResult.ALLOWED
            }
            else -> {
                val callList = (payload.getContact() as? CallChannel)?.getCallState()
                // A sequence of -1 skips this check, as does a contact with no call state.
                if (callList != null && callList.hasActiveCalls() && payload.getSequence() != -1L) {
                    val tracker = priorityResolver as AppLifecycleMonitor
                    if (tracker.isForeground()) {
                        return FilterResult.ALLOWED
                    }
                    // In the background such messages still arrive, but without a notification.
                    return FilterResult.SKIP_NOTIFICATION
                }
                return FilterResult.ALLOWED
            }
        }
    }

    // Variant 2, backed by the foreground activity tracker
    constructor(foregroundActivityTracker: AppLifecycleMonitor) : this(foregroundActivityTracker, 2)
}
