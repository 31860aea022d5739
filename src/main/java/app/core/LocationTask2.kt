/*
 * Processes one location fix for a LocationTracker in one of two ways, chosen by the constructor's
 * argument order. The owner-first form decides whether to send the fix now, keep it as the best
 * candidate, or drop it. The fix-first form reports the fix to the server when allowed,
 * reverse-geocodes an address on the calling thread, and posts a LocationDelivery to the owner's
 * uiRunner. Both forms read and write tracker state such as locationSent and lastLocation without
 * locking.
 */
package app.core

import android.location.Geocoder
import app.account3.AccountManager2
import app.callbacks.CallbackTask
import app.location2.LocationFix
import app.net.ClientSession
import app.network.SendLocationRequest
import app.clock.Strings
import app.ui.AppServices
import kotlin.jvm.internal.Ref

class LocationTask2 : Runnable {
    val owner: LocationTracker

    val location: LocationFix

    /**
     * 0 comes from the owner-first constructor and 1 from the fix-first one; run sends any nonzero
     * value to geocoding.
     */
    val mode: Int

    constructor(owner: LocationTracker, location: LocationFix) {
        this.mode = 0
        this.owner = owner
        this.location = location
    }

    constructor(location: LocationFix, owner: LocationTracker) {
        this.mode = 1
        this.location = location
        this.owner = owner
    }

    override fun run() {
        when (mode) {
            0 -> taskRun()
            else -> geocodeAndDeliver()
        }
    }

    private fun taskRun() {
        // Once a fix has been sent, later fixes are ignored entirely, including their logging.
        if (!owner.locationSent) {
            val message = "(LOCATION) Received $location"
            val log = owner.logger
            log.info(message)
            // A live fix with accuracy 70 or less is sent at once. For example, 65 and live is
            // sent, while 65 not live or 80 live falls through to the rules below.
            if (!(location.accuracy > 70.0) && location.live) {
                log.info("(LOCATION) Sending $location")
                owner.locationSent = true
                owner.sendLocationUpdate(location)
            } else {
                val saved = owner.lastLocation
                // A fix is dropped when it is not better than the saved one, when accuracy is
                // above 500, or when it is stale and not live. For example, a first fix of 300
                // that is not stale is saved. The log says too old only when isStale is true.
                if (saved != null && !location.isBetterThan(saved) || !(location.accuracy <= 500.0) || !location.live && location.isStale()) {
                    log.info("(LOCATION) Dropping it (" + (if (location.isStale()) "too old" else "inaccurate") + ")")
                } else {
                    log.info("(LOCATION) Saving it")
                    owner.lastLocation = location
                }
            }
        }
    }

    /**
     * The geocoder runs on this thread before posting, so the delivery posted to owner.uiRunner
     * already carries the address.
     */
    private fun geocodeAndDeliver() {
        val languageManager = AppServices.languageManager
        val latitude = location.latitude
        val longitude = location.longitude
        val geoAddress = Ref.ObjectRef<String?>()
        val accuracy = location.accuracy
        // The server report needs both a signed-in current account and the sendLocationToServer
        // setting; geocoding and delivery below run either way.
        val signedIn = (owner.accounts.get() as AccountManager2).getCurrent().isSignedIn
        val handler = owner.uiRunner
        if (signedIn && AppServices.config.sendLocationToServer().value) {
            val environment = AppServices.networkCoreEnvironmentProvider.get() as ClientSession
            val request = SendLocationRequest(environment, location)
            // The reply callback is dispatched on the same uiRunner that receives the delivery.
            request.send(handler, CallbackTask(request, owner, 6, location))
        }

        if (Geocoder.isPresent()) {
            val context = AppServices.appContext
            val geocoder = Geocoder(context)
            try {
                // Only the first match is used. No geocoder, a null or empty result, or any
                // Throwable leaves the address null.
                val result = geocoder.getFromLocation(location.latitude, location.longitude, 1)
                if (result != null && result.size > 0) {
                    val geocodingEntry = result[0]
                    val subThoroughfare = geocodingEntry.subThoroughfare
                    val thoroughfare = geocodingEntry.thoroughfare
                    val locality = geocodingEntry.locality
                    val addressLine = geocodingEntry.getAddressLine(0)
                    // The address is built as an optional number plus a space, then the street,
                    // the localized delimiter and the locality. For example, 12, Main St, a
                    // delimiter of comma-space and Springfield give 12 Main St, Springfield.
                    // Without a street or locality, a non-empty first address line is used
                    // instead.
                    if (!Strings.isEmpty(thoroughfare) && !Strings.isEmpty(locality)) {
                        if (!Strings.isEmpty(subThoroughfare)) {
                            geoAddress.element = "$subThoroughfare "
                        }
                        // Without a house number the element is still null here, so this turns it
                        // into an empty string rather than the text null.
                        val geoAddressString = geoAddress.element ?: ""
                        geoAddress.element = geoAddressString + thoroughfare
                        val addressDelimiter = languageManager.getString("send_location_address_delimiter")
                        geoAddress.element = geoAddress.element + addressDelimiter
                        val newGeoAddress = geoAddress.element + locality
                        geoAddress.element = newGeoAddress
                    } else if (!Strings.isEmpty(addressLine)) {
                        geoAddress.element = addressLine
                    }
                }
            } catch (ignored: Throwable) {
            }
        }
        // The delivery is posted even when no address was found, so the receiver still gets the
        // coordinates and accuracy with a null address.
        val locationDelivery = LocationDelivery(owner, latitude, longitude, geoAddress, accuracy)
        handler.post(locationDelivery)
    }
}
