package data

/**
 * A reported position as the data store keeps it: coordinates, accuracy in metres, the time of
 * the fix and the address that was resolved for it, if any.
 */
class LocationData(
    private val latitude: Double,
    private val longitude: Double,
    private val accuracy: Double,
    private val time: Long,
    private val address: String?,
) {
    fun getLatitude(): Double = latitude

    fun getLongitude(): Double = longitude

    fun getAccuracy(): Double = accuracy

    fun getTime(): Long = time

    fun getAddress(): String? = address
}
