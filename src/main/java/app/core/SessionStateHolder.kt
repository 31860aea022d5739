/*
 * One class plays many unrelated parts, chosen by the role number that each constructor sets. It
 * can be a contact selection (7), a Room access object for exported configuration values (3), a
 * serial queue of BLE GATT operations (0), a store that writes voice messages into history and
 * recents (4), display name builders for messages (14) and history rows (21), a take-call dispatch
 * request (19), or a packet source for wave-form decoding (17). The untyped slots primary, owner,
 * store and extra hold different objects in each role, and each method casts them to what its own
 * role put there. A method called on a holder of another role therefore reads the wrong object or
 * throws ClassCastException. storeVoiceMessage builds a role-22 holder to carry decoded audio back
 * to itself, and select and the GATT queue bookkeeping take the holder's lock.
 */
package app.core

import app.account3.Account2
import accounts.ActiveAccountGetter
import android.app.Application
import android.bluetooth.BluetoothDevice
import android.database.Cursor
import android.graphics.Point
import androidx.lifecycle.LiveData
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import audio.AudioDecoder
import audio.Player
import audio.PlayerListener
import audio.WaveformDecoderListener
import ble.GattClient
import bluetooth.DeviceFormat
import bytes.ByteArrays
import callparse.CallParser
import channels.AdhocContact
import channels.ChannelUserBase
import channels.ChannelUserInfo
import channels.ExternalContact
import channels.UserContact
import channels.UserRef
import channels.UserRefWithDisplay
import client.CryptoHolder
import client.DisplayName
import client.DisplayNames
import client.EmptyDisplayName
import client.HistoryDisplayNameFactory
import client.Logger
import client.SelectionSource
import com.seldezo.client.recents.RecentItem
import com.seldezo.externalconfig.storage.ExportedConfigurationDb_Impl
import com.seldezo.ui.HistoryHolder
import config.AppConfig
import app.contacts.Adhoc
import app.contacts.ChannelEntry
import app.contacts.ChannelUser
import app.contacts.Contact
import app.core3.ParseUtils
import app.contacts.ContactRepository
import contacts.ContactSelection
import contacts.ContactsSource
import contacts.HistoryListener
import contacts.SelectionChange
import contacts.UserAttribute
import crypto.Crypto
import di.LazyValue
import app.session5.SessionOptions
import dispatch.DispatchCall
import dispatch.DispatchRequest
import dispatchcalls.DispatchChannel
import dispatchcalls.TakeCallError
import app.externalconfig.ExportedValue
import app.externalconfig.ExportedValueDao
import app.externalconfig.ExportedValueInsertAdapter
import exportedconfig.ExportedValueQueryCallable
import app.externalconfig.ExportedValueUpdateAdapter
import helpers.Util
import history.History
import history.HistoryItem
import history.VoiceMessageData
import historyitems.HistoryIds
import historyitems.IncomingVoiceMessage
import historyitems.NewIncomingVoiceMessage
import historyitems.NewOutgoingVoiceMessage
import historyitems.OutgoingVoiceMessage
import historyitems.OutgoingVoiceUpdate
import inject.InstanceProvider
import java.io.ByteArrayInputStream
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.LinkedBlockingQueue
import kotlin.jvm.internal.Ref
import app.localization.LocalizedStrings
import messages.DisplayNameFactory
import messages.MessageAuthor
import messages.MessageManager
import model.IncomingVoiceUpdate
import model.StaticDisplayName
import org.json.JSONObject
import providers.ValueProvider
import ptt.PttBus
import recentlist.Recents
import shifts.Shifts
import telephony.PhoneCallStateMonitor
import app.history4.WaveformLoader
import app.messages.DisplayNameBuilder
import app.messages.Message2

/**
 * Shared holder whose fields are interpreted according to [role].
 */
