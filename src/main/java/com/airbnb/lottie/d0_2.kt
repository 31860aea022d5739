package com.airbnb.lottie

/**
 * Position of a choice among its kind's choices, for choices that are numbered from 1, with 0
 * kept for none: 1 gives 0, 2 gives 1 and so on.
 */
object d0_2 {
    @JvmStatic
    fun a(value: Int): Int = value - 1
}
