package com.airbnb.lottie.utils

import java.util.Random

/**
 * A value per thread, made on a thread's first get by [kind]: 4 gives a [Random], so threads that
 * draw numbers never share a generator.
 */
class g(private val kind: Int) : ThreadLocal<Any>() {
    override fun initialValue(): Any = when (kind) {
        4 -> Random()
        else -> throw IllegalArgumentException("No thread value of kind $kind")
    }
}
