package core

/** Tells whether Google Play services are available on the device. */
interface PlayServices {
    fun isAvailable(): Boolean

    /**
     * The availability of Google Play services as the Play services library reports it
     * (GoogleApiAvailability): 0 when they can be used, 1 when missing, 2 when an update is
     * required, 3 when disabled, and another code otherwise.
     */
    fun checkAvailability(): Int
}
