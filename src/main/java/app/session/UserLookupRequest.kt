/*
 * Builds, sends and reads one server request whose behavior depends on the constructor used:
 * channel user details, channel invite, user check, or a username lookup by phones and emails or
 * by a single username. Each constructor fixes mode and stores its inputs in the untyped fields
 * target, subject, payload and flag, whose meaning differs per mode, then queues what is to be
 * sent. The hooks createConnection, serialize2, onResponseParsed, onReadFailed and onWriteFailed
 * each branch on mode. Lookups keep a queue of prepared JSON batches in payload and send them one
 * at a time. The next batch is queued after each response or failure, and found contacts are
 * collected in target.
 */
package app.session

import app.ui.Address2
import app.callback.UserCheckCallback
import app.channel.ChatUser
import app.contact.Contact
import app.contacts.Contact as ContactsContact
import app.core3.ParseUtils
import app.geom.DebugLog
import app.event.ErrorEvent
import app.iq.RequestIq
import app.log.AppUtils
import app.net.ClientSession
import app.net.Connection
import app.net.TcpConnection
import app.photo.ImageUtils
import app.account.SortComparator
import com.facebook.internal.j0_2
import org.json.JSONObject
import java.io.Serializable
import java.util.ArrayList

/**
 * Server request working in one of four modes:
 * 0 - channel user details, 1 - channel invite, 2 - user check, 3 - username lookup.
 */
class UserLookupRequest : BaseRequest {
    /**
     * Chooses the branch taken in every override and never changes after construction; both the
     * phone/email list constructor and the single-username constructor use 3.
     */
    @JvmField
    val mode: Int
    /**
     * Per mode this holds the list of names queried (0), the invited ChatUser (1), the label
     * handed back to the callback (2), or the list of found Contact results (3). The subject field
     * after it holds the channel name (0, 1), the user id (2) or, for the list lookup, the sorted
     * usernames to leave out (3).
     */
    @JvmField
    val target: Any?
    @JvmField
    var subject: Serializable? = null
    /**
     * Per mode this holds the GroupFlags list once a reply is parsed (0), optional phone text
     * added to the invite (1), the UserCheckCallback (2), or the queue of unsent JSON batches that
     * sendNextBatch takes from the front (3).
     */
    @JvmField
    var payload: Any? = null
    /**
     * Modes 0 and 1 set it only on a successful reply, and isDone reports it. Mode 2 passes it
     * unchanged to the callback. In mode 3 it turns on the filter that drops the own username and
     * users already in the contact repository; only the list constructor sets it.
     */
    @JvmField
    var flag: Boolean = false

    /** What the request got: in mode 0 the users' roles (GroupFlags) that the server sent. */
    val data: Any? get() = payload

    /**
     * User check: a single SendItem built with no arguments, whose bytes come from branch 2 of
     * serialize2.
     */
    constructor(environment: ClientSession, id: String, label: String?, flag: Boolean, callback: UserCheckCallback?) : super(environment) {
        this.mode = 2
        this.subject = id
        this.target = label
        this.flag = flag
        this.payload = callback
        this.requests.add(SendItem())
    }

    /**
     * Channel invite: one item is queued per address of the user, so the invite is attempted on
     * each, and flag becomes true after any reply without error text.
     */
    constructor(dispatcher: ClientSession, user: ChatUser, channelName: String?, inviteText: String?) : super(dispatcher) {
        this.mode = 1
        this.target = user
        this.subject = channelName
        this.payload = inviteText
        for (address in user.getAddresses() as ArrayList<Address2>) {
            this.requests.add(DebugLog.newSendItem(address))
        }
    }

