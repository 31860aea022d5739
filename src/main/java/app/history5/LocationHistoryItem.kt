/*
 * Models a location entry in the history, built from a received location message or read back
 * field by field. The index-based getters and setters share numbered slots: ints 0, 2 and 7
 * (status, subStatus, priority), longs 0 and 2 (locationId, timestamp4), doubles 0 to 2 (latitude,
 * longitude, accuracy) and texts 1, 5, 6 and 7 (title, label3, formattedTime, address). isSet,
 * isEnabledAt, isPositionType and isSpecialType report which slots exist. The readable, encrypted,
 * locked and group checks all build on status, subStatus, locationId and the author.
 */
package app.history5

import app.channel.Channel
import app.channel.ChannelUserImpl
import app.contacts.ChannelUser
import app.contacts.Contact
import app.crypto.CryptoEngine
import app.messages.LocationMessage
import app.photo.ImageUtils
import app.ui.AppServices

open class LocationHistoryItem : BaseEntry {

    final override var latitude: Double = 0.0
        private set
    final override var longitude: Double = 0.0
        private set
    var accuracy: Double = 0.0
    @JvmField var address: String? = null
    private var label3: String? = null
    private var title: String? = null
    private var formattedTime: String? = null
    override var status: Int = 0        // index 0
    @JvmField var subStatus: Int = 0     // index 2
    final override var priority: Int = 0      // index 7
        private set
    var locationId: Long = 0L  // index 0 position
    private var timestamp4: Long = 0L  // index 2 position
    val outgoing: Boolean
    private var content: ChannelUser? = null
    /** The author of the location. */
    val userValue: ChannelUser? get() = content

    constructor(outgoing: Boolean) : super() {
        this.outgoing = outgoing
    }

    /**
     * Passes id both as the base constructor's first argument and into locationId, so the two hold
     * the same number.
     */
    constructor(
        id: Long, key: String, outgoing: Boolean, storageKey: String?,
        isLocal: Boolean, content: ChannelUserImpl?, latitude: Double,
        longitude: Double, label3: String?, accuracy: Double,
        address: String?, channelId: String
    ) : super(id, true, key) {
        this.locationId = id
        this.outgoing = outgoing
        this.storageKey = storageKey
        this.isLocal = isLocal
        this.content = content
        this.latitude = latitude
        this.longitude = longitude
        this.label3 = label3
        this.accuracy = accuracy
        this.address = address
        this.channelId = channelId
    }

    /**
     * The item of a received location (its only callers take in received locations), with a freshly
     * generated key; isLocal is true only when the contact is a Channel. Its text is the sender's
     * address ("rgl") and it has no separate address, as a location that the history download or
     * a pin keeps.
     */
    constructor(f: LocationMessage) : this(
        f.getTimestamp(),
        (AppServices.cryptoProvider.get() as CryptoEngine).generateId(),
        false,
        f.getContact().name,
        f.getContact() is Channel,
        f.getAuthor() as ChannelUserImpl?,
        f.getLatitude(),
        f.getLongitude(),
        f.getAddress(),
        f.getAccuracy(),
        null,
        // A location message names its channel by its subchannel, its label by its emergency id,
        // its position by its sequence and its hint by its history id.
        f.getSubchannel() ?: ""
    ) {
        // setEntryTime keeps the last update time in long slot 2 and stores computeKey's result
        // for the contact as the source and as text slot 6.
        this.label = f.getEmergencyId()
        this.position = f.getSequence()
        this.title = f.getHistoryId()
        setEntryTime(f.getContact(), f.getLastUpdated())
        this.priority = f.getPriority()
        isPrivate = false
    }

    override fun setLatitude(v: Double) { latitude = v }

    override fun isGroup(): Boolean = !outgoing && status == 0


    override fun setEntryTime(contact: Contact, l: Long) {
        timestamp4 = l
        formattedTime = computeKey(contact, l)
    }

    override fun setCount(i: Int) { priority = i }
    override fun isOutgoing(): Boolean = outgoing

    /**
     * Sets two different fields at once, the int status and the long locationId, so one call
     * changes both slot 0 values.
     */
    override fun setLongAt(i: Int, l: Long) {
        status = i
        locationId = l
    }

