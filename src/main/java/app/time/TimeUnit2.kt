package app.time

import kotlin.time.DurationUnit

/** The units that app code converts counts into durations with. */
object TimeUnit2 {
    @JvmField val MILLISECONDS: DurationUnit = DurationUnit.MILLISECONDS
    @JvmField val SECONDS: DurationUnit = DurationUnit.SECONDS
    @JvmField val MINUTES: DurationUnit = DurationUnit.MINUTES
    @JvmField val HOURS: DurationUnit = DurationUnit.HOURS
}
