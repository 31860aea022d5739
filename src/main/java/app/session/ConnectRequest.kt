/*
 * Builds and sends one outgoing message connect request to a contact or channel, over UDP and also
 * TCP for locations whose type exceeds 10. A constructor picks the endpoints and queues one
 * FlaggedRequest per transport: either the contact's alternate location, its sorted own locations,
 * or a single given location. serialize2 builds the JSON body once, caches it in payload, and
 * wraps it in a packet for each request. onResponseParsed turns the first reply into either
 * onMessageSent or onMessageFailed. isDone reports true once a successful reply has set delivered.
 */
package app.session

import app.account.IndexedComparator
import account.AccountDisplayNameProvider
import app.contacts.Contact
import app.log.AppUtils
import app.channel.ChannelInfo
import app.ui.Address2
import app.ui.AppServices
import app.core3.ByteUtils
import java.util.ArrayList
import java.util.Collections
import org.json.JSONObject
import app.photo.ImageUtils
import t7.CryptoEngine
import t7.EncryptionKey
import t7.PeerKey
import app.net.ClientSession
import app.net.Connection

class ConnectRequest : AbstractConnectionLoop {
    /**
     * Set by the first reply handled in onResponseParsed, whether success or failure, so only that
     * reply is reported to history or to the message store.
     */
    @JvmField var responded: Boolean = false
    @JvmField var delivered: Boolean = false
    /**
     * Cached JSON body, filled by the first serialize2 call that builds it and reused by every
     * later request of this object.
     */
    @JvmField var payload: ByteArray? = null
    @JvmField var hasError: Boolean = false
    @JvmField var inboxFull: Boolean = false
    /**
     * Taken with optInt from the success reply; stays 0 when the field is absent.
     */
    @JvmField var recipients: Int = 0
    @JvmField var extendedTimeout: Boolean = false
    // Locations that at least one request was queued for
    @JvmField val locations = ArrayList<Address2>()
    @JvmField val contact: Contact
    @JvmField val messageId: Int
    @JvmField val codec: String?
    @JvmField val codecHeader: ByteArray?
    @JvmField val language: String?
    @JvmField val duration: Int
    @JvmField val encryptionKey: EncryptionKey?
    @JvmField val eid: String?
    @JvmField val subchannel: String?
    @JvmField val forName: String?
    @JvmField val timestamp: Long
    @JvmField val uid: String?
    @JvmField val uumid: String?
    @JvmField val agc: Boolean
    @JvmField val authorFullNameProvider: AccountDisplayNameProvider
    /**
     * Set when the request goes through one alternate or given location; serialize2 then takes the
     * peer key from the key manager and writes the time under timestamp instead of sts.
     */
    @JvmField var alternateLocation: Address2? = null
    @JvmField var useAlternateLocation: Boolean = false
    @JvmField var emergencyId: String? = null
    /**
     * True when the first constructor found no usable endpoint, so no request was queued.
     */
    @JvmField var noLocations: Boolean = false
    /** Delivered through the alternate location rather than to the contact directly. */
    val relayed: Boolean get() = delivered && alternateLocation != null
    /** A re-send of a message that the contact already has, under its existing id (uid). */
    val retry: Boolean get() = uid != null

