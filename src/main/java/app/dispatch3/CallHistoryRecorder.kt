/*
 * Turns call lifecycle callbacks into call history entries. Each callback first requires the
 * channel's call state to exist and report active calls, then takes the MessageStore from
 * getHistory, and stops silently if either is missing. The name shown on an entry comes from the
 * call's note when d_2.w yields a value, and otherwise from the ContactNameFormatter. Every entry
 * is keyed by a new UUID from crypto. Some callbacks go through addCallMessage and call
 * markItemRead only when it returns null, while others hand the entry straight to markItemRead.
 */
package app.dispatch3

import app.account3.AccountSupplier
import app.calls2.Call
import app.calls2.CallChannel
import app.calls2.CallStateListener
import app.channel.ChannelUserImpl
import app.channel.FunctionEntry
import app.clock.Clock
import app.history3.MessageStore
import app.history5.BaseEntry
import app.history5.CallHistoryItem
import app.ui.ContactNameFormatter
import app.ui.AppServices
import app.ui.CryptoEngine
import com.seldezo.ui.ServiceFactory2
import io.valnetra.d_2

/**
 * getHistory is read by every callback that passes the call-state check, and crypto by every
 * callback that also finds a store; activeAccount is read only in onCallConnected.
 */
class CallHistoryRecorder(val activeAccount: AccountSupplier, val getHistory: ServiceFactory2, val crypto: CryptoEngine) : CallStateListener {
    override fun onCallStarted(channel: CallChannel, call: Call) {
        val state = channel.getCallState()
        // A null state and a state without active calls are handled alike: nothing is recorded and
        // the store is never looked up.
        if (state == null || !state.hasActiveCalls()) {
            return
        }
        // A null from getHistory ends the callback, but a non-null object that is not a
        // MessageStore makes the cast throw.
        val history = (this.getHistory.get() as MessageStore?) ?: return
        // The note wins; the formatter is asked for the channel's display name only when this
        // yields null.
        var name: String? = d_2.w(call.getNote())?.toString()
        if (name == null) {
            val provider = AppServices.displayNamesProvider
            val cnf = provider.get() as ContactNameFormatter
            name = cnf.getChannelDisplayName(call.getChannelName(), null, false)
        }
        // Starts use the call's own start time rather than Clock.now() and leave the contact
        // empty; the same code 65536 goes to addCallMessage below.
        var entry: CallHistoryItem = CallHistoryItem(65536, channel, call.getChannelName(), name, null, true, call.getId(), call.getStartTime(), this.crypto.generateUuid())
        // addCallMessage receives the entry's storage key, location name and timestamp, and only a
        // null return leads to markItemRead, so a non-null result leaves the entry unmarked.
        if (history.addCallMessage(65536, call.getId(), entry.storageKey, entry.getLocation()?.getName(), true, entry.getTimestamp()) == null) {
            history.markItemRead(entry)
        }
    }

    override fun onCallConnected(channel: CallChannel, call: Call) {
        val state = channel.getCallState()
        if (state == null || !state.hasActiveCalls()) {
            return
        }
        val history = (this.getHistory.get() as MessageStore?) ?: return
        val username = this.activeAccount()?.username
        val displayName = call.getDisplayName()
        // The flag is true when the account username and the call's display name differ when case
        // is ignored, with a null on either side compared as an empty string; for example, "alice"
        // against "ALICE" gives false, and no account against a null name also gives false.
        val missedCall = !((username ?: "").compareTo(displayName ?: "", ignoreCase = true) == 0)
        var name: String? = d_2.w(call.getNote())?.toString()
        if (name == null) {
            val provider = AppServices.displayNamesProvider
            val cnf = provider.get() as ContactNameFormatter
            name = cnf.getChannelDisplayName(call.getChannelName(), null, false)
        }
        // The contact comes from the display name: a null or empty name gives no contact, a name
        // the formatter cannot turn into a non-empty label gives a ChannelUserImpl, and a resolved
        // name gives a FunctionEntry holding both.
        val user = call.getDisplayName()
        val provider = AppServices.displayNamesProvider
        val cnf = provider.get() as ContactNameFormatter
        val userDisplayName = cnf.getChannelDisplayName(user, null, false)
        val contactUser = if (user == null || user.isEmpty()) null else if (userDisplayName == null || userDisplayName.isEmpty()) {
            ChannelUserImpl(user)
        } else {
            FunctionEntry(user, userDisplayName)
        }
        // This entry is stamped with Clock.now() instead of the call's start time and is passed to
        // markItemRead without going through addCallMessage.
        val entry = CallHistoryItem(1048576, channel, call.getChannelName(), name, contactUser, missedCall, call.getId(), Clock.now(), this.crypto.generateUuid())
        history.markItemRead(entry)
    }

