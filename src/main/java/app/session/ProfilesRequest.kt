/*
 * Fetches either a channel's owner, admins and moderators (kind 0) or user and channel profiles
 * (kind 1) through the AbstractConnectionLoop send-item cycle. For kind 0, the constructor queues
 * one SendItem, serialize2 builds a channel_admin_details command, and onResponseParsed stores the
 * owner and staff lists. For kind 1, the constructors put user names in admins and channel names
 * in target. onStart then turns them into get_metadata packets, which it parks in moderators, and
 * moveNextRequest moves them into requests one at a time. Each successful response queues the next
 * packet. The same fields hold different types per kind, so every cast depends on kind.
 */
package app.session

import app.account.Channel
import app.account.ChatEntity
import app.account.WorkNetworkUser
import app.clock.BoolRef
import app.contacts.Contact
import app.core3.ParseUtils
import app.crypto.PublicKey2
import app.log.AppUtils
import app.net.AbstractResponse
import app.net.ClientSession
import app.net.Connection
import app.net.TcpConnection
import app.photo.ImageUtils
import app.profile.Profile
import app.profile.SettingsStore
import app.ui.Address2
import app.ui.AppServices
import com.facebook.internal.j0_2
import org.json.JSONObject
import java.io.Serializable
import java.util.Collections

/**
 * Запрос к серверу по TCP.
 *
 *  - [kind] `== 0` — получение владельца, администраторов и модераторов канала.
 *  - [kind] `== 1` — получение профилей пользователей и каналов; имена отправляются пакетами
 *  по 50 штук, пакеты уходят серверу по одному через [moveNextRequest].
 */
open class ProfilesRequest : AbstractConnectionLoop {
    /**
     * Fixed by the constructor: 0 only for the (session, name) constructor, 1 for the others.
     * Every override below branches on it, and any value other than 0 takes the kind-1 path.
     */
    val kind: Int

    /**
     * Для [kind] `== 0` — имя канала, для [kind] `== 1` — список имён каналов.
     */
    var target: Serializable? = null

    /**
     * Для [kind] `== 0` — владелец канала из ответа, для [kind] `== 1` — текущее TCP-соединение.
     */
    var owner: Any? = null

    /**
     * Becomes true only when a response parses with an empty error field; isDone reads it for both
     * kinds.
     */
    var loaded: Boolean = false

    /** Список никнеймов администраторов ([kind] `== 0`) или пользователей ([kind] `== 1`).*/
    var admins: ArrayList<String?>? = null

    /**
     * Для [kind] `== 0` — список модераторов, для [kind] `== 1` — ещё не отправленные пакеты [BinaryPacket].
     */
    var moderators: ArrayList<*>? = null

    /**
     * Получение администраторов канала.
     *
     * @param name Имя канала
     */
    constructor(session: ClientSession, name: String?) : super(session) {
        kind = 0
        target = name
        // The single admin-details SendItem is queued right away; if the server API has no current
        // address, nothing is queued and no request is ever sent.
        val address = session.getServerApi().currentAddress
        address?.let { requests.add(SendItem(Address2(it))) }
    }

    /**
     * Получение профиля по **единичному нику**.
     *
     * @param name Ник пользователя или имя канала
     * @param role 0 — пользователь, 1 или 3 — канал
     */
    constructor(session: ClientSession, name: String?, role: Int) : super(session) {
        kind = 1
        // An empty name or a role other than 0, 1 or 3 leaves both lists null, so onStart builds
        // no packets.
        if (!ImageUtils.isEmpty(name)) {
            if (role == 0) {
                val lst = ArrayList<String?>()
                lst.add(name)
                admins = lst
            } else if ((role == 1) || (role == 3)) {
                val lst = ArrayList<String?>()
                lst.add(name)
                target = lst
            }
        }
    }

    /**
     * @param admins Никнеймы пользователей
     * @param users Имена каналов
     */
    constructor(
        session: ClientSession,
        admins: ArrayList<String?>?,
        users: ArrayList<String?>?,
    ) : super(session) {
        kind = 1
        // Both lists are kept by reference, so later changes by the caller show up when onStart
        // reads them.
        this.admins = admins
        target = users
    }

