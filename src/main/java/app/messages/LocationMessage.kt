package app.messages

/**
 * Address and name are non-null, and no range is enforced on coordinates here.
 */
interface LocationMessage : Message2 {
    fun getAddress(): String

    fun getLocationName(): String

    fun getProvider(): Int

    fun getLatitude(): Double

    fun getLongitude(): Double

    fun getAccuracy(): Double

    /** The server's id of the message, which acknowledgements carry; see getHistoryId. */
    fun getMessageId(): String = getHistoryId()
}
