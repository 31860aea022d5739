package contacts

/**
 * One entry of the recents list: the last message exchanged with a contact, its delivery state
 * and what it carried (text, location, image, voice). An entry is updated by copying it with
 * clone and replacing the copy, so readers holding the old object see a consistent entry.
 */
class RecentEntry : Cloneable {
    private var id: String? = null
    private var type = 0
    private var time = 0L
    private var incoming = false
    private var messageId: String? = null
    private var text: String? = null
    private var contact: Contact? = null
    private var contactName: String? = null
    private var contactTitle: String? = null
    private var contactType = 0
    private var status = -1
    private var statusTime = 0L
    private var subStatus = 0
    private var retryCount = 0
    private var author: String? = null
    private var senderInfo: String? = null
    private var duration = 0L
    private var recipients: List<String>? = null
    private var historyId: String? = null
    private var source: String? = null
    private var crosslink: String? = null
    private var contentType: String? = null
    private var imageSource: String? = null
    private var statusDetail: String? = null
    private var latitude = 0.0
    private var longitude = 0.0
    private var accuracy = 0.0
    private var options = 0
    private var alertLevel = 0
    private var attachment: String? = null
    private var transcription: String? = null
    private var translation: String? = null
    private var activityTime = 0L
    private var sortOrder = 0L
    private var hasFullImage = false
    private var serverTime = 0L
    private var expiry = 0L

    public override fun clone(): RecentEntry = super.clone() as RecentEntry

    fun getId(): String? = id
    fun setId(value: String?) { id = value }
    fun getType(): Int = type
    fun setType(value: Int) { type = value }
    fun getTime(): Long = time
    fun setTime(value: Long) { time = value }
    fun isIncoming(): Boolean = incoming
    fun setIncoming(value: Boolean) { incoming = value }
    fun getMessageId(): String? = messageId
    fun setMessageId(value: String?) { messageId = value }
    fun getText(): String? = text
    fun setText(value: String?) { text = value }

    fun getContact(): Contact? = contact
    /** Also keeps the contact's name, by which the entry is matched once the contact is gone. */
    fun setContact(value: Contact?) {
        contact = value
        if (value != null) contactName = value.name
    }
    fun getContactName(): String? = contactName ?: contact?.name
    fun getContactTitle(): String? = contactTitle
    fun setContactTitle(value: String?) { contactTitle = value }
    fun getContactType(): Int = contactType
    fun setContactType(value: Int) { contactType = value }

    /** -1 until a status was set. */
    fun getStatus(): Int = status
    fun setStatus(value: Int) { status = value }
    /** Sets the status and when it was reached. */
    fun setStatus(value: Int, at: Long) {
        status = value
        statusTime = at
    }
    fun getStatusTime(): Long = statusTime
    fun getSubStatus(): Int = subStatus
    fun setSubStatus(value: Int) { subStatus = value }
    fun getRetryCount(): Int = retryCount
    fun setRetryCount(value: Int) { retryCount = value }

    /** The author, read back from the serialized form that setAuthor stores. */
    fun getAuthor(): Author? = author?.let { SerializedAuthor(it) }
    fun setAuthor(value: String?) { author = value }
    fun getSenderInfo(): String? = senderInfo
    fun setSenderInfo(value: String?) { senderInfo = value }
    fun getDuration(): Long = duration
    fun setDuration(value: Long) { duration = value }
    fun getRecipients(): List<String>? = recipients
    fun setRecipients(value: List<String>?) { recipients = value }
    fun getHistoryId(): String? = historyId
    fun setHistoryId(value: String?) { historyId = value }
    fun getSource(): String? = source
    fun setSource(value: String?) { source = value }
    fun getCrosslink(): String? = crosslink
    fun setCrosslink(value: String?) { crosslink = value }
    fun getContentType(): String? = contentType
    fun setContentType(value: String?) { contentType = value }
    fun getImageSource(): String? = imageSource
    fun setImageSource(value: String?) { imageSource = value }
    fun getStatusDetail(): String? = statusDetail
    fun setStatusDetail(value: String?) { statusDetail = value }
    fun getLatitude(): Double = latitude
    fun setLatitude(value: Double) { latitude = value }
    fun getLongitude(): Double = longitude
    fun setLongitude(value: Double) { longitude = value }
    fun getAccuracy(): Double = accuracy
    fun setAccuracy(value: Double) { accuracy = value }
    fun getOptions(): Int = options
    fun setOptions(value: Int) { options = value }
    fun getAlertLevel(): Int = alertLevel
    fun setAlertLevel(value: Int) { alertLevel = value }
    fun getAttachment(): String? = attachment
    fun setAttachment(value: String?) { attachment = value }
    fun getTranscription(): String? = transcription
    fun setTranscription(value: String?) { transcription = value }
    fun getTranslation(): String? = translation
    fun setTranslation(value: String?) { translation = value }
    fun getActivityTime(): Long = activityTime
    fun setActivityTime(value: Long) { activityTime = value }
    fun getSortOrder(): Long = sortOrder
    fun setSortOrder(value: Long) { sortOrder = value }
    fun hasFullImage(): Boolean = hasFullImage
    fun setHasFullImage(value: Boolean) { hasFullImage = value }

    /** Whether the server stamped the message with its own time. */
    fun hasServerTime(): Boolean = serverTime > 0
    fun setServerTime(value: Long) { serverTime = value }

    /** Whether the entry has an expiry time that has passed. */
    fun isExpired(): Boolean = expiry > 0 && System.currentTimeMillis() >= expiry
    fun setExpiry(value: Long) { expiry = value }

    /** An author stored as its user name. */
    private class SerializedAuthor(private val data: String) : Author {
        override fun getName(): String? = data
        override fun hasUsername(): Boolean = data.isNotEmpty()
        override fun serialize(): String = data
    }
}