    /**
     * @param contacts Контакты: тип 0 — пользователи, типы 1 и 3 — каналы
     */
    constructor(session: ClientSession, contacts: ArrayList<Contact>?) : super(session) {
        kind = 1
        if (contacts != null) {
            var i = 0
            val n = contacts.size
            while (i < n) {
                // Every element must be non-null or the !! throws; contact types other than 0, 1
                // and 3 are skipped.
                val contact: Contact = contacts[i]!!
                when (contact.type) {
                    0 -> {
                        // Each list is created only on the first contact of its type, so a list
                        // stays null when no such contact exists.
                        if (admins == null) admins = ArrayList()
                        admins!!.add(contact.name)
                    }

                    1, 3 -> {
                        if (target == null) target = ArrayList<String?>()
                        (target as ArrayList<String?>).add(contact.name)
                    }
                }

                i += 1
            }
        }
    }

    /** Переносит следующий неотправленный пакет в очередь запросов. */
    @Synchronized
    open fun moveNextRequest() {
        // Packets are taken from the front, so batches go out in the order onStart built them;
        // nothing happens when either list is null or no packet is left.
        val requests2 = requests
        val pending = moderators
        if ((requests2 != null) && (pending != null) && (pending.size > 0)) {
            val item = pending.removeAt(0) as BinaryPacket
            requests2.add(item)
        }
    }

    /**
     * Resolves names from the local SettingsStore and returns early when the list is null or the
     * store is not ready. Each name with a stored profile is removed in place, and i is not
     * advanced then because the next name shifts into slot i. For example, with ["a","b","c"] and
     * only "b" stored, the list becomes ["a","c"] and notifyResult receives [profile b] with local
     * = true.
     */
    open fun processPending(list: ArrayList<String?>?, type: Int) {
        if (list != null) {
            val settings: SettingsStore = context!!.settingsStore
            if (settings.isReady) {
                var i = 0
                var copy: ArrayList<Profile?>? = null
                var modifiedAt: String? = deviceId
                while (i < list.size) {
                    val profile: Profile? = settings.getProfile(list.get(i), modifiedAt, type)
                    if (profile != null) {
                        list.removeAt(i)
                        if (copy == null) copy = ArrayList()
                        copy.add(profile)
                    } else i += 1
                }
                if (copy != null) notifyResult(copy, null, true, modifiedAt)
            }
        }
    }

    /**
     * Forwards to context.readIndex: entries are resolved profiles or entities, and raw is the
     * list of placeholder entities the server did not answer.
     */
    open fun notifyResult(
        entries: ArrayList<*>?,
        raw: List<*>?,
        local: Boolean,
        modifiedAt: String?,
    ) {
        context!!.readIndex(entries, raw, local, modifiedAt)
    }

    /**
     * Keeps only the first failure message; later calls neither overwrite it nor log.
     */
    open fun setFailure(message: String) {
        if (errorMessage == null) {
            errorMessage = message
            AppUtils.logDebug("(PROFILES) Failed to get profiles ($message)")
        }
    }

    final override fun createConnection(item: SendItem): Connection? {
        when (kind) {
            0 -> return TcpConnection()
            else -> {
                // For kind 1 the connection is remembered in owner, so cancel can disconnect it;
                // kind 0 later reuses owner for the owner name from the response.
                val result = TcpConnection()
                owner = result
                return result
            }
        }
    }

