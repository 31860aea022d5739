/*
 * A location feed that can be started and stopped and that exposes its last fix.
 */
package app.location2

import androidx.annotation.MainThread

interface LocationSource {

    fun isActive(): Boolean

    fun getLastLocation(): LocationFix?

    @MainThread
    fun start()

    @MainThread
    fun stop()
}