    /**
     * Contact lookup: packs the non-empty phones and emails into as few find_username JSON batches
     * as the size cap allows, keeps them in payload and queues only the first.
     */
    constructor(dispatcher: ClientSession, phones: ArrayList<String>, emails: ArrayList<String>, hashIds: ArrayList<String>?) : super(dispatcher) {
        this.mode = 3
        this.target = ArrayList<Contact>()
        this.flag = true
        // The excluded usernames are sorted with the same comparator that onResponseParsed later
        // passes to findSorted; a null hashIds list turns that exclusion off.
        if (hashIds != null) {
            this.subject = ArrayList<String>()
            (this.subject as ArrayList<String>).addAll(hashIds)
            (this.subject as ArrayList<String>).sortWith(ParseUtils.stringComparator)
        }
        val e = ArrayList<ByteArray>()
        val phoneCount = phones.size
        val emailCount = emails.size
        var phoneIndex = 0
        var emailIndex = 0
        // Splits the lookups into requests of at most 49152 characters each
        while (phoneIndex < phoneCount || emailIndex < emailCount) {
            val json = StringBuffer(49152)
            json.append("{\"")
                .append("command")
                .append("\":\"")
                .append("find_username")
                .append("\",\"")
                .append("phone")
                .append("\":[")
            // any marks that this batch already holds a phone. The first value is appended without
            // the size check, so even a single oversized number gets its own batch and the outer
            // loop always moves forward.
            var any = false
            // overflow means phones remain for a later batch, so this batch sends an empty email
            // array, and emails start only once every phone is placed.
            var overflow = false
            while (phoneIndex < phoneCount) {
                // Entries that normalize to empty are consumed but never written to any batch.
                val phoneNumber = ParseUtils.normalizePhone(phones[phoneIndex])
                if (!ImageUtils.isEmpty(phoneNumber)) {
                    val value = JSONObject.quote(phoneNumber)
                    if (any) {
                        // The check runs before appending, and phoneIndex is not advanced when it
                        // fails, so the same number opens the next batch.
                        if (json.length + value.length + 14 > 49152) {
                            overflow = true
                            break
                        }
                    }
                    if (any) {
                        json.append(",")
                    }
                    json.append(value)
                    phoneIndex++
                    any = true
                } else {
                    phoneIndex++
                }
            }
            json.append("],\"")
                .append("email")
                .append("\":[")
            if (!overflow) {
                var any2 = false
                // Mirrors the phone loop with its own cap check. A break leaves emailIndex on the
                // unsent email, and the next batch then carries an empty phone array, because
                // every phone is already placed.
                while (emailIndex < emailCount) {
                    val email = emails[emailIndex]
                    if (!ImageUtils.isEmpty(email)) {
                        val value = JSONObject.quote(email)
                        if (any2) {
                            if (json.length + value.length + 3 > 49152) {
                                break
                            }
                        }
                        if (any2) {
                            json.append(",")
                        }
                        json.append(value)
                        emailIndex++
                        any2 = true
                    } else {
                        emailIndex++
                    }
                }
            }
            // Example: two phones and one email that fit give
            // {"command":"find_username","phone":["p1","p2"],"email":["e1"],"last_seen":true}. If
            // the phones overflow after p1, batch one holds p1 and no emails, and batch two holds
            // p2 and e1.
            json.append("],\"")
                .append("last_seen")
                .append("\":true}")
            e.add(ParseUtils.toBytes(json.toString()))
        }
        // When both lists have no elements, no batch is made and sendNextBatch queues nothing.
        // Lists that hold only empty entries still yield one batch with two empty arrays.
        this.payload = e
        sendNextBatch()
    }

    /**
     * Single-username lookup: one batch, handled like the list case but with flag left false and
     * subject null, so no result is filtered out. A null username is sent as an empty JSON string.
     */
    constructor(dispatcher: ClientSession, username: String?) : super(dispatcher) {
        this.mode = 3
        this.target = ArrayList<Contact>()
        val commands = ArrayList<ByteArray>()
        this.payload = commands
        val lookupJson = StringBuilder("{\"command\":\"find_username\",\"username\":")
            .append(JSONObject.quote(if (username != null) username else ""))
            .append("}")
            .toString()
        commands.add(ParseUtils.toBytes(lookupJson))
        sendNextBatch()
    }

    /**
     * Channel user details for one username, sent to the server's last known address; nothing is
     * queued when that address is null.
     */
    constructor(dispatcher: ClientSession, channelName: String?, username: String?) : super(dispatcher) {
        this.mode = 0
        this.subject = channelName
        this.target = ArrayList<String?>()
        (this.target as ArrayList<String?>).add(username)
        val address = dispatcher.getServerApi().getLastAddress()
        if (address != null) {
            this.requests.add(SendItem(Address2(address)))
        }
    }