    /**
     * Chooses endpoints from the contact: the alternate location first, then the contact's own
     * locations only when the alternate queued nothing.
     */
    constructor(session: ClientSession, contact: Contact, messageId: Int, codec: String?, codecHeader: ByteArray?, language: String?, duration: Int, encryptionKey: EncryptionKey?, eid: String?, subchannel: String?, forName: String?, sendViaOfflineLocation: Boolean, useAlternateLocation: Boolean, timestamp: Long, uid: String?, uumid: String?, agc: Boolean, emergencyId: String?, authorFullNameProvider: AccountDisplayNameProvider)
            :super(session) {
        this.contact = contact
        this.messageId = messageId
        this.codec = codec
        this.codecHeader = codecHeader
        this.language = language
        this.duration = duration
        this.encryptionKey = encryptionKey
        this.eid = eid
        this.subchannel = subchannel
        this.forName = forName
        this.timestamp = timestamp
        this.uid = uid
        this.uumid = uumid
        this.useAlternateLocation = useAlternateLocation
        this.agc = agc
        this.emergencyId = emergencyId
        this.authorFullNameProvider = authorFullNameProvider

        var location: String
        val status = contact.status

        // The alternate is considered only when status is not 1, useAlternateLocation is set and
        // the contact is not direct-only.
        val alternate = if (status != 1 && useAlternateLocation && !contact.isDirectOnly()) contact.getAlternateLocation() else null
        if (alternate != null) {
            val config = session.config
            // With a TCP-only config and an alternate of type 10 or less, neither request is
            // queued, alternateLocation stays null, and the code falls back to the contact's own
            // locations.
            if (!config.isTcpOnly()) {
                requests.add(FlaggedRequest(alternate, false, true))
            }
            if (alternate.type > 10) {
                requests.add(FlaggedRequest(alternate, true, true))
            }
            if (!requests.isEmpty()) {
                this.alternateLocation = alternate
                this.locations.add(alternate)
            }
            location = "through alternate location"
        } else {
            location = ""
        }

        if (requests.isEmpty()) {
            val set = contact.getLocations()
            if (!set.isEmpty()) {
                // The comparator is created once and stored on Address2, so later requests reuse
                // it.
                var comparator = Address2.comparator
                if (comparator == null) {
                    comparator = IndexedComparator(26)
                    Address2.comparator = comparator
                }
                Collections.sort(set, comparator)
                val offline = status == 1

                location = if (offline) {
                    "through offline location"
                } else {
                    "directly at"
                }

                for (add in set) {
                    if (add != null) {
                        // A location is skipped only when all of these hold: the contact is not a
                        // channel, sendViaOfflineLocation is set, the contact type is 0, status is
                        // not 1, and the location type is not 30. For example, such an online
                        // contact with locations of types 30 and 12 gets requests only for the
                        // type 30 one.
                        if (contact.isChannel() || !sendViaOfflineLocation || contact.type != 0 || status == 1 || add.type == 30) {
                            var isAdded = false
                            val config = session.config

                            // The UDP request is left out under a TCP-only config; a location that
                            // ends up with no request is not added to locations.
                            if (!config.isTcpOnly()) {
                                requests.add(FlaggedRequest(add, false, offline))
                                isAdded = true
                            }

                            if (add.type > 10) {
                                // The third flag is always true on the alternate path, but here it
                                // follows the offline status.
                                requests.add(FlaggedRequest(add, true, offline))
                                isAdded = true
                            }

                            if (isAdded) {
                                this.locations.add(add)
                            }
                        }
                    }
                }
            }
        }
        // If the connection request has no endpoints
        if (requests.isEmpty()) {
            AppUtils.logDebug("Can't send connect [" + this.messageId + "] to " + contact + " (no locations)")
            this.noLocations = true
        } else {
            AppUtils.logInfo("Sending connect [" + this.messageId + "] to " + contact + " " + location + " " + requests)
        }
    }

