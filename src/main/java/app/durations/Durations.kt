package app.durations

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration as durationOf

/**
 * This number of units as a Duration, for example 20L.toDuration(SECONDS) for twenty seconds.
 */
fun Long.toDuration(unit: DurationUnit): Duration = this.durationOf(unit)
