/*
 * Contract for the location tracking screen: permission checks and requests, the shown flag, and
 * the service call, on top of TextEnvironment.
 */
package locationtracking

import text.TextEnvironment

interface LocationTrackingPresenter: TextEnvironment {
    val isFineLocationGranted: Boolean

    fun requestLocationPermissions()

    fun arePermissionsGranted(): Boolean

    fun wasTrackingShown(): Boolean

    fun stopLocationService()
}
