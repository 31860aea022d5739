/*
 * Builds a LocationSource that delivers fixes and errors through the two given lambdas.
 */
package app.location2

interface LocationSourceFactory {
    fun create(
        powerSaving: Boolean,
        onLocationAvailable: (LocationFix) -> Unit,
        onLocationError: (LocationError) -> Unit
    ): LocationSource
}