    /**
     * Modes 0 and 1 count as done only after a successful reply set flag, mode 2 goes by stopped,
     * which read and write failures set, and lookups use the base rule.
     */
    override fun isDone(): Boolean =
        when (mode) {
            0 -> flag
            1 -> flag
            2 -> !stopped
            else -> super.isDone()
        }

    override fun getTimeout(): Int =
        when (mode) {
            0 -> 5000
            1 -> 5000
            2 -> 5000
            else -> 20000
        }

    /**
     * Only user checks add to the base handling: they log the failure and post an ErrorEvent
     * carrying the message when the object read from kotlin.reflect.d0_2.h is non-null.
     */
    override fun setError(error: String?) {
        when (mode) {
            2 -> {
                super.setError(error)
                AppUtils.logError("Failed to perform user check ($error)", null)
                val client = kotlin.reflect.d0_2.h
                client?.post(ErrorEvent(4, 6, error, ""))
            }
            else -> super.setError(error)
        }
    }

    override fun createConnection(item: SendItem): Connection? {
        return when (mode) {
            0 -> TcpConnection()
            1 -> newTimerTask(1)
            2 -> newTimerTask(0)
            else -> TcpConnection()
        }
    }

    override fun onResponseParsed(item: SendItem) {
        when (mode) {
            // finished is set first, so the request ends after this reply whether or not it
            // parsed.
            0 -> {
                finished = true
                val response = item.response
                var error: String? = null
                // error stays null when no text reply arrived, becomes empty on success, or holds
                // the server's or a local message. Both the null and the non-empty case reach the
                // log below.
                if (response != null && response.contentType == 0) {
                    try {
                        val json = JSONObject(response.toText() ?: "")
                        error = json.optString("error", "")
                        if (error.isEmpty()) {
                            val usersArray = json.optJSONArray("users")
                            if (usersArray != null) {
                                // flag turns true only when the users array exists, and isDone
                                // checks exactly that.
                                flag = true
                                payload = ArrayList<GroupFlags>()
                                for (index in 0 until usersArray.length()) {
                                    val userJson = usersArray.optJSONObject(index)
                                    var groupFlags: GroupFlags? = null
                                    if (userJson != null) {
                                        val name = userJson.optString("n")
                                        if (!ImageUtils.isEmpty(name)) {
                                            // A missing or negative role is clamped to 0, so r =
                                            // -1 or no r gives role 0, while r = 2 stays 2.
                                            var role = userJson.optInt("r", -1)
                                            if (role < 0) {
                                                role = 0
                                            }
                                            val hasAuthorization = userJson.optBoolean("b", false)
                                            groupFlags = GroupFlags(name, role, hasAuthorization)
                                        }
                                    }
                                    if (groupFlags != null) {
                                        // The comparator is created once and kept on GroupFlags,
                                        // so every insert uses the same ordering and the list
                                        // stays sorted without a final sort.
                                        if (GroupFlags.sharedComparator == null) {
                                            GroupFlags.sharedComparator = SortComparator(24)
                                        }
                                        ParseUtils.insertSorted(GroupFlags.sharedComparator, groupFlags, payload as ArrayList<GroupFlags>)
                                    }
                                }
                            } else {
                                error = "invalid response"
                            }
                        }
                    } catch (throwable: Throwable) {
                        error = "can't parse response"
                    }
                }
                if (error == null || error.isNotEmpty()) {
                    AppUtils.logError("Failed to get blocked users for $subject ($error)", null)
                }
            }
            // Runs once per address item. A reply with no error text sets flag, and a reply that
            // cannot be parsed leaves flag as it was.
            1 -> {
                val response = item.response
                if (response != null && response.contentType == 0) {
                    try {
                        val json = JSONObject(response.toText() ?: "")
                        if (json.optString("error", "").isEmpty()) {
                            flag = true
                        }
                    } catch (throwable: Throwable) {
                    }
                }
                if (flag) {
                    DebugLog.appendAndLog(
                        StringBuilder("Sent channel invite to ").append(target as ChatUser?).append(" ("),
                        item.recipient,
                        ")"
                    )
                }
            }
            // Hands the raw reply text to the callback together with target and flag. Server error
            // text, a parse exception or a non-text reply go to setError instead, which also logs
            // and posts the event, and finished is set in every case.
            2 -> {
                val response = item.response
                if (response != null && response.contentType == 0) {
                    try {
                        val text = response.toText() ?: ""
                        val error = JSONObject(text).optString("error", "")
                        if (!ImageUtils.isEmpty(error)) {
                            setError(error)
                        } else {
                            val callback = payload as UserCheckCallback?
                            callback?.invoke(target as String?, flag, text)
                        }
                    } catch (throwable: Throwable) {
                        setError(throwable.javaClass.name + "; " + throwable.message)
                    }
                } else {
                    setError("unrecognized response")
                }
                finished = true
            }
            else -> {
                val session = context
                val response = item.response
                if (response != null && response.contentType == 0) {
                    try {
                        val json = JSONObject(response.toText() ?: "")
                        val error = json.optString("error", "")
                        // username, phone and email are parallel arrays read at the same index; a
                        // reply missing any of them adds nothing. Errors and parse failures still
                        // reach sendNextBatch at the end, so the remaining batches are still sent.
                        if (error.isEmpty()) {
                            val usernameArray = json.optJSONArray("username")
                            val phoneArray = json.optJSONArray("phone")
                            val emailArray = json.optJSONArray("email")
                            if (usernameArray != null && phoneArray != null && emailArray != null) {
                                val lastSeenArray = json.optJSONArray("last_seen")
                                // Without a last_seen array, each added contact gets a value one
                                // below the previous one, so three results get Long.MAX_VALUE,
                                // MAX_VALUE - 1 and MAX_VALUE - 2 in reply order. With the array,
                                // missing entries read as 0 and the fallback never moves.
                                var fallbackLastSeen = Long.MAX_VALUE
                                for (index in 0 until usernameArray.length()) {
                                    val name = usernameArray.optString(index)
                                    // With the filter on, the own user and known contacts are skipped
                                    if (!ImageUtils.isEmpty(name) && (!flag ||
                                                !ContactsContact.namesEqual(name, session.getUsername()) &&
                                                session.getAccount().contactRepository.findUserByName(name) == null)
                                    ) {
                                        // findSorted relies on the sort done in the list
                                        // constructor; names found in that list are left out.
                                        val knownUsernames = subject as ArrayList<String>?
                                        if (knownUsernames == null ||
                                            ParseUtils.findSorted(ParseUtils.stringComparator, name, knownUsernames) == null
                                        ) {
                                            val displayName = io.valnetra.d_2.t(name)
                                            val phone = phoneArray.optString(index)
                                            val email = emailArray.optString(index)
                                            val contact = Contact(displayName, name, phone, email, 0L)
                                            val lastSeen: Long
                                            val nextFallback: Long
                                            if (lastSeenArray != null) {
                                                lastSeen = lastSeenArray.optLong(index, 0L)
                                                nextFallback = fallbackLastSeen
                                            } else {
                                                lastSeen = fallbackLastSeen
                                                nextFallback = fallbackLastSeen - 1L
                                            }
                                            contact.updateLastSeen(lastSeen, name)
                                            (target as ArrayList<Contact>).add(contact)
                                            fallbackLastSeen = nextFallback
                                        }
                                    }
                                }
                            }
                        } else {
                            AppUtils.logError("Failed to find usernames for a list of phones and emails ($error)", null)
                        }
                    } catch (throwable: Throwable) {
                    }
                }
                // Queuing the next batch here keeps one batch in flight at a time; once the queue
                // is empty nothing more is added.
                sendNextBatch()
            }
        }
    }