    /**
     * Targets one given location and stores it as alternateLocation, so serialize2 treats it like
     * the alternate path. The TCP-only config is not consulted here, and useAlternateLocation and
     * emergencyId keep their defaults.
     */
    constructor(session: ClientSession, contact: Contact, messageId: Int, codec: String?, codecHeader: ByteArray?, language: String?, duration: Int, encryptionKey: EncryptionKey?, eid: String?, subchannel: String?, forName: String?, location: Address2, timestamp: Long, uid: String?, uumid: String?, agc: Boolean, authorFullNameProvider: AccountDisplayNameProvider)
            :super(session) {
        this.contact = contact
        this.messageId = messageId
        this.codec = codec
        this.codecHeader = codecHeader
        this.language = language
        this.duration = duration
        this.encryptionKey = encryptionKey
        this.eid = eid
        this.subchannel = subchannel
        this.forName = forName
        this.timestamp = timestamp
        this.uid = uid
        this.uumid = uumid
        this.agc = agc
        this.authorFullNameProvider = authorFullNameProvider

        var locsStr = " through offline location [UDP $location"
        this.alternateLocation = location

        requests.add(FlaggedRequest(location, false, true))

        if (location.type > 10) {
            requests.add(FlaggedRequest(location, true, true))
            locsStr += ", TCP $location"
        }
        locsStr += "]"
        this.locations.add(location)
        AppUtils.logInfo("Sending connect [$messageId] to $contact$locsStr")
    }