    public override fun onStart() {
        if (kind == 1) {
            val channels = target as ArrayList<String?>?
            val users = admins
            val batches = ArrayList<String?>()
            val entries = ArrayList<ArrayList<ChatEntity?>?>()
            // One flag is shared by both calls, so the channel section knows whether the fragment
            // it continues already has content and needs a leading comma.
            val ref = BoolRef(true)
            appendNameBatches(users, false, ref, batches, entries)
            appendNameBatches(channels, true, ref, batches, entries)
            // A trailing empty fragment is dropped together with its entity list so no bare
            // command is sent, but only when at least one other batch remains.
            if (batches.size > 1) {
                val last = batches[batches.size - 1]
                if (last == null || last.length == 0) {
                    batches.removeAt(batches.size - 1)
                    entries.removeAt(entries.size - 1)
                }
            }

            var constructed: ArrayList<BinaryPacket>? = null
            // Requiring at least as many entity lists as fragments keeps entries[i] valid for
            // every packet built below.
            if (batches.size != 0 && entries.size >= batches.size) {
                val server: Address2? = context!!.getServerApi().currentAddress
                // The recipient combines this alternate-account address with the current server's
                // secure flag and label.
                val config: Address2? =
                    AppServices.customizationsProvider.get().customization!!
                        .getAltAccount()
                // Without a current server address, constructed stays null, moderators becomes
                // null and moveNextRequest sends nothing.
                if (server != null) {
                    constructed = ArrayList()
                    var i = 0
                    while (i < batches.size) {
                        val query = batches[i]
                        // For example, the fragment "users":["a","b"] gives
                        // {"command":"get_metadata","users":["a","b"]}.
                        val body =
                            (if (query != null && query.length > 0) {
                                "{\"command\":\"get_metadata\",$query"
                            } else {
                                "{\"command\":\"get_metadata\""
                            }) + "}"
                        val request2: BinaryPacket = BinaryPacket()
                        request2.setRecipient(
                            Address2(
                                config,
                                server.secure,
                                server.label,
                            ),
                        )
                        request2.payload = ParseUtils.toUtf8Bytes(body)
                        // The packet carries its placeholder entities; onResponseParsed removes
                        // the ones the server answers, and the rest are reported as raw.
                        request2.chunks = entries[i]
                        constructed.add(request2)
                        i += 1
                    }
                }
            }

            // moderators is reused as the queue of unsent packets, and the first packet is queued
            // at once.
            moderators = (constructed)
            moveNextRequest()
        }
    }

    /**
     * Kind 1 also requires that no failure stopped the loop; kind 0 depends on loaded alone.
     */
    final override fun isDone(): Boolean = when (this.kind) {
            0 -> loaded
            else -> (loaded && !stopped)
        }

    override fun usesTcp(): Boolean {
            return when (this.kind) {
                1 -> false
                else -> super.usesTcp()
            }
        }

    final override fun onReadFailed(item: SendItem) {
        when (kind) {
            0 -> {
                stopped = true
                super.onReadFailed(item)
            }

            else -> {
                // Kind 1 queues the next packet before recording the error, so the remaining
                // batches still go out after a read failure; kind 0 just stops.
                moveNextRequest()
                setFailure("read error")
                super.onReadFailed(item)
            }
        }
    }

    final override fun onWriteFailed(item: SendItem) {
        when (kind) {
            0 -> {
                super.onWriteFailed(item)
                stopped = true
            }

            else -> {
                // A write failure stops both kinds, and kind 1 also records "send error".
                stopped = true
                setFailure("send error")
                super.onWriteFailed(item)
            }
        }
    }

