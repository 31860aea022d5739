/*
 * Defines how a ContactLocationTracker reports progress for one contact: tracking started, a fix
 * arrived, no fix came in time, or tracking failed. Each callback receives the reporting tracker
 * together with the contact.
 */
package app.location2

import app.contacts.Contact

interface LocationEvents {
    /** Tracking has started for the contact. */
    fun onLocationRequested(
        helper: ContactLocationTracker,
        contact: Contact
    )

    /**
     * reverseGeocodedLocation may be null.
     */
    fun onLocationFound(
        helper: ContactLocationTracker,
        contact: Contact,
        latitude: Double,
        longitude: Double,
        reverseGeocodedLocation: String?,
        accuracy: Double
    )

    /** No fix came in time. */
    fun onLocationTimeout(
        helper: ContactLocationTracker,
        contact: Contact
    )

    fun onLocationFailed(
        helper: ContactLocationTracker, contact: Contact,
        error: LocationError
    )
}
