package com.seldezo.ui

/**
 * Range helpers used by the duration conversions in app.log.AppUtils.
 */
object ts {

    /**
     * value clamped to [minimum, maximum]; for example I(5, 0, 3) is 3. minimum above maximum is
     * an error.
     */
    @JvmStatic
    fun I(value: Long, minimum: Long, maximum: Long): Long {
        if (minimum > maximum) {
            throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximum is less than minimum $minimum.")
        }
        return if (value < minimum) minimum else if (value > maximum) maximum else value
    }
}