    /**
     * Returns null when the item has no connection. Otherwise the packet carries the cached body,
     * this object's username and endpoint, the connection's address and name, the server location
     * and the key ring.
     */
    public override fun serialize2(msg: SendItem): ByteArray? {
        val connection = msg.request
        if (connection != null) {
            val request = msg as FlaggedRequest
            var payload = this.payload
            val session = this.context
            val group = this.contact
            if (payload == null) {
                // The JSON body is built once and cached; a key that can't be serialized leaves it unset
                payload = run build@{
                    val alternate = alternateLocation
                    val encryptionKey = this.encryptionKey
                    var contactKey: PeerKey? = null
                    var sig: String? = null
                    // The message key is sent wrapped: it is encrypted with the peer key and
                    // encoded by the CryptoEngine. A missing peer key or an empty result ends the
                    // build with no body.
                    if (encryptionKey != null) {
                        if (alternate != null) {
                            contactKey = session.getKeyManager().getLocationKey(alternate)
                        } else {
                            contactKey = group.getLocation()
                            // A contact of type 0 without a stored key gets one created and saved
                            // on it, so later requests reuse that key.
                            if (contactKey == null && group.type == 0) {
                                contactKey = session.getKeyManager().createKey(group)
                                group.setLocation(contactKey)
                            }
                        }
                        if (contactKey != null) {
                            val crypto = AppServices.cryptoProvider.get() as CryptoEngine
                            sig = crypto.encode(contactKey.encrypt(encryptionKey.getKey()))
                        }
                        if (sig == null || sig.isEmpty()) {
                            AppUtils.logDebug("Failed to serialize encryption key")
                            return@build null
                        }
                    }

                    // The body is assembled by hand. Values that may hold arbitrary text go
                    // through JSONObject.quote, message_id is written inside quotes, and duration
                    // and agc are written as bare values.
                    val x1 = StringBuilder("{\"command\":\"message\",\"message_id\":\"")
                    x1.append(messageId)
                    x1.append("\",\"to\":")
                    x1.append(JSONObject.quote(group.name))
                    x1.append(",\"codec\":\"")
                    x1.append(codec)
                    x1.append("\",\"duration\":")
                    x1.append(duration)
                    x1.append(",\"codec_header\":\"")

                    val ns = codecHeader
                    val cs = if (ns != null) {
                        val crypto = AppServices.cryptoProvider.get() as CryptoEngine
                        crypto.encode(ns)
                    } else {
                        ""
                    }
                    x1.append(cs)
                    // End of codec
                    x1.append("\"")

                    val language = this.language
                    if (!ImageUtils.isEmpty(language)) {
                        androidx.compose.material.TextJoins.append(x1, ",\"language\":\"", language, "\"")
                    }

                    // The public key is written only for requests whose sendPublicKey flag is set,
                    // and only if a peer key was found.
                    if (request.sendPublicKey && contactKey != null) {
                        x1.append(",\"public_key\":\"")
                        x1.append(contactKey.serialize())
                        x1.append("\"")
                    }
                    if (sig != null) {
                        androidx.compose.material.TextJoins.append(x1, ",\"key\":\"", sig, "\"")
                    }

                    val callId = this.eid
                    if (callId != null) {
                        x1.append(",\"eid\":")
                        x1.append(JSONObject.quote(callId))
                    }
                    val subchannel = this.subchannel
                    if (!ImageUtils.isEmpty(subchannel)) {
                        x1.append(",\"subchannel\":")
                        x1.append(JSONObject.quote(subchannel))
                    }
                    val callerName = this.forName
                    if (!ImageUtils.isEmpty(callerName)) {
                        x1.append(",\"for\":")
                        x1.append(JSONObject.quote(callerName))
                    }
                    val account = session.getAccount().profile

                    // Channel targets also get the call id fields. Company details are added only
                    // when the channel has settings, with the network name standing in for an
                    // empty company name.
                    if (group is ChannelInfo) {
                        if (group.channelSettings != null) {
                            var name = account.getCompanyName()
                            if (ImageUtils.isEmpty(name)) {
                                name = session.getAccount().getNetworkName()
                            }
                            x1.append(",\"company_name\":")
                            x1.append(JSONObject.quote(name ?: ""))
                            x1.append(",\"company_logo\":")
                            x1.append(JSONObject.quote(account.getCompanyLogo() ?: ""))
                        }
                        x1.append(ServerRequest.callIdJson(group))
                    }

                    x1.append(",\"author_full_name\":")
                    val fullName = authorFullNameProvider.getFullName()
                    x1.append(JSONObject.quote(fullName ?: ""))

                    // Channels carry the session's own locations instead of a time. For example,
                    // entries a, null, b become ["a","b"], because nulls are skipped and commas go
                    // only between written items.
                    if (group.isChannel()) {
                        x1.append(",\"location\":[")
                        val loc = session.getLocations()
                        var any = false
                        for (i in 0 until loc.size) {
                            val item = loc[i]
                            if (item != null) {
                                if (any) {
                                    x1.append(",")
                                }
                                x1.append("\"")
                                x1.append(item.format(false))
                                x1.append("\"")
                                any = true
                            }
                        }
                        // End of the loop
                        x1.append("]")
                    } else {
                        val x0 = timestamp

                        // The time is sent in whole seconds, so 5250 becomes 5; a timestamp of 0
                        // or less leaves the field out.
                        if (x0 > 0L) {
                            x1.append(",\"")
                            x1.append(if (alternate != null) "timestamp" else "sts")
                            x1.append("\":")
                            x1.append(x0 / 1000L)
                        }
                    }
                    val uid = this.uid
                    if (!ImageUtils.isEmpty(uid)) {
                        x1.append(",\"uid\":")
                        x1.append(JSONObject.quote(uid))
                    }
                    val hardwareId = uumid
                    if (!ImageUtils.isEmpty(hardwareId)) {
                        x1.append(",\"uumid\":")
                        x1.append(JSONObject.quote(hardwareId))
                    }
                    x1.append(",\"agc\":")
                    x1.append(agc)

                    val emergencyId = this.emergencyId
                    if (!ImageUtils.isEmpty(emergencyId)) {
                        androidx.compose.material.TextJoins.append(x1, ",\"emergency_id\":\"", emergencyId, "\"")
                    }

                    // This flag only adds extended_timeout to the body; getTimeout returns 5000
                    // either way.
                    if (extendedTimeout) {
                        x1.append(",")
                        x1.append(JSONObject.quote("extended_timeout"))
                        x1.append(":true")
                    }
                    val newData = ByteUtils.fromString(x1.append("}").toString())
                    this.payload = newData
                    newData
                }
            }
            val x2 = this.username
            val from = connection.getAddress()
            val to = connection.getName()
            val x3 = this.endpoint
            val server = session.getServerLocation()
            // Only non-channel contacts pass their stored key to requestPacket.
            val d = if (!group.isChannel()) group.getLocation() else null
            val keyRing = session.getKeyRing()
            return com.facebook.internal.j0_2.requestPacket(
                false, payload, x2, from, to,
                true, x3, server, null, 0, null, null,
                d, this.encryptionKey, false, false,
                "m", keyRing
            )
        }
        return null
    }