    override fun onCallEnded(channel: CallChannel, call: Call) {
        val state = channel.getCallState()
        if (state == null || !state.hasActiveCalls()) {
            return
        }
        val history = (this.getHistory.get() as MessageStore?) ?: return
        var name: String? = d_2.w(call.getNote())?.toString()
        if (name == null) {
            val provider = AppServices.displayNamesProvider
            val cnf = provider.get() as ContactNameFormatter
            name = cnf.getChannelDisplayName(call.getChannelName(), null, false)
        }
        val user = call.getDisplayName()
        val provider = AppServices.displayNamesProvider
        val cnf = provider.get() as ContactNameFormatter
        val userDisplayName = cnf.getChannelDisplayName(user, null, false)
        val contactUser = if (user == null || user.isEmpty()) null else if (userDisplayName == null || userDisplayName.isEmpty()) {
            ChannelUserImpl(user)
        } else {
            FunctionEntry(user, userDisplayName)
        }
        // This uses the same code and start time as onCallStarted, but the flag is false and a
        // contact is attached.
        var entry: BaseEntry = CallHistoryItem(65536, channel, call.getChannelName(), name, contactUser, false, call.getId(), call.getStartTime(), this.crypto.generateUuid())
        // Unlike onCallStarted, the store gets no location name and gets -1 in place of the
        // entry's timestamp.
        if (history.addCallMessage(65536, call.getId(), entry.storageKey, null, false, -1) == null) {
            history.markItemRead(entry)
        }
    }

    override fun onCallMuted(channel: CallChannel, call: Call) {
        val state = channel.getCallState()
        if (state == null || !state.hasActiveCalls()) {
            return
        }
        val history = (this.getHistory.get() as MessageStore?) ?: return
        var name: String? = d_2.w(call.getNote())?.toString()
        if (name == null) {
            val provider = AppServices.displayNamesProvider
            val cnf = provider.get() as ContactNameFormatter
            name = cnf.getChannelDisplayName(call.getChannelName(), null, false)
        }
        // This is recorded with code 131072 at the current time, with no contact and the flag
        // true; onCallRejected builds the same item with the flag false.
        val entry = CallHistoryItem(131072, channel, call.getChannelName(), name, null, true, call.getId(), Clock.now(), this.crypto.generateUuid())
        history.markItemRead(entry)
    }

    override fun onCallHeld(channel: CallChannel, call: Call) {
        val state = channel.getCallState()
        if (state == null || !state.hasActiveCalls()) {
            return
        }
        val history = (this.getHistory.get() as MessageStore?) ?: return
        var name: String? = d_2.w(call.getNote())?.toString()
        if (name == null) {
            val provider = AppServices.displayNamesProvider
            val cnf = provider.get() as ContactNameFormatter
            name = cnf.getChannelDisplayName(call.getChannelName(), null, false)
        }
        var entry: CallHistoryItem = CallHistoryItem(65536, channel, call.getChannelName(), name, null, true, call.getId(), call.getStartTime(), this.crypto.generateUuid())
        // This matches onCallStarted except that the timestamp passed to the store is -1.
        if (history.addCallMessage(65536, call.getId(), entry.storageKey, entry.getLocation()?.getName(), true, -1) == null) {
            history.markItemRead(entry)
        }
        // Each pending transfer adds its own entry after the held-call entry, and a null list adds
        // none.
        call.getPendingTransfers()?.forEach { pt ->
            val user = pt.dispatcher
            val provider = AppServices.displayNamesProvider
            val cnf = provider.get() as ContactNameFormatter
            // A null dispatcher is looked up as an empty string but still yields no contact below.
            val userDisplayName = cnf.getChannelDisplayName(user ?: "", null, false)
            val contactUser = if (user == null || user.isEmpty()) null else if (userDisplayName == null || userDisplayName.isEmpty()) {
                ChannelUserImpl(user)
            } else {
                FunctionEntry(user, userDisplayName)
            }
            // The transfer's own ts is used when present; otherwise the current time is used.
            val entry = CallHistoryItem(2097152, channel, call.getChannelName(), name, contactUser, true, call.getId(), pt.ts ?: Clock.now(), this.crypto.generateUuid())
            // Here the entry's real timestamp reaches addCallMessage, so a Clock.now() fallback is
            // stored as well.
            if (history.addCallMessage(2097152, call.getId(), entry.storageKey, entry.getLocation()?.getName(), true, entry.getTimestamp()) == null) {
                history.markItemRead(entry)
            }
        }
    }

    override fun onCallRejected(channel: CallChannel, call: Call) {
        val state = channel.getCallState()
        if (state == null || !state.hasActiveCalls()) {
            return
        }
        val history = (this.getHistory.get() as MessageStore?) ?: return
        var name: String? = d_2.w(call.getNote())?.toString()
        if (name == null) {
            val provider = AppServices.displayNamesProvider
            val cnf = provider.get() as ContactNameFormatter
            name = cnf.getChannelDisplayName(call.getChannelName(), null, false)
        }
        val entry = CallHistoryItem(131072, channel, call.getChannelName(), name, null, false, call.getId(), Clock.now(), this.crypto.generateUuid())
        history.markItemRead(entry)
    }
}