    /**
     * Mode 0 marks stopped before the base handling. Mode 2 sets stopped and reports through
     * setError without calling the base method. Lookups queue the next batch first, so one failed
     * read does not end the remaining batches.
     */
    override fun onReadFailed(item: SendItem) {
        when (mode) {
            0 -> {
                stopped = true
                super.onReadFailed(item)
            }
            1 -> {
                DebugLog.appendAndLog(
                    StringBuilder("Failed to send channel invite to ").append(target as ChatUser?).append(" ("),
                    item.recipient,
                    ", read error)"
                )
                super.onReadFailed(item)
            }
            2 -> {
                stopped = true
                setError("read error")
            }
            else -> {
                sendNextBatch()
                AppUtils.logError("Failed to read find_username response", null)
                super.onReadFailed(item)
            }
        }
    }

    /**
     * Follows the read-failure pattern, except that mode 2 also calls the base method and mode 0
     * sets stopped after it.
     */
    override fun onWriteFailed(item: SendItem) {
        when (mode) {
            0 -> {
                super.onWriteFailed(item)
                stopped = true
            }
            1 -> {
                DebugLog.appendAndLog(
                    StringBuilder("Failed to send channel invite to ").append(target as ChatUser?).append(" ("),
                    item.recipient,
                    ", send error)"
                )
                super.onWriteFailed(item)
            }
            2 -> {
                stopped = true
                setError("send error")
                super.onWriteFailed(item)
            }
            else -> {
                sendNextBatch()
                AppUtils.logError("Failed to send find_username request", null)
                super.onWriteFailed(item)
            }
        }
    }

