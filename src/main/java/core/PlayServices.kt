package core

/** Tells whether Google Play services are available on the device. */
interface PlayServices {
    fun isAvailable(): Boolean
}
