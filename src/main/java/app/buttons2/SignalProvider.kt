/*
 * Health probe whose aspect flow is a channel seeded with the constructor's aspect. Its start and
 * end aspects are recomputed by mode on each call. Only the secondary constructor sets appContext
 * and mode; with the primary one, mode stays 0 and getStartAspect reads the unset lateinit and
 * throws.
 */
package app.buttons2

import android.content.Context
import app.clock.IntentUtils
import app.health.BitFlagAspect
import app.health.HealthAspect
import app.health.HealthProbe
import app.flow.c2
import app.flow.p1_2
import kotlinx.coroutines.flow.Flow

class SignalProvider(aspect: HealthAspect) : HealthProbe {
    private lateinit var appContext: Context
    private val channel: c2
    private var mode = 0

    init {
        channel = p1_2.c(aspect)
    }

    // Mode 1 reports the battery state; any other mode reports a misconfiguration flag.
    constructor(appContext: Context, mode: Int) : this(
        if (mode == 1) BatteryInfoSource(appContext) else BitFlagAspect(1L, false, "misconfigured")
    ) {
        this.mode = mode
        this.appContext = appContext
    }

    /**
     * Mode 0 sets flag 1 when IntentUtils.isAvailable is false. Every other mode, not only 1,
     * returns a fresh BatteryInfoSource.
     */
    override fun getStartAspect(): HealthAspect = when (mode) {
        0 -> {
            val unavailable = !IntentUtils.isAvailable(appContext)
            BitFlagAspect(1L, unavailable, "misconfigured")
        }
        else -> BatteryInfoSource(appContext)
    }

    override fun getEndAspect(): HealthAspect = getStartAspect()
    @Suppress("UNCHECKED_CAST")
    override fun getAspects(): Flow<HealthAspect> = channel as Flow<HealthAspect>
    override fun stop() {}
}