    /**
     * Returns the bytes for one item, or null when there is no connection or a needed key is
     * missing. In that case modes 0 and 3 only log, mode 2 calls setError, and mode 1 returns null
     * without a message.
     */
    override fun serialize2(item: SendItem): ByteArray? {
        when (mode) {
            0 -> {
                val connection = item.connection
                if (connection != null) {
                    // When recipient.secure is true the packet is built with a null key; otherwise
                    // the server public key is required, and its absence is logged.
                    val plain = item.recipient.secure
                    val names = target as ArrayList<String>?
                    val channelName = subject as String?
                    val session = context
                    if (plain) {
                        return j0_2.sealedJsonPacket(
                            true,
                            buildChannelUserDetails(channelName, names),
                            username,
                            connection.getAddress(),
                            connection.getName(),
                            endpoint,
                            null,
                            null,
                            null,
                            session.config
                        )
                    }
                    val key = session.getServerApi().getPublicKey()
                    if (key != null) {
                        return j0_2.sealedJsonPacket(
                            true,
                            buildChannelUserDetails(channelName, names),
                            username,
                            connection.getAddress(),
                            connection.getName(),
                            endpoint,
                            null,
                            null,
                            key,
                            session.config
                        )
                    }
                    AppUtils.logError("Can't get channel admin user details (can't encrypt data)", null)
                } else {
                    AppUtils.logError("Can't get channel admin user details (can't create connection)", null)
                }
                return null
            }
            1 -> {
                val connection = item.connection
                var bytes: ByteArray? = null
                if (connection != null) {
                    val session = context
                    // On server API levels above 1 the invite needs the invited user's
                    // encryptionKey; at level 1 or below it is built with a null key.
                    if (session.getServerApi().getApiLevel() > 1) {
                        val user = target as ChatUser?
                        val key = user?.encryptionKey
                        if (key != null) {
                            bytes = j0_2.sealedJsonPacket(
                                false,
                                buildInvite(),
                                username,
                                connection.getAddress(),
                                connection.getName(),
                                endpoint,
                                null,
                                null,
                                key,
                                session.config
                            )
                        }
                    } else {
                        bytes = j0_2.sealedJsonPacket(
                            false,
                            buildInvite(),
                            username,
                            connection.getAddress(),
                            connection.getName(),
                            endpoint,
                            null,
                            null,
                            null,
                            session.config
                        )
                    }
                }
                return bytes
            }
            2 -> {
                val connection = item.connection
                var bytes: ByteArray? = null
                if (connection != null) {
                    val session = context
                    // isNoKey selects the keyless jsonPacket form; otherwise the public key stored
                    // in preferences is required. This branch passes session.callState where mode
                    // 0 passes session.config.
                    val trusted = session.preferences.isNoKey()
                    val id = subject as String?
                    if (trusted) {
                        bytes = j0_2.jsonPacket(
                            RequestIq.buildUserCheck(id),
                            username,
                            connection.getAddress(),
                            connection.getName(),
                            endpoint,
                            null,
                            session.callState
                        )
                    } else {
                        val key = session.preferences.getPublicKey()
                        if (key != null) {
                            bytes = j0_2.sealedJsonPacket(
                                false,
                                RequestIq.buildUserCheck(id),
                                username,
                                connection.getAddress(),
                                connection.getName(),
                                endpoint,
                                null,
                                null,
                                key,
                                session.callState
                            )
                        } else {
                            setError("can't encrypt data")
                        }
                    }
                } else {
                    setError("can't create connection")
                }
                return bytes
            }
            else -> {
                // sendNextBatch only ever queues PayloadRequest items, so the cast below holds,
                // and data carries the prepared JSON batch.
                val connection = item.connection
                if (connection != null) {
                    val plain = item.recipient.secure
                    val session = context
                    if (plain) {
                        return j0_2.requestPacket(
                            true,
                            (item as PayloadRequest).data,
                            username,
                            connection.getAddress(),
                            connection.getName(),
                            true,
                            endpoint,
                            null,
                            null,
                            0,
                            null,
                            null,
                            null,
                            null,
                            true,
                            false,
                            null,
                            session.callState
                        )
                    }
                    val key = session.getServerApi().getPublicKey()
                    if (key != null) {
                        return j0_2.requestPacket(
                            true,
                            (item as PayloadRequest).data,
                            username,
                            connection.getAddress(),
                            connection.getName(),
                            true,
                            endpoint,
                            null,
                            null,
                            0,
                            null,
                            null,
                            key,
                            null,
                            true,
                            false,
                            null,
                            session.callState
                        )
                    }
                    AppUtils.logError("Can't find username (no server public key)", null)
                } else {
                    AppUtils.logError("Can't find username (no connection)", null)
                }
                return null
            }
        }
    }

