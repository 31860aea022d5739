/*
 * Hands one location result to the tracker's events receiver on whatever thread runs it. The
 * address is read from the shared ObjectRef only at run time, so the receiver gets the value
 * stored there before posting.
 */
package app.core

import app.location2.LocationEvents

class LocationDelivery(
    val owner: LocationTracker,
    latitude: Double,
    longitude: Double,
    address: kotlin.jvm.internal.Ref.ObjectRef<String?>,
    accuracy: Double
) : Runnable {

    val latitude: Double
    val longitude: Double
    val address: kotlin.jvm.internal.Ref.ObjectRef<String?>
    val accuracy: Double

    override fun run() {
        // Save local references and check for null
        val ownerRef = owner
        // Nothing is delivered when the tracker has no contact, has no weak target, or its
        // receiver has been collected.
        val contactRef = ownerRef.contact ?: return

        val eventsRef = ownerRef.weakTarget
        if (eventsRef != null) {
            val events = eventsRef.get() as LocationEvents?
            if (events != null) {
                val addressObj = address
                val addressValue = addressObj.element
                events.onLocationFound(ownerRef, contactRef, latitude, longitude, addressValue, accuracy)
            }
        }
    }

    init {
        this.latitude = latitude
        this.longitude = longitude
        this.address = address
        this.accuracy = accuracy
    }
}
