package dk

import java.util.concurrent.TimeUnit

/**
 * The units of a duration, from the finest to the coarsest, so that they compare by size; [h] is
 * the java.util.concurrent unit of the same size.
 */
enum class d_2(@JvmField val h: TimeUnit) {
    NANOSECONDS(TimeUnit.NANOSECONDS),
    MICROSECONDS(TimeUnit.MICROSECONDS),
    MILLISECONDS(TimeUnit.MILLISECONDS),
    SECONDS(TimeUnit.SECONDS),
    MINUTES(TimeUnit.MINUTES),
    HOURS(TimeUnit.HOURS),
    DAYS(TimeUnit.DAYS)
}
