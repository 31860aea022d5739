/*
 * Abstracts a source of location fixes. Callers check availability and read the current or cached
 * fix. They register a LocationListener2 for continuous or single updates, then remove it and
 * release the provider.
 */
package app.location2

import java.util.concurrent.Future

interface LocationProvider {
    fun isAvailable(): Boolean

    val location: LocationFix?

    val cachedLocation: LocationFix?

    fun startUpdates(callback: LocationListener2): Future<Boolean>

    fun startUpdatesWithConfig(
        callback: LocationListener2,
        config: FlagHolder?
    ): Future<Boolean>

    fun requestSingleUpdate(
        callback: LocationListener2
    ): Future<Boolean>

    fun removeUpdates(callback: LocationListener2): Future<Boolean>

    fun release()
}