    //    подготовка данных ответа
    final override fun onResponseParsed(item: SendItem) {
        // Kind 0 parses the owner and staff; kind 1 parses the profiles for one batch.
        when (kind) {
            0 -> {
                finished = true
                var error: String? = null
                val answer: AbstractResponse? = item.response
                // Only content type 0 is parsed; otherwise error stays null, loaded stays false
                // and nothing is logged.
                if (answer != null && answer.contentType == 0) {
                    try {
                        val json = JSONObject(answer.toText().orEmpty())
                        // A missing error field defaults to "", which counts as success.
                        error = json.optString("error", "")
                        if (ImageUtils.isEmpty(error)) {
                            loaded = true
                            owner = json.optString("owner")
                            // admins is copied into an ArrayList, while moderators keeps the list
                            // toStringList returned.
                            admins = ParseUtils.toStringList(13, json.optJSONArray("admin"))?.let { ArrayList<String?>(it) }
                            moderators =
                                ParseUtils.toStringList(13, json.optJSONArray("moderator"))
                        }
                    } catch (ignored: Throwable) {
                        // Parse failures are turned into an error text so that the log line below
                        // reports them.
                        error = "can't parse response"
                    }
                }
                if (!ImageUtils.isEmpty(error)) {
                    AppUtils.logDebug("Failed to get admin details for ${target as String?} ($error)")
                }
            }

            else -> {
                var list: ArrayList<ChatEntity>? = null
                val response: AbstractResponse? = item.response
                if (response != null && response.contentType == 0) {
                    try {
                        val chunks = (item as BinaryPacket).chunks
                        val comparator = ChatEntity.comparator
                        // The placeholders are sorted with the same comparator that removeSorted
                        // is given below.
                        Collections.sort(chunks, comparator)
                        val json = JSONObject(response.toText().orEmpty())
                        val error = json.optString("error", "")
                        // Any non-empty error stops the loop, so the packets still queued in
                        // moderators are never sent.
                        if (error.length == 0) {
                            loaded = true

                            // Массивы с данными
                            val users = json.optJSONArray("users")
                            val channels = json.optJSONArray("channels")
                            if (users != null) {
                                for (i in 0 until users.length()) {
                                    val entry = users.optJSONObject(i)
                                    if (entry != null) {
                                        val name = entry.optString("user")
                                        if (!ImageUtils.isEmpty(name)) {
                                            // The name from the "user" field is written onto the
                                            // entity that fromJson builds from the same entry.
                                            val user: ChatEntity? = WorkNetworkUser.fromJson(entry)
                                            if (user != null) {
                                                user.name = name
                                                // Removing the matching placeholder leaves in chunks
                                                // only the names the server did not return.
                                                ParseUtils.removeSorted(comparator, user, chunks)
                                                if (list == null) list = ArrayList()
                                                list.add(user)
                                            }
                                        }
                                    }
                                }
                            }
                            if (channels != null) {
                                for (i in 0 until channels.length()) {
                                    val entry = channels.optJSONObject(i)
                                    if (entry != null) {
                                        val name = entry.optString("channel")
                                        if (!ImageUtils.isEmpty(name)) {
                                            val channel: ChatEntity? = Channel.fromJson(entry)
                                            if (channel != null) {
                                                channel.name = name
                                                ParseUtils.removeSorted(comparator, channel, chunks)
                                                if (list == null) list = ArrayList()
                                                list.add(channel)
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            stopped = true
                            setFailure(error)
                        }
                        // Runs on the error path too, with list null and every placeholder still
                        // in chunks.
                        notifyResult(list, chunks, false, deviceId)
                    } catch (e: Throwable) {
                        stopped = true
                        setFailure("bad json: $e")
                    }
                } else {
                    stopped = true
                    setFailure("bad response")
                }

                // The next batch goes out only after a success; any failure here leaves the queued
                // packets unsent.
                if (!stopped) moveNextRequest()
            }
        }
    }

    final override fun serialize2(item: SendItem): ByteArray? {
        when (kind) {
            0 -> {
                val request = item.request
                // инициация данных
                val data = ParseUtils.toUtf8Bytes(
                    "{\"command\":\"channel_admin_details\",\"name\":${
                        JSONObject.quote(
                            target as String?,
                        )
                    },\"admin\":true}",

                    )

                // Returns null, so nothing is sent, when there is no request or the command can't
                // be encoded.
                if (request == null || data == null) {
                    AppUtils.logDebug("Can't get channel admin details (can't create connection)")
                    return null
                }
                val singer = item.recipient.secure
                // For a secure recipient no signer is passed; otherwise the preferences signer is
                // required and its absence aborts the send.
                if (singer) {
                    return j0_2.sealedJsonPacket(
                        true,
                        data,
                        username,
                        request.address,
                        request.name,
                        endpoint,
                        null,
                        null,
                        null,
                        context!!.callState,
                    )
                }
                val signer: PublicKey2? = context!!.preferences.getSigner()
                if (signer == null) {
                    AppUtils.logDebug("Can't get channel admin details (can't encrypt data)")
                    return null
                }
                return j0_2.sealedJsonPacket(
                    true,
                    data,
                    username,
                    request.address,
                    request.name,
                    endpoint,
                    null,
                    null,
                    signer,
                    context!!.callState,
                )
            }

            else -> {
                val connection = item.request
                // A missing connection is recorded through setFailure, unlike kind 0, which only
                // logs.
                if (connection == null) {
                    this.setFailure(
                        "no connection",
                    )
                    return null
                }

                val data = (item as BinaryPacket).payload
                val other2: Boolean = item.recipient.secure
                var signer: PublicKey2? = null
                // The signer is fetched only for a non-secure recipient and may stay null; unlike
                // kind 0, a missing signer does not abort the send.
                if (!other2) {
                    signer = context!!.preferences.getSigner()
                }
                // The server's API level (above 1 for the new protocol) selects between the two j0_2 encoders.
                return if (context!!.getServerApi().getApiLevel() > 1) {
                    j0_2.requestPacket(
                        true, data, username, connection.address, connection.name,
                        true, endpoint, null, null, 0, null,
                        null, signer, null, true,
                        false, null, context!!.callState,
                    )
                } else {
                    j0_2.J(
                        true, data, username, connection.address, connection.name,
                        false, endpoint, null, signer, null, true,
                        context!!.callState,
                    )
                }
            }
        }
    }

    override fun cancel() {
        when (kind) {
            1 -> {
                super.cancel()
                // After the base cancel, the TCP connection remembered by createConnection is
                // disconnected; for kind 0 only the base cancel runs.
                if (owner != null) (owner as TcpConnection?)!!.disconnect()
            }

            else -> super.cancel()
        }
    }

    override fun close() {
        when (kind) {
            1 -> {
                super.close()
            }

            else -> super.close()
        }
    }

    final override fun getTimeout(): Int {
            when (kind) {
                // Kind 0 waits 10000, twice the 5000 used for each kind-1 packet.
                0 -> return 10000
                else -> return 5000
            }
        }

    companion object {
        /**
         * Дописывает имена в JSON-фрагменты пакетов (не более 50 имён на пакет)
         * и параллельно собирает сущности для каждого пакета в [contacts].
         */
        @JvmStatic
        fun appendNameBatches(
            names: ArrayList<String?>?, flag: Boolean,
            ref: BoolRef, scopes: ArrayList<String?>,
            contacts: ArrayList<ArrayList<ChatEntity?>?>,
        ) {
            if ((names != null) && !names.isEmpty()) {
                var payload: String?
                var batch: ArrayList<ChatEntity?>?
                if (scopes.size > 0) {
                    // The entity list is continued in step with the fragment, so scopes[i] and
                    // contacts[i] always describe the same packet.
                    payload = scopes.get(scopes.size - 1)
                    batch = contacts.get(contacts.size - 1)
                } else {
                    payload = null
                    batch = null
                }
                var newBatch = true
                var count = 0
                for (name in names) {
                    if ((payload == null) || (count == 50)) {
                        // A full fragment is closed with "]" and stored before a new one starts;
                        // an empty fragment is not touched.
                        if ((payload != null) && (payload.length > 0)) {
                            scopes[scopes.size - 1] = payload + "]"
                            contacts[contacts.size - 1] = batch
                        }
                        ref.flag = true
                        batch = ArrayList()
                        scopes.add("")
                        contacts.add(batch)
                        newBatch = true
                        count = 0
                        payload = ""
                    }

                    if (newBatch) {
                        // A comma is needed only when the fragment already holds a section, as
                        // when channels follow users.
                        if (!ref.flag) payload = payload + "," else ref.flag = false
                        val label = (if (flag) "channels" else "users")
                        payload = payload + "\"" + label + "\":["
                    } else {
                        payload = payload + ","
                    }
                    // Names are JSON-quoted, so a quote or backslash in a name can't break the
                    // fragment.
                    payload = payload + JSONObject.quote(name)
                    val chatEntity: ChatEntity = (if (flag) Channel() else WorkNetworkUser())
                    chatEntity.name = name
                    batch!!.add(chatEntity)
                    ++count
                    newBatch = false
                }
                // Closes the array that is still open and writes the fragment and its entities
                // back into the shared lists.
                payload = payload + "]"
                scopes[scopes.size - 1] = payload
                contacts[contacts.size - 1] = batch
            }
        }
    }
}