@Suppress("UNCHECKED_CAST")
open class SessionStateHolder : ExportedValueDao, ContactSelection, DisplayNameFactory, DisplayNameBuilder,
    WaveformDecoderListener, PlayerListener, DispatchRequest, HistoryDisplayNameFactory, app.contacts.ChannelEntry {
    /**
     * Set once by the constructor and decides what every slot holds. toString gives its own text
     * only for role 7.
     */
    val role: Int
    /**
     * Role 7: the selection source. Role 0: the GATT operation in flight. Role 3: the update
     * adapter. Role 4: the crypto. Role 14: the config. Role 17: the bytes returned for empty
     * packets. Role 19: the request data map. Role 21: the display names. Role 22: the codec name.
     */
    var extra: Any? = null
    /**
     * Role 7: the selected contact. Role 3: the Room database. Roles 0 and 6: the logger. Role 4:
     * the history provider. Role 12: the message manager provider. Role 14: the account provider.
     * Role 19: the dispatch channel. Role 21: the contact repository. Role 22: the message data.
     */
    var primary: Any? = null
    /**
     * Role 7: the subchannel name. Role 0: the operation queue. Role 3: the list insert adapter.
     * Role 4: the active account getter. Role 17: the packet list. Role 19: the session options.
     * Role 22: the decoded packets.
     */
    @JvmField var owner: Any? = null
    /**
     * Role 7: the selected user's snapshot. Role 0: the GATT client. Role 3: the single-value
     * insert adapter. Role 4: the recents. Role 14: the display names. Role 17: the packet index.
     * Role 19: the callback. Role 21: the account. Role 22: the codec header.
     */
    @JvmField var store: Any? = null
    /** The camera role (20): the chosen picture size and preview size, as Points. */
    @JvmField var holder: Any? = null
    @JvmField var sink: Any? = null

    /**
     * Leaves every slot null, so only methods that tolerate null slots can be called before the
     * slots are filled.
     */
    constructor(role: Int) {
        this.role = role
    }

    companion object {
        /**
         * Two selections are equal when they are the same object, or when both are non-null and
         * match on three things. The contact must be identical or pass isSameContact, the
         * subchannel names must compare as 0, and the channel users must be equal or both null.
         * One null selection against a non-null one gives false.
         */
        @JvmStatic
        fun areEqual(first: ContactSelection?, second: ContactSelection?): Boolean {
            if (first === second) {
                return true
            }
            if (first != null && second != null) {
                val firstContact = first.getContact()
                val secondContact = second.getContact()
                // Two null contacts pass through the identity check. A null first contact against
                // a non-null second one fails here.
                if (firstContact !== secondContact && (firstContact == null || !firstContact.isSameContact(secondContact))) {
                    return false
                }
                if (Contact.compareNames(first.getSubchannel(), second.getSubchannel()) != 0) {
                    return false
                }
                val firstUser = first.getChannelUser()
                val secondUser = second.getChannelUser()
                // A user present on only one side makes the selections differ; users on both sides
                // compare with equals.
                return if (firstUser != null) secondUser != null && firstUser == secondUser else secondUser == null
            }
            return false
        }

        /** The same comparison as areEqual, for two talk selections. */
        @JvmStatic
        fun sameContact(first: ChannelEntry?, second: ChannelEntry?): Boolean {
            if (first === second) return true
            if (first == null || second == null) return false
            val firstContact = first.contact
            // A null first contact matches only a null second contact, through identity, because
            // the ?. call yields null, which is not true.
            return (firstContact === second.contact || firstContact?.isSameContact(second.contact) == true) &&
                Contact.compareNames(first.subchannel, second.subchannel) == 0 && first.channelUser == second.channelUser
        }
    }

    /**
     * Only logs. The decoder and tag are ignored, and primary must be a WaveformLoader whose
     * logger is a Logger.
     */
    override fun onDecodeError(decoder: AudioDecoder?, tag: Any?) {
        ((primary as WaveformLoader).logger as Logger).logError("(HISTORY) Error decoding audio data for wave form")
    }

    /**
     * Refuses to run inside a suspending transaction, then inserts through the store adapter (the
     * one built with argument 1) inside its own transaction. The transaction commits only when
     * insert returns without throwing, and endTransaction runs in finally either way.
     */
    override fun insert2(value: ExportedValue) {
        val db: RoomDatabase = primary as ExportedConfigurationDb_Impl
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            (store as ExportedValueInsertAdapter).insert(value)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * The other side's contact passes through getValidContact, so a deleted contact there arrives
     * as null and matches only a holder whose contact is null.
     */
    override fun isSameAs(selection: ContactSelection?): Boolean {
        return selection != null && matches(selection.getValidContact(), selection.getSubchannel(), selection.getChannelUser())
    }

    /**
     * Chooses the name source by contact kind. It gives a static name when asked, the full name
     * for user contacts (through createDisplayName, where the author's own name may win), and the
     * adhoc supplier for adhoc contacts. An external contact gives its own display name. With no
     * contact, an adhoc-looking name gives an empty static name, and any other name is looked up
     * by contactName.
     */
    override fun getContactDisplayName(
        contactName: String,
        author: MessageAuthor?,
        useStaticName: Boolean,
        allowAuthorName: Boolean
    ): DisplayName? {
        if (useStaticName) {
            return StaticDisplayName(contactName)
        }
        val contact: Contact? = if (author != null) author.getContact() else null
        val displayName: DisplayName?
        if (contact is UserContact) {
            val fullName = contact.fullName
            displayName = createDisplayName(author, contact, fullName ?: "", allowAuthorName)
        } else if (contact is AdhocContact) {
            // The account provider is read twice, once for its contact repository and once for the
            // account itself.
            val contactList = ((primary as LazyValue<*>).get() as Account2).contactRepository
            val account = (primary as LazyValue<*>).get() as Account2
            val adhoc: Adhoc = contact
            displayName = (store as DisplayNames).getAdhocDisplayNameSupplier(contactList, account, adhoc)
        } else {
            // Only a missing or unknown contact reaches here. The adhoc-name check keeps such
            // names from being looked up as user names.
            displayName = if (contact is ExternalContact) StaticDisplayName(contact.getDisplayName())
            else if (AdhocContact.isAdhocName(contactName)) StaticDisplayName("") else createDisplayName(null, null, contactName, false)
        }
        return displayName
    }

    /**
     * Unlike areEqual, the contact is compared by identity only, not by isSameContact. The
     * subchannel goes through compareStrings, and the user is compared with equals or must be null
     * on both sides.
     */
    override fun matches(contact: Contact?, subchannel: String?, user: ChannelUser?): Boolean {
        if ((primary as Contact?) === contact && ParseUtils.compareStrings(owner as String?, subchannel) == 0) {
            val current = store as ChannelUserInfo?
            if (if (current != null) user != null && current == user else user == null) {
                return true
            }
        }
        return false
    }

    /**
     * Uses the same string comparison as matches, so it agrees with how a selection's subchannel
     * is matched.
     */
    override fun isSubchannel(name: String?): Boolean {
        return ParseUtils.compareStrings(name, owner as String?) == 0
    }

    /**
     * Role 17: hands the decoder one packet per call from the owner list and advances the index
     * kept in store. A null entry is replaced by the bytes in extra. Null is returned when the
     * list is missing, the index is negative or the index has reached the end. Example: with three
     * packets and index 2, the call returns the third packet and leaves the index at 3, so the
     * next call returns null.
     */
    override fun readPacket(decoder: AudioDecoder?, tag: Any?): ByteArray? {
        val packets = owner as ArrayList<ByteArray?>?
        if (packets != null) {
            val index = store as Ref.IntRef
            if (index.element >= 0) {
                val size = packets.size
                val current = index.element
                if (size > current) {
                    val packet = packets.getOrNull(current)
                    val result = packet ?: extra as ByteArray?
                    index.element++
                    return result
                }
            }
        }
        return null
    }

    /**
     * Does nothing, like onDecodeFinished and onDecodeProgress. Only packet reads and errors have
     * an effect in this holder.
     */
    override fun onDecodeStarted(decoder: AudioDecoder?, tag: Any?) {}

    // A wave-form decode (role 17) runs through a codec's player: the player reads its packets
    // and reports its start, end and errors here, as the wave-form listener members take them.
    override fun onReadBuffer(context: Player?, extra: Any?): ByteArray? = readPacket(null, extra)

    override fun onStart(context: Player?, extra: Any?) = onDecodeStarted(null, extra)

    /**
     * Completion and stop reach two decoder callbacks that both do nothing.
     */
    override fun onComplete(context: Player?, extra: Any?) = onDecodeProgress(null, extra)

    override fun onStop(context: Player?, extra: Any?) = onDecodeFinished(null, extra)

    override fun onError(context: Player?, extra: Any?) = onDecodeError(null, extra)

    override fun onDecodeFinished(decoder: AudioDecoder?, tag: Any?) {}

    /**
     * Gives 0 when no user is selected.
     */
    override fun getUserStatus(): Int {
        val user = store as ChannelUserInfo?
        return if (user != null) user.getStatus() else 0
    }

    /**
     * Returns the contact whether or not it is deleted; getValidContact is the variant that
     * filters deleted contacts.
     */
    override fun getContact(): Contact? {
        return primary as Contact?
    }

    /** The selected contact, as the contact updates read the current role holder. */
    fun current(): Contact? = getContact()

    /** Whether the selection is in the given role's subchannel (such as "admin"), as isSubchannel. */
    fun has(role: String?): Boolean = isSubchannel(role)

    /** The selected channel; null while no contact or a contact other than a channel is selected. */
    fun getCurrent(): app.contacts.Group2? = getContact() as? app.contacts.Group2

    // A selection is locked while its contact is.
    override fun isLocked(): Boolean = (primary as Contact?)?.isLocked() == true

    // As a talk selection, the selected contact is also the owner of its subchannel and the one
    // shown on screen.
    override fun getOwnerContact(): Contact? = primary as Contact?

    override fun getDisplayedContact(): Contact? = primary as Contact?

    override fun getChannelName(): String? = (primary as Contact?)?.name

    /**
     * Same transaction pattern as insert2, but through the owner adapter (built with argument 0).
     * A throw from the list insert rolls back the whole list.
     */
    override fun insertAll(values: List<ExportedValue>) {
        val db: RoomDatabase = primary as ExportedConfigurationDb_Impl
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            (owner as ExportedValueInsertAdapter).insert(values)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Synchronized on the holder. When the contact (by identity), subchannel, user and source (by
     * identity) all match the current state, nothing changes and the unchanged change carries the
     * current contact. Otherwise the contact, source and subchannel are replaced, and the change
     * carries the previous contact.
     */
    @Synchronized
    override fun select(contact: Contact?, subchannel: String?, user: ChannelUser?, source: SelectionSource?): SelectionChange {
        val current = store as ChannelUserInfo?
        val sameUser = if (current != null) user != null && current == user else user == null
        if ((primary as Contact?) === contact && ParseUtils.compareStrings(owner as String?, subchannel) == 0 && sameUser
            && source === (extra as SelectionSource?)
        ) {
            return SelectionChange(primary as Contact?, false)
        }
        val previous = primary as Contact?
        primary = contact
        extra = source
        owner = subchannel
        // A null user clears the snapshot. An equal user keeps the existing snapshot object, so
        // attributes attached to it survive a reselect with only a new source or subchannel.
        if (user == null) {
            store = null
        } else if (!sameUser) {
            // A channel user's status code holds its role flags; presence status and picture id
            // come only from another snapshot.
            val info = user as? ChannelUserInfo
            val name = user.getName()
            val fullName = user.getDisplayName()
            val roleFlags = user.getStatusCode()
            val status = info?.getStatus() ?: 0
            val profile = user.getProfile()
            val pictureId = info?.getPictureId()
            // The snapshot is a new ChannelUserInfo built from the user's values, so later attach,
            // detach and role changes act on it and not on the caller's object.
            store = ChannelUserInfo(name, fullName, roleFlags, status, profile, pictureId)
        }
        return SelectionChange(previous, true)
    }

    /**
     * Role 14: null for a null user. Otherwise the channel-user supplier from the display names is
     * used, with the account's repository and the account.
     */
    fun getUserDisplayName(user: ChannelUser?): DisplayName? {
        val displayName: DisplayName?
        if (user != null) {
            val contactList = ((primary as LazyValue<*>).get() as Account2).contactRepository
            val account = (primary as LazyValue<*>).get() as Account2
            displayName = (store as DisplayNames).getChannelUserDisplayNameSupplier(contactList, account, user, true)
        } else {
            displayName = null
        }
        return displayName
    }

    /**
     * Role 19: handles the server's answer to the take-call request. A null answer is ignored and
     * no callback runs. Any non-empty error calls back with TAKEN when the error is exactly
     * "taken" and with OTHER for any other text. A call in the answer is parsed and logged,
     * becomes the list's active call and is applied, and then the callback gets null.
     */
    override fun onResponse(response: JSONObject?) {
        if (response == null) {
            return
        }
        // A missing error field reads as an empty string, which counts as success.
        val error = response.optString("error", "")
        val callback = store as ((TakeCallError?) -> Unit)?
        if (error != null && error.length != 0) {
            val reason = if (error == "taken") TakeCallError.TAKEN else TakeCallError.OTHER
            if (callback != null) {
                callback.invoke(reason)
            }
            return
        }
        val context = owner as SessionOptions
        val channel = primary as DispatchChannel
        val callJson = response.optJSONObject("call")
        val call: DispatchCall?
        if (callJson == null) {
            call = null
        } else {
            call = CallParser.parse(callJson, channel, context.options, context.client)
            val logger = context.settings
            if (logger != null) {
                logger.logInfo("(DISPATCH) Call updated to $call")
            }
        }
        // An answer without a call object, or one that the parser turns into null, ends here
        // without any callback.
        if (call == null) {
            return
        }
        val callManager = channel.getCallState()
        if (callManager != null) {
            // The taken call becomes the list's active call before the parsed call is applied
            // (setTimeout holds the active call's id). A null call manager skips either step.
            callManager.setTimeout(call.getId())
        }
        // The call state is fetched again after setTimeout rather than reusing the earlier
        // reference.
        val updatedCallManager = channel.getCallState()
        if (updatedCallManager != null) {
            updatedCallManager.getCallAction(call)
        }
        if (callback != null) {
            callback.invoke(null)
        }
    }

    /**
     * Same transaction handling as insert2, through the update adapter held in extra.
     */
    override fun update(value: ExportedValue) {
        val db: RoomDatabase = primary as ExportedConfigurationDb_Impl
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            (extra as ExportedValueUpdateAdapter).handle(value)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * A deleted contact reads as no contact, which is how isSameAs compares selections.
     */
    override fun getValidContact(): Contact? {
        val contact = primary as Contact?
        return if (contact == null || contact.isDeleted()) null else contact
    }

    /**
     * Acts only when a user is selected and its name matches. Otherwise the call changes nothing.
     */
    fun attachToUser(name: String?, attribute: UserAttribute?) {
        val user: UserRef? = store as ChannelUserInfo?
        if (user != null && user.matchesName(name)) {
            (store as ChannelUserInfo).attach(attribute)
        }
    }

    /**
     * The snapshot built by select or changeRoles, not the user object that was passed in.
     */
    override fun getChannelUser(): ChannelUser? {
        return store as ChannelUserInfo?
    }

    /** Gives the selected user the role when it is the user of that name (see [changeRoles]). */
    fun addRole(username: String?, role: app.contacts.ChannelRole2) = changeRoles(username, listOf(role), null)

    /**
     * Same as addRole, but clears the role from the selected user's flags.
     */
    fun removeRole(username: String?, role: app.contacts.ChannelRole2) = changeRoles(username, null, listOf(role))

    /**
     * The selected user's snapshot is replaced by one with the merged role flags; its attributes
     * go over to the new snapshot. Another or no selected user leaves the selection as it is.
     */
    private fun changeRoles(username: String?, add: List<app.contacts.ChannelRole2>?, clear: List<app.contacts.ChannelRole2>?) {
        val user = store as ChannelUserInfo?
        if (user == null || !user.matchesName(username)) return
        // mergeRoles combines the two lists with the current flags; in each call one of the lists
        // is null.
        val flags = app.channel.ChannelUserImpl.mergeRoles(add, clear, user.getRoleFlags())
        // Status, profile and picture id carry over unchanged; only the role flags differ from the
        // old snapshot.
        val updated = ChannelUserInfo(user.name, user.getFullName(), flags, user.getStatus(), user.getProfile(), user.getPictureId())
        for (attribute in user.getAttributes()) updated.attach(attribute)
        // Replacing the snapshot means anyone still holding the old one keeps the old flags.
        store = updated
    }

    /**
     * Role 0: queues the operation and, when none is in flight, marks it as current and starts
     * processing. The queue change and the current mark happen together under the lock, so two
     * callers cannot both start processing. Example: with an empty queue and nothing running, the
     * operation is queued and marked, and processQueue then takes it off the head and starts it.
     * If another operation is running, the new one waits until completeTransaction or a failed
     * start calls processQueue.
     */
    fun enqueueTransaction(transaction: GattOperation) {
        synchronized(this) {
            (owner as LinkedBlockingQueue<GattOperation>).add(transaction)
            if ((extra as GattOperation?) != null) {
                return
            }
            extra = transaction
        }
        // Runs outside the lock; processQueue takes the lock itself to pick the next operation.
        processQueue()
    }

    fun getChannel(): DispatchChannel {
        return primary as DispatchChannel
    }

    /**
     * Drops the queued operations and forgets the current one without calling its callback. A
     * later completeTransaction then finds no callback and only tries the empty queue.
     */
    fun clearTransactions() {
        synchronized(this) {
            (owner as LinkedBlockingQueue<GattOperation>).clear()
            extra = null
        }
    }

    /**
     * Role 21: an outgoing direct message names the account's own user. An outgoing channel
     * message names its channel user, or an empty name when there is no user or the supplier gives
     * null. An incoming message names the given contact, or, with no contact, the item's contact
     * name, which is empty when null.
     */
    override fun getSenderDisplayName(item: HistoryItem, contact: Contact?): DisplayName? {
        if (item.isOutgoing()) {
            val channelMessage = item.isChannelMessage()
            val account = store as Account2
            if (!channelMessage) {
                val username = account.username
                return (extra as DisplayNames).getUserDisplayNameSupplier(primary as ContactRepository, account, username, null, true)
            }
            val user = item.getChannelUser()
            var displayName: DisplayName?
            if (user != null) {
                displayName = (extra as DisplayNames).getChannelUserDisplayNameSupplier(primary as ContactRepository, account, user, true)
                if (displayName != null) {
                    return displayName
                }
            }
            displayName = EmptyDisplayName()
            return displayName
        }
        val displayName: DisplayName?
        if (contact == null) {
            val contactName = item.getContactName()
            val name = contactName ?: ""
            val contactList = primary as ContactRepository
            val account = store as Account2
            displayName = (extra as DisplayNames).getUserDisplayNameSupplier(contactList, account, name, null, true)
        } else {
            val contactList = primary as ContactRepository
            val account = store as Account2
            displayName = (extra as DisplayNames).getUserDisplayNameSupplier(contactList, account, contact, null, true)
        }
        return displayName
    }

    /**
     * An empty string, never null, when no subchannel is selected.
     */
    override fun getSubchannel(): String {
        val subchannel = owner as String?
        return subchannel ?: ""
    }

    /**
     * The author's own name is used only when it is allowed, present, shown by the contact and
     * enabled in the config. Otherwise the account provider must yield an account, and a null
     * throws.
     */
    fun createDisplayName(author: MessageAuthor?, contact: UserContact?, name: String, allowAuthorName: Boolean): DisplayName? {
        // The checks run left to right, so the config is read only after the author and the
        // contact allow the author's own name.
        if (allowAuthorName && author != null && author.getAuthorName() != null && contact != null && contact.showsAuthorName()
            && (extra as AppConfig).getShowAuthorNames().value as Boolean
        ) {
            return StaticDisplayName(author.getAuthorName())
        }
        val account = (primary as LazyValue<*>).get() as Account2?
        // The formatter reads the account's contact repository (the contact list provider gives the
        // session's list, which is no repository), here and in the other names of this role.
        val contactList = account?.contactRepository
        val displayNames = store as DisplayNames
        val displayName: DisplayName?
        if (contact != null) {
            // A known contact is looked up as itself; without one, only the name string is looked
            // up.
            displayName = displayNames.getUserDisplayNameSupplier(contactList!!, account!!, contact, null, true)
        } else {
            displayName = displayNames.getUserDisplayNameSupplier(contactList!!, account!!, name, null, true)
        }
        return displayName
    }

    /**
     * With both points present, compares the product of the y values with the product of the x
     * values. When y·y' is larger, the result is second.y / first.x; otherwise it is second.x /
     * first.y. It gives 1 when either point is missing. Example: first (4, 3) and second (16, 9)
     * give 27, which is not above 64, so the result is 16 / 3 ≈ 5.33. The division is in float, so
     * a zero divisor gives infinity or NaN instead of throwing.
     */
    fun getAspectRatio(): Float {
        val first = store as Point?
        if (first != null) {
            val second = owner as Point?
            if (second != null) {
                val firstY = first.y
                val secondY = second.y
                val firstX = first.x
                val secondX = second.x
                if (firstY * secondY > firstX * secondX) {
                    return secondY.toFloat() / firstX
                }
                return secondX.toFloat() / firstY
            }
        }
        return 1.0f
    }

    /**
     * Reads the same slot as getSource. In the take-call role it is the map holding the call id
     * under "id".
     */
    override fun getData(): Map<*, *>? {
        return extra as Map<*, *>?
    }

    /**
     * Role 7's source, compared by identity in select; a new empty selection starts with None.
     */
    override fun getSource(): SelectionSource? {
        return extra as SelectionSource?
    }

    // Role 12's slots under the names that the PTT button handler reads.
    val messageManagerProvider: ValueProvider<MessageManager?> get() = primary as ValueProvider<MessageManager?>
    val phoneCallStateMonitor: PhoneCallStateMonitor get() = extra as PhoneCallStateMonitor
    /** The resolver that finds what a button talks to (owner). */
    val contactResolver: app.headset.HistoryIndex get() = owner as app.headset.HistoryIndex
    /** Something already runs while the message manager holds a current message. */
    fun isBusy(): Boolean = hasValidMessage()
    /** A channel passes the contact filter (store) unless it rejects it; with no filter every channel passes. */
    fun contactFilter(contact: app.channel.Channel): Boolean = (store as app.contacts.GroupPredicate?)?.invoke(contact) ?: true

    /**
     * Asks the provider for the message manager on every call. A missing manager counts as no
     * current message.
     */
    fun hasValidMessage(): Boolean {
        val messageManager = (primary as ValueProvider<*>).get() as MessageManager?
        return (if (messageManager != null) messageManager.getCurrentMessage() else null) != null
    }

    /**
     * Builds a new role-7 holder through select, so the user is rebuilt as a fresh snapshot and
     * the copy's source is None, whatever this holder's source is.
     */
    override fun copy(): ContactSelection {
        return SessionStateHolder(primary as Contact?, owner as String?, store as ChannelUserInfo?)
    }

    /**
     * True for any contact, even a deleted one; getValidContact is the check that excludes deleted
     * contacts.
     */
    override fun isValid(): Boolean {
        return (primary as Contact?) != null
    }

    /**
     * Role 0: under the lock, takes the next operation off the queue and records it as current, or
     * clears the current mark when the queue is empty. It then starts the operation on the GATT
     * client outside the lock. When a read, write or notification start reports that it could not
     * start, the next operation is tried at once. An operation that did start waits for
     * completeTransaction to move the queue on.
     */
    fun processQueue() {
        val transaction: GattOperation? = synchronized(this) {
            if ((owner as LinkedBlockingQueue<GattOperation>).isEmpty()) {
                extra = null
                null
            } else {
                val next = (owner as LinkedBlockingQueue<GattOperation>).remove()
                extra = next
                next
            }
        }
        if (transaction == null) {
            return
        }
        val device: BluetoothDevice = transaction.gatt.device
        // The helper's result picks the branch: 0 reads a characteristic, 1 writes one, 2 writes a
        // descriptor and 3 starts notifications. Any other value is logged and skipped.
        when (com.airbnb.lottie.d0_2.a(transaction.writeType)) {
            0 -> {
                if (!(store as GattClient).readCharacteristic(transaction)) {
                    (primary as Logger).logError(
                        "(BLE) Failed to read characteristic for " + DeviceFormat.describe(device) + " characteristic "
                            + transaction.characteristic.uuid
                    )
                    // The recursive call moves straight on to the next queued operation, so one
                    // failed start does not stall the queue.
                    processQueue()
                }
            }
            1 -> {
                if (!(store as GattClient).writeCharacteristic(transaction)) {
                    (primary as Logger).logError(
                        "(BLE) Failed to write characteristic for " + DeviceFormat.describe(device) + " characteristic "
                            + transaction.characteristic.uuid
                    )
                    processQueue()
                }
            }
            // Unlike the other branches, the result of writeDescriptor is not read, so the queue
            // moves on only when completeTransaction runs.
            2 -> {
                (store as GattClient).writeDescriptor(transaction)
            }
            3 -> {
                // A failed notification start moves on without logging.
                if (!(store as GattClient).enableNotification(transaction)) {
                    processQueue()
                }
            }
            else -> {
                val logger = primary as Logger
                val builder = StringBuilder("(BLE) Unknown gatt transaction mode for ")
                    .append(DeviceFormat.describe(device)).append(" characteristic ")
                // The log names the mode from the writeType values 1 to 4; any other value throws
                // NullPointerException instead of logging.
                val modeName: String = when (transaction.writeType) {
                    1 -> "READ_CHARACTERISTIC"
                    2 -> "WRITE_CHARACTERISTIC"
                    3 -> "WRITE_DESCRIPTOR"
                    4 -> "ENABLE_NOTIFICATION"
                    else -> throw NullPointerException()
                }
                logger.logError(builder.append(modeName).toString())
                // After logging, the unknown operation is dropped and the next one is tried.
                processQueue()
            }
        }
    }

    /**
     * Stores a voice message that a history download listed, as [storeVoiceMessage] stores a live
     * one; the result is the same. Its audio comes later with the media download, so [packetData]
     * is usually null. The new item goes to the contact.
     */
    fun processHistoryItem(
        item: app.history3.HistoryItem,
        packetData: Array<ByteArray>?,
        contact: app.contacts.Group2,
        contactManager: app.contacts.ContactManager?
    ): Boolean {
        val data = VoiceMessageData()
        data.author = item.getSender()
        data.authorFullName = item.senderName
        data.messageId = item.getChannelId()
        data.time = item.getTimestamp()
        // The single history timestamp serves as both the send time and the received time.
        data.receivedTime = item.getTimestamp()
        data.codec = item.codec
        data.codecHeader = item.codecHeader
        // A media key that is not a Cipher becomes null, so storeVoiceMessage treats the audio as
        // not encrypted.
        data.key = item.mediaKey as? app.crypto.Cipher
        data.duration = item.duration
        return storeVoiceMessage(data, packetData, contact, null)
    }

    /**
     * Role 4: records one voice message in history and recents. Audio bytes, when given, are first
     * parsed and decrypted into a role-22 holder. Audio for a message already in history updates
     * that message; a message without audio creates a new history item. The message counts as
     * outgoing when its author equals the active account's user name. The result is true when a
     * new item was created and recents updated, or when the message already exists and is not
     * deleted.
     */
    fun storeVoiceMessage(item: VoiceMessageData, packetData: Array<ByteArray>?, contact: Contact, listener: HistoryListener?): Boolean {
        val codec = item.codec
        // Splits the stored audio into length-prefixed packets and decrypts them when the message carries a key
        val voiceData: SessionStateHolder? = run decode@{
            if (packetData == null) {
                return@decode null
            }
            // The chunks are joined into one array and read back through a stream, so the first
            // pass of the loop reads the whole data as one chunk.
            val data = ByteArrays.concat(packetData)
            val stream = ByteArrayInputStream(data)
            // Holds the four bytes that precede each packet.
            val header = byteArrayOf(0, 0, 0, 0)
            val length = data.size
            val parsed = ArrayList<ByteArray?>()
            var packets: ArrayList<ByteArray?>? = parsed
            val buffer = ByteArray(length)
            var chunkLength = 0
            var consumed = 0
            var offset = 0
            while (consumed < length) {
                if (offset >= chunkLength) {
                    chunkLength = length - consumed
                    if (chunkLength >= length) {
                        chunkLength = length
                    }
                    if (!Util.readFully(stream, buffer, consumed, chunkLength)) {
                        break
                    }
                    offset = 0
                }
                // Example: the bytes 3,0,0,0,a,b,c,0,0,0,0 (length 11) give a 3-byte packet a,b,c,
                // leave 7 consumed, then give a zero-size entry at 11, and the loop ends with two
                // entries.
                val dataStart = offset + 4
                if (dataStart > chunkLength) {
                    if (offset != 0) {
                        chunkLength = 0
                        continue
                    }
                    // Data shorter than a header, or too short in the first chunk, stops parsing
                    // but keeps the packets found so far.
                    break
                }
                if (dataStart > length) {
                    break
                }
                System.arraycopy(buffer, offset, header, 0, 4)
                // The size is a little-endian 16-bit value from the first two header bytes, so it
                // lies between 0 and 65535; the other two bytes are ignored.
                val packetSize = (header[0].toInt() and 0xff) + ((header[1].toInt() and 0xff) shl 8)
                // A size that reaches past the end fails the whole parse (packets set to null).
                // The earlier breaks keep the packets parsed so far.
                if (packetSize < 0 || consumed + 4 + packetSize > length) {
                    packets = null
                    break
                }
                val dataEnd = dataStart + packetSize
                if (dataEnd > chunkLength) {
                    if (offset != 0) {
                        chunkLength = 0
                        continue
                    }
                    break
                }
                val packet: ByteArray?
                if (packetSize > 0) {
                    packet = ByteArray(packetSize)
                    ByteArrays.copy(buffer, dataStart, packetSize, packet, 0)
                } else {
                    packet = null
                }
                consumed += packetSize + 4
                parsed.add(packet)
                offset = dataEnd
            }
            // With a key, a failed parse, a missing decryptor or a missing codec header yields no
            // decoded audio at all. Every packet, and then the header, are decrypted by one
            // decryptor that is initialised once.
            val key = item.key
            var codecHeader = item.codecHeader
            val decoded: ArrayList<ByteArray?>?
            if (key != null) {
                if (packets == null) {
                    return@decode null
                }
                val crypto = CryptoHolder.cryptoProvider.get() as Crypto
                val decryptor = crypto.createDecryptor() ?: return@decode null
                decryptor.init(key)
                decoded = ArrayList()
                for (index in 0 until packets.size) {
                    val packet = packets[index]
                    decoded.add(decryptor.decrypt(packet!!, 0, packet.size))
                }
                if (codecHeader == null) {
                    return@decode null
                }
                codecHeader = decryptor.decrypt(codecHeader, 0, codecHeader.size)
            } else {
                decoded = packets
            }
            // The result keeps the message data, packets, header and codec in primary, owner,
            // store and extra (role 22), which the code below reads back.
            SessionStateHolder(item, decoded, codecHeader, codec, 22)
        }
        // With no history available, nothing is stored and the result is false.
        val history = (primary as HistoryHolder).get() as History? ?: return false
        var frameDuration: Int
        val invalid: Boolean
        val hasAudio: Boolean
        val audioCodec: String?
        val audioPackets: ArrayList<ByteArray?>?
        val audioHeader: ByteArray?
        if (voiceData != null) {
            audioPackets = voiceData.owner as ArrayList<ByteArray?>?
            if (audioPackets != null && !audioPackets.isEmpty()) {
                val data = voiceData.primary as VoiceMessageData
                frameDuration = data.frameDuration
                // Without a frame duration from the message, the total duration is split evenly
                // over the packets. Example: 2000 over 50 packets gives 40, while 30 over 50 gives
                // 0 by integer division and so marks the audio invalid.
                if (frameDuration <= 0) {
                    val size = audioPackets.size
                    frameDuration = data.duration / size
                }
            } else {
                frameDuration = 0
            }
            audioHeader = voiceData.store as ByteArray?
            audioCodec = voiceData.extra as String?
            invalid = !(audioPackets != null && !audioPackets.isEmpty() && audioHeader != null && !Util.isNullOrEmpty(audioCodec)
                && frameDuration > 0)
            hasAudio = true
        } else {
            audioHeader = null
            audioCodec = null
            audioPackets = null
            invalid = false
            frameDuration = 0
            hasAudio = false
        }
        val getActiveAccount = owner as ActiveAccountGetter
        val account = getActiveAccount.invoke()
        val username = if (account != null) account.username else null
        val author = item.author
        // A null author with no active account compares null to null, so the message counts as
        // outgoing.
        val outgoing = author == username
        val crypto = extra as Crypto
        val receivedTime = item.receivedTime
        val time = item.time
        val historyId = item.historyId
        val recentItem: RecentItem
        if (!outgoing) {
            var incoming: IncomingVoiceMessage?
            if (historyId >= 0L) {
                incoming = history.find(HistoryIds.keyFor(contact, historyId)) as IncomingVoiceMessage?
            } else {
                incoming = null
            }
            if (incoming == null) {
                val itemTime = item.time
                incoming = history.findByAuthor(contact, item.author, 1, itemTime) as IncomingVoiceMessage?
            }
            // Audio for a message not yet in history is dropped, and false is returned; audio only
            // updates an existing item.
            if (hasAudio) {
                if (incoming != null) {
                    val update = IncomingVoiceUpdate(incoming, 1)
                    // Invalid audio only changes the status. Valid audio is attached, the status
                    // is set and the update is added to history.
                    if (invalid) {
                        history.updateStatus(update, 3)
                    } else {
                        update.setAudio(audioCodec, audioHeader, audioPackets, frameDuration)
                        history.updateStatus(update, 2)
                        history.addIncoming(update)
                    }
                }
                return false
            }
            // A message already in history is not added again; the result is true unless that
            // message was deleted.
            if (incoming != null) {
                return !incoming.isDeleted()
            }
            val message = NewIncomingVoiceMessage()
            // The history id comes from the crypto, separate from the server's message id copied
            // below.
            message.id = crypto.newId()
            message.messageId = item.messageId
            message.time = time
            val sender: UserRef?
            if (author != null && author.length != 0) {
                val authorFullName = item.authorFullName
                sender = if (authorFullName != null && authorFullName.length != 0) UserRefWithDisplay(author, authorFullName)
                else UserRef(author)
            } else {
                sender = null
            }
            message.author = sender
            message.contactName = contact.name
            message.contactType = contact.type
            message.bind(contact, historyId)
            message.state = 1
            message.receivedTime = receivedTime
            history.addIncoming(message)
            // With a listener, the listener receives the item in place of contact.addHistoryItem.
            if (listener != null) {
                listener.onHistoryItemAdded(contact, message)
            } else {
                contact.addHistoryItem(message)
            }
            val id = contact.getId()
            val contactId = id ?: ""
            val type = contact.type
            val name = contact.name
            val fullName = contact.getDisplayName()
            val messageId = message.id
            val recentId = messageId ?: ""
            val itemTime = item.time
            // A null contact id or message id becomes an empty string in the recent entry.
            recentItem = RecentItem(1, contactId, itemTime, true, null, type, name, fullName, recentId)
        } else {
            // Outgoing messages are found only by the history id key, with no author fallback.
            val sent = history.find(HistoryIds.keyFor(contact, historyId)) as OutgoingVoiceMessage?
            if (hasAudio) {
                if (sent != null) {
                    val update = OutgoingVoiceUpdate(sent)
                    if (invalid) {
                        history.updateStatus(update, 3)
                    } else {
                        update.setAudio(audioCodec, audioHeader, audioPackets, frameDuration)
                        history.updateStatus(update, 2)
                        history.addOutgoing(update)
                    }
                }
                return false
            }
            if (sent != null) {
                return !sent.isDeleted()
            }
            // A new outgoing item is marked sent and keeps the codec. It gets no author, no
            // listener is told, and it is not added to the contact's own list.
            val message = NewOutgoingVoiceMessage()
            message.time = time
            message.id = crypto.newId()
            message.codec = codec
            message.contactName = contact.name
            message.contactType = contact.type
            message.bind(contact, historyId)
            message.sent = true
            message.state = 1
            message.receivedTime = receivedTime
            history.addOutgoing(message)
            val id = contact.getId()
            val contactId = id ?: ""
            val type = contact.type
            val name = contact.name
            val fullName = contact.getDisplayName()
            val messageId = message.id
            val recentId = messageId ?: ""
            val itemTime = item.time
            recentItem = RecentItem(1, contactId, itemTime, false, null, type, name, fullName, recentId)
        }
        val activeAccount = getActiveAccount.invoke()
        // The account is fetched again, and the entry points at that account's copy of the
        // contact, found with isSameContact. The contact is null when there is no account or no
        // match.
        val resolvedContact: Contact? = activeAccount?.contactRepository?.findContact { it.isSameContact(contact) }
        recentItem.contact = resolvedContact
        // The entry takes the message time and priority and is marked pending before Recents is
        // updated.
        recentItem.time = time
        recentItem.highPriority = item.highPriority
        recentItem.pending = true
        (store as Recents).update(recentItem)
        return true
    }

    /**
     * The command name of the take-call request; getData supplies its payload.
     */
    fun getCommand(): String {
        return "take_call"
    }

    /**
     * Role 14: no author, or no author user unless forced, gives no name. A non-empty author name
     * is shown as it is when forced, or when the config allows author names and the account's
     * contact for that user shows them. Every other case falls back to the author user's channel
     * name.
     */
    override fun getAuthorDisplayName(author: MessageAuthor?, forceAuthorName: Boolean): DisplayName? {
        if (author == null) {
            return null
        }
        val user = author.getAuthorUser()
        if (user == null && !forceAuthorName) {
            return null
        }
        val name = author.getAuthorName()
        if (name != null && name.length != 0) {
            if (!forceAuthorName) {
                if (user == null || !((extra as AppConfig).getShowAuthorNames().value as Boolean)) {
                    return getUserDisplayName(user)
                }
                // The user is looked up by name in the account's contact repository; no match
                // falls back to the channel name.
                val contactUser = ((primary as LazyValue<*>).get() as Account2).contactRepository.findUserByName(user.getName())
                if (contactUser == null || !contactUser.showsAuthorName()) {
                    return getUserDisplayName(user)
                }
            }
            return StaticDisplayName(author.getAuthorName())
        }
        return getUserDisplayName(user)
    }

    /**
     * The notification title of a conversation, made as getContactDisplayName makes it with the
     * first message's sender as the author; the contact name itself when no name comes back.
     */
    override fun constructNotificationTitleDisplayName(
        contactName: String,
        firstMessage: Message2?,
        hasConflictingNames: Boolean,
        checkSharedDevices: Boolean
    ): DisplayName = getContactDisplayName(contactName, firstMessage?.let { authorOf(it) }, hasConflictingNames, checkSharedDevices)
        ?: StaticDisplayName(contactName)

    /**
     * Null for a null author, as getUserDisplayName gives it.
     */
    override fun constructAuthorDisplayName(author: ChannelUser?): DisplayName? = getUserDisplayName(author)

    /** The sender name of a message shown inside a conversation, as getAuthorDisplayName gives it. */
    override fun constructChildItemDisplayName(message: Message2?, force: Boolean): DisplayName? =
        getAuthorDisplayName(message?.let { authorOf(it) }, force)

    /** A message's sender as the display names read it: its contact, and its author by user name. */
    private fun authorOf(message: Message2): MessageAuthor = object : MessageAuthor {
        override fun getContact(): Contact? = message.getContact()

        // The name comes from the same ChannelUser as getAuthorUser, so the two always agree.
        override fun getAuthorName(): String? = message.getAuthor()?.getName()

        override fun getAuthorUser(): ChannelUser? = message.getAuthor()
    }

    /**
     * The counterpart of attachToUser: removes the attribute only from a selected user of that
     * name.
     */
    fun detachFromUser(name: String?, attribute: UserAttribute?) {
        val user: UserRef? = store as ChannelUserInfo?
        if (user != null && user.matchesName(name)) {
            (store as ChannelUserInfo).detach(attribute)
        }
    }

    /**
     * Role 0: passes the value to the current operation's callback, if there is one, then starts
     * the next operation. processQueue replaces the current mark; this method does not clear it.
     * The callback runs on the caller's thread without the holder's lock.
     */
    fun completeTransaction(value: ByteArray?) {
        val current = extra as GattOperation?
        if (current != null) {
            val callback = current.callback
            if (callback != null) {
                callback.invoke(value)
            }
        }
        processQueue()
    }

    override fun onDecodeProgress(decoder: AudioDecoder?, tag: Any?) {}

    /**
     * The selected snapshot's name, or null when no user is selected.
     */
    override fun getChannelUserName(): String? {
        val user: UserRef? = store as ChannelUserInfo?
        return if (user != null) user.name else null
    }

    /**
     * Role 7 prints the contact, then the subchannel (or a placeholder when only a user is set)
     * and the user name, joined by " / ". An empty selection prints <empty>. Example: a contact
     * with no subchannel and user alice prints "contact / <no subchannel> / alice".
     */
    override fun toString(): String {
        return when (role) {
            7 -> {
                val contact = primary as Contact?
                val text: String
                if (contact == null) {
                    text = "<empty>"
                } else {
                    val builder = StringBuilder(contact.toString())
                    if ((owner as String?) != null || (store as ChannelUserInfo?) != null) {
                        builder.append(" / ")
                        val subchannel = owner as String?
                        builder.append(subchannel ?: "<no subchannel>")
                        if ((store as ChannelUserInfo?) != null) {
                            builder.append(" / ")
                            builder.append(getChannelUserName())
                        }
                    }
                    text = builder.toString()
                }
                text
            }
            else -> super.toString()
        }
    }

    /**
     * The key is bound into a LIKE, so % and _ in it act as wildcards, and only the first matching
     * row is observed. The LiveData runs the query again whenever exported_values changes.
     */
    override fun observeByKey(key: String): LiveData<ExportedValue?> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM exported_values WHERE configurable_value_key LIKE ? LIMIT 1", 1)
        query.bindString(1, key)
        return (primary as ExportedConfigurationDb_Impl).invalidationTracker
            .createLiveData(arrayOf("exported_values"), false, ExportedValueQueryCallable(this, query))
    }

    /**
     * Every row in no set order. Unlike findByKey, the cursor is returned open and the caller must
     * close it.
     */
    override fun getAllCursor(): Cursor {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM exported_values", 0)
        return (primary as ExportedConfigurationDb_Impl).query(query)
    }

    /**
     * Only a contact of type 1 counts, and only with a non-empty subchannel or a selected user.
     */
    override fun isSubSelection(): Boolean {
        val contact = primary as Contact?
        if (contact != null) {
            val type = contact.type
            if (type == 1 && (!Util.isNullOrEmpty(owner as String?) || (store as ChannelUserInfo?) != null)) {
                return true
            }
        }
        return false
    }

    /**
     * The sender's name of a history row (role 21, see app.history4.ContactItemFactory): what
     * getSenderDisplayName gives for the row's message; never null.
     */
    open fun createReply(item: app.history3.MessageItem, contact: Contact?): app.ui.DisplayNameProvider =
        getSenderDisplayName(historyEntryOf(item, contact), contact) ?: EmptyDisplayName()

    /** The conversation's name of a history row (role 21), as getConversationDisplayName gives it; never null. */
    open fun createForward(item: app.history3.MessageItem, contact: Contact?): app.ui.DisplayNameProvider =
        getConversationDisplayName(historyEntryOf(item, contact), contact) ?: EmptyDisplayName()

    /** A history row's message as the display names read an entry: its direction, its channel user and its time in [contact]. */
    private fun historyEntryOf(item: app.history3.MessageItem, contact: Contact?): HistoryItem = object : HistoryItem {
        override fun isOutgoing(): Boolean = !item.isIncoming()
        // Whether a row is a channel message is decided by the contact, not by the row, so a null
        // contact makes every row a direct message.
        override fun isChannelMessage(): Boolean = contact?.isChannel() == true
        override fun getChannelUser(): ChannelUser? = item.user
        override fun getContactName(): String? = contact?.name
        override fun getTime(): Long = item.time
    }

    /**
     * User contacts use the sender name logic, so an outgoing row names the account's own user.
     * Adhoc contacts use the adhoc supplier. Any other contact gives its own display name, and a
     * null contact gives a static name built from null.
     */
    override fun getConversationDisplayName(item: HistoryItem, contact: Contact?): DisplayName? {
        val displayName: DisplayName?
        if (contact is UserContact) {
            displayName = getSenderDisplayName(item, contact)
        } else if (contact is AdhocContact) {
            val adhoc: Adhoc = contact
            displayName = (extra as DisplayNames).getAdhocDisplayNameSupplier(primary as ContactRepository, store as Account2, adhoc)
        } else {
            displayName = StaticDisplayName(if (contact != null) contact.getDisplayName() else null)
        }
        return displayName
    }

    /**
     * Matches the key exactly and reads the first row only. Column indexes are resolved before the
     * cursor moves, so a missing column throws even when no row matches. The cursor and query are
     * released in finally.
     */
    override fun findByKey(key: String): ExportedValue? {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM exported_values WHERE configurable_value_key=?", 1)
        query.bindString(1, key)
        val db: RoomDatabase = primary as ExportedConfigurationDb_Impl
        db.assertNotSuspendingTransaction()
        var result: ExportedValue? = null
        val cursor = androidx.room.util.query(db, query, false, null)
        try {
            val keyIndex = getColumnIndexOrThrow(cursor, "configurable_value_key")
            val prettyNameIndex = getColumnIndexOrThrow(cursor, "pretty_name")
            val categoryIndex = getColumnIndexOrThrow(cursor, "value_category")
            val typeIndex = getColumnIndexOrThrow(cursor, "value_type")
            val defaultIndex = getColumnIndexOrThrow(cursor, "default")
            val externalIndex = getColumnIndexOrThrow(cursor, "external")
            val restartIndex = getColumnIndexOrThrow(cursor, "trigger_restart")
            val idIndex = getColumnIndexOrThrow(cursor, "_id")
            if (cursor.moveToFirst()) {
                val valueKey = cursor.getString(keyIndex)
                // pretty_name, value_category and external become null when the column is SQL
                // NULL; the remaining columns are read directly.
                val prettyName = if (cursor.isNull(prettyNameIndex)) null else cursor.getString(prettyNameIndex)
                val category = if (cursor.isNull(categoryIndex)) null else Integer.valueOf(cursor.getInt(categoryIndex))
                val valueType = cursor.getInt(typeIndex)
                val defaultValue = cursor.getString(defaultIndex)
                val external = if (!cursor.isNull(externalIndex)) cursor.getString(externalIndex) else null
                // trigger_restart is stored as an integer, and any non-zero value reads as true.
                val triggerRestart = cursor.getInt(restartIndex) != 0
                val id = cursor.getInt(idIndex)
                result = ExportedValue(valueKey, prettyName, category, valueType, defaultValue, external, triggerRestart, id)
            }
        } finally {
            cursor.close()
            query.release()
        }
        return result
    }

    /**
     * Takes the slots in primary, owner, store, extra order, not in field order. storeVoiceMessage
     * uses it to build its role-22 result.
     */
    constructor(primary: Any?, owner: Any?, store: Any?, extra: Any?, role: Int) {
        this.role = role
        this.primary = primary
        this.owner = owner
        this.store = store
        this.extra = extra
    }

    /**
     * Role 6: the logger goes in primary and the three providers in owner, store and extra.
     */
    constructor(
        logger: Logger,
        historyProvider: HistoryHolder,
        signInManagerProvider: InstanceProvider<*>,
        activeAccountProvider: InstanceProvider<*>,
        networkEnvironment: InstanceProvider<*>
    ) {
        this.role = 6
        this.primary = logger
        this.owner = signInManagerProvider
        this.store = activeAccountProvider
        this.extra = networkEnvironment
    }

    /**
     * Role 21: the repository, account and display names read by the history name methods.
     */
    constructor(contactList: ContactRepository, languageManager: LocalizedStrings, account: Account2, displayNames: DisplayNames) {
        this.role = 21
        this.primary = contactList
        this.owner = languageManager
        this.store = account
        this.extra = displayNames
    }

    /**
     * Role 12: the slots read by the PTT-facing properties above.
     */
    constructor(
        messageManagerProvider: ValueProvider<*>,
        resolver: Any?,
        contactsSource: ContactsSource?,
        phoneCallStateMonitor: PhoneCallStateMonitor
    ) {
        this.role = 12
        this.primary = messageManagerProvider
        this.owner = resolver
        this.store = contactsSource
        this.extra = phoneCallStateMonitor
    }

    /**
     * Role 14: the account provider, display names and config read by the message name methods.
     */
    constructor(accountProvider: LazyValue<*>?, contactListProvider: LazyValue<*>?, displayNames: DisplayNames?, config: AppConfig) {
        this.role = 14
        this.primary = accountProvider
        this.owner = contactListProvider
        this.store = displayNames
        this.extra = config
    }

    /**
     * Role 5: extra stays null.
     */
    constructor(shifts: Shifts, config: AppConfig, pttBus: PttBus) {
        this.role = 5
        this.primary = shifts
        this.owner = config
        this.store = pttBus
    }

    /**
     * Role 4: the history, account getter, recents and crypto that storeVoiceMessage reads.
     */
    constructor(historyProvider: HistoryHolder, getActiveAccount: ActiveAccountGetter, recents: Recents, crypto: Crypto) {
        this.role = 4
        this.primary = historyProvider
        this.owner = getActiveAccount
        this.store = recents
        this.extra = crypto
    }

    /**
     * An empty selection: no contact, subchannel or user, and the source is None, so isValid is
     * false.
     */
    constructor() {
        this.role = 7
        this.extra = SelectionSource.None
    }

    /**
     * The source starts as None, so calling select with the same None and all-null values returns
     * early and leaves the holder empty. Otherwise select fills the slots and builds the user
     * snapshot.
     */
    constructor(contact: Contact?, subchannel: String?, user: ChannelUserBase?) {
        this.role = 7
        val source = SelectionSource.None
        this.extra = source
        select(contact, subchannel, user, source)
    }

    /**
     * The two insert adapters differ only in their second argument: insertAll uses the owner one
     * and insert2 the store one.
     */
    constructor(db: ExportedConfigurationDb_Impl) {
        this.role = 3
        this.primary = db
        this.owner = ExportedValueInsertAdapter(db, 0)
        this.store = ExportedValueInsertAdapter(db, 1)
        this.extra = ExportedValueUpdateAdapter(db)
    }

    /**
     * Starts with an empty queue and no current operation, and the GATT client is given the same
     * logger.
     */
    constructor(logger: Logger) {
        this.role = 0
        this.owner = LinkedBlockingQueue<GattOperation>()
        this.primary = logger
        this.store = GattClient(logger, 3)
    }

    /**
     * Role 20: only the application is stored.
     */
    constructor(application: Application) {
        this.role = 20
        this.owner = application
    }

    /** The take-call request, for a caller that hears the answer as a CallResult; resultForm only sets it apart on the JVM. */
    constructor(channel: DispatchChannel, context: SessionOptions?, callId: Long, onComplete: (app.calls2.CallResult) -> Unit, @Suppress("UNUSED_PARAMETER") resultForm: Boolean = true) :
        this(channel, context, callId, { error: TakeCallError? -> onComplete(TakeCallError.resultOf(error)) })

    /** This take-call request as the dispatch event that ServerRequest sends: its command, data and answer. */
    fun asChannelEvent(): app.session5.ChannelEvent = object : app.session5.ChannelEvent {
        override fun getType3(): String = getCommand()
        // Map keys are turned into strings, and missing data gives an empty map.
        override fun getData(): Map<String, Any?> =
            this@SessionStateHolder.getData()?.entries?.associate { it.key.toString() to it.value } ?: emptyMap()
        override fun getChannel(): app.calls2.CallChannel = this@SessionStateHolder.getChannel()
        // Answers go to onResponse, which applies the call and reports to the callback.
        override fun handleResponse(response: org.json.JSONObject?) = onResponse(response)
    }

    /**
     * Role 19: the request data carries only the call id, under "id". A null callback still lets
     * onResponse apply the call.
     */
    constructor(channel: DispatchChannel, context: SessionOptions?, callId: Long, callback: ((TakeCallError?) -> Unit)?) {
        this.role = 19
        this.primary = channel
        this.owner = context
        this.store = callback
        this.extra = mapOf("id" to callId)
    }

}
