/*
 * Contract for each monitored signal: live aspects, start and end snapshots, and stop.
 */
package app.health

import kotlinx.coroutines.flow.Flow

interface HealthProbe {
    fun getAspects(): Flow<HealthAspect>
    fun getEndAspect(): HealthAspect
    fun getStartAspect(): HealthAspect
    fun stop()
}