    /** Queues the next pending lookup batch, if any. */
    fun sendNextBatch() {
        if (requests != null) {
            val pending = payload as ArrayList<ByteArray>?
            if (pending != null && pending.size > 0) {
                // A batch leaves the queue only once it is attached to a request. With no known
                // server address, the batch stays queued and nothing is sent.
                val more = PayloadRequest()
                more.data = null
                val serverAddress = context.getServerApi().getLastAddress()
                if (serverAddress != null) {
                    more.setRecipient(Address2(serverAddress))
                    more.data = pending[0]
                    this.requests.add(more)
                    pending.removeAt(0)
                }
            }
        }
    }

    /**
     * Builds {"command":"channel_invite","name":...,"to":...} from subject and the invited user's
     * name, and adds "ph" only when payload holds non-empty phone text. The cast of target to
     * ChatUser ties this to mode 1.
     */
    fun buildInvite(): ByteArray {
        val json = "{\"command\":\"channel_invite\",\"name\":" + JSONObject.quote(subject as String?) + ",\"to\":" +
                JSONObject.quote((target as ChatUser).name)
        val phone = payload as String?
        return ParseUtils.toBytes((if (!ImageUtils.isEmpty(phone)) json + ",\"ph\":" + JSONObject.quote(phone) else json) + "}")
    }

    companion object {
        @JvmStatic
        fun buildChannelUserDetails(channelName: String?, list: ArrayList<String>?): ByteArray {
            val json = StringBuffer("{\"command\":\"")
            json.append("channel_user_details").append("\",\"name\":")
                .append(JSONObject.quote(channelName)).append(",\"username\":[")
            if (list != null) {
                var currentIndex = 0
                for (i in list.indices) {
                    val name = list[i]
                    if (name.isNotEmpty()) {
                        if (currentIndex > 0) {
                            json.append(",")
                        }
                        json.append(JSONObject.quote(name))
                        currentIndex++
                    }
                }
            }
            json.append("]}")
            return ParseUtils.toBytes(json.toString())
        }
    }
}