    fun getDoubleAt(i: Int): Double = when (i) {
        0 -> latitude
        1 -> longitude
        2 -> accuracy
        else -> 0.0
    }

    fun getSubStatus(): Int = subStatus

    /**
     * Chains through isEncrypted and isReadable, so a locked entry is also incoming and non-local,
     * with a nonzero locationId and no author; a subStatus of Int.MAX_VALUE rules it out.
     */
    override fun isLocked(): Boolean =
        !outgoing && !isDirty() && subStatus != Int.MAX_VALUE && isEncrypted()

    override fun setLongitude(w: Double) { longitude = w }

    override fun getIntAt(i: Int): Int = when (i) {
        0 -> status
        2 -> subStatus
        7 -> priority
        else -> 0
    }

    override fun isEncrypted(): Boolean = isReadable() && status == 0

    override fun getTimeAt(i: Int): Long = when (i) {
        0 -> locationId
        2 -> timestamp4
        else -> super.getTimeAt(i)
    }

    /**
     * The length is the location id, which is the message timestamp for items built from a
     * LocationMessage.
     */
    override fun getLength(): Long = locationId

    override fun getSource(): String? = formattedTime

    /**
     * Unset text slots read as empty strings rather than null; any other index falls back to the
     * base entry.
     */
    override fun getTextAt(i: Int): String? = when (i) {
        1 -> title ?: ""
        5 -> label3 ?: ""
        6 -> formattedTime ?: ""
        7 -> address ?: ""
        else -> super.getTextAt(i)
    }

    override fun setKey(title: String?) { this.title = title }
    override fun setOwner(content: ChannelUser?) { this.content = content }
    /**
     * Writes subStatus (int slot 2); priority is written only through setCount or setRange slot 7.
     */
    override fun setPriority(subStatus: Int) { this.subStatus = subStatus }

    fun setDoubleAt(i: Int, w: Double) {
        when (i) {
            0 -> latitude = w
            1 -> longitude = w
            2 -> accuracy = w
        }
    }

    override fun setAddress(x: String?) { address = x }

    override fun setRange(i: Int, i1: Int) {
        when (i) {
            0 -> status = i1
            2 -> subStatus = i1
            7 -> priority = i1
        }
    }

    override fun setPositionAt(i: Int, l: Long) {
        when (i) {
            0 -> locationId = l
            2 -> timestamp4 = l
            else -> super.setPositionAt(i, l)
        }
    }

    override fun getStatusCode(): Int = if (outgoing) 8 else 16

    override fun getDisplayName(): String? = address

    override fun getLastUpdate(): Long = timestamp4

    override fun setStringAt(i: Int, x: String?) {
        when (i) {
            1 -> title = x
            5 -> label3 = x
            6 -> formattedTime = x
            7 -> address = x
            else -> super.setStringAt(i, x)
        }
    }

    /**
     * Matches the double slots that getDoubleAt and setDoubleAt handle.
     */
    override fun isSet(i: Int): Boolean = i == 0 || i == 1 || i == 2

    override fun getRank(): Int = priority

    /**
     * Covers int slots 0 and 2; slot 7 (priority) is readable through getIntAt but is not listed
     * here.
     */
    override fun isEnabledAt(i: Int): Boolean = i == 0 || i == 2




    /**
     * Aliases text slot 5, so setting text and calling setStringAt(5, …) change the same field.
     */
    override var text: String?
        get() = label3
        set(value) { label3 = value }

    override fun getType(): Int = 512

    override fun isPositionType(i: Int): Boolean = super.isPositionType(i) || i == 0 || i == 2

    override fun isSpecialType(i: Int): Boolean =
        i == 1 || i == 5 || i == 6 || i == 7 || super.isSpecialType(i)

    override fun getLocation(): ChannelUser? = content

    override fun getHint(): String? = title

    override val distance: Double get() = accuracy

    override fun setDistance(u: Double) { accuracy = u }

    /**
     * Example: an incoming, non-local entry with locationId 5 and no author is readable whatever
     * its title; the same entry when outgoing also needs a title that ImageUtils.isEmpty does not
     * reject.
     */
    override fun isReadable(): Boolean =
        !isLocal && locationId != 0L && content == null && (!outgoing || !ImageUtils.isEmpty(title))
}