    public override fun getTimeout(): Int {
        return 5000
    }

    /**
     * Replies are parsed only when a response exists and has content type 0; a parse failure is
     * swallowed and leaves the JSON null.
     */
    public override fun onResponseParsed(target: SendItem) {
        val request = target as FlaggedRequest
        val k1 = target.response
        val b1 = this.context

        val y = this.contact
        val r = this.messageId
        var c0: JSONObject? = null
        var error: String? = null

        if (k1 != null && k1.contentType == 0) {
            try {
                val j1 = k1.toText()
                c0 = JSONObject(j1 ?: "")
            } catch (exception: Throwable) {
            }
            val parsed = c0
            if (parsed != null) {
                try {
                    val message = parsed.optString("error", "")
                    // An empty or absent error field means success; successes after the first are
                    // logged but not recorded again.
                    if (message.isEmpty()) {
                        AppUtils.logInfo("Sent connect [" + r + "] to " + y + " (" + (if (request.tcp) "TCP " else "UDP ") + target.recipient + ")")
                        if (!this.responded) {
                            delivered = true
                            recipients = parsed.optInt("recipients")
                            val l2 = parsed.optString("uid")
                            val responseUid = io.valnetra.d_2.w(l2) as String?
                            this.responded = true
                            b1.getHistory().onMessageSent(this, this.messageId, this.contact, request.recipient, request.tcp, request.sendPublicKey, parsed.optLong("rid"), responseUid)
                        }
                        return
                    }
                    hasError = true
                    // inboxFull is set only for the exact text inbox full; any other error text
                    // just sets hasError.
                    inboxFull = message == "inbox full"
                    error = message
                } catch (exception: Throwable) {
                }
            }
            // A body that is not valid JSON also sets stopped, while a missing or non-zero content
            // type reply gives unknown error without setting it.
            if (error == null) {
                stopped = true
                error = "invalid json"
            }
        } else {
            error = "unknown error"
        }
        AppUtils.logInfo("Failed to send connect [" + r + "] to " + y + " (" + (if (request.tcp) "TCP " else "UDP ") + target.recipient + ", " + error + ")")

        if (!responded) {
            responded = true
            // The error text is passed only when the server sent one; invalid json and unknown
            // error are reported as an empty string, together with whatever JSON was parsed.
            b1.messageStore.onMessageFailed(
                this.contact, if (hasError) error else "",
                c0, useAlternateLocation, "message"
            )
        }
    }

    /**
     * Only adds a log line with the transport and recipient; the handling itself is the
     * superclass's.
     */
    public override fun onWriteFailed(pair: SendItem) {
        AppUtils.logDebug("Failed to send connect [" + messageId + "] to " + contact + " (" + (if ((pair as ProtocolRequest).tcp) "TCP " else "UDP ") + pair.recipient + ", send error)")
        super.onWriteFailed(pair)
    }

    public override fun onReadFailed(pair: SendItem) {
        AppUtils.logDebug("Failed to send connect [" + messageId + "] to " + contact + " (" + (if ((pair as ProtocolRequest).tcp) "TCP " else "UDP ") + pair.recipient + ", read error)")
        super.onReadFailed(pair)
    }

    /**
     * TCP requests get task kind 3 and UDP ones kind 2.
     */
    public override fun createConnection(msg: SendItem): Connection {
        return newTimerTask(if ((msg as ProtocolRequest).tcp) 3 else 2)
    }

    /**
     * Only a successful reply sets delivered, so failures alone never report done.
     */
    public override fun isDone(): Boolean {
        return delivered
    }
}
