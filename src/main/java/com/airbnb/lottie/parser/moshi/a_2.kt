package com.airbnb.lottie.parser.moshi

/**
 * Thrown where a value falls outside every case that the code handles, such as a `when` over a
 * sealed type meeting an unknown subclass. kind tells the place it came from.
 */
class a_2(@JvmField val kind: Int) : RuntimeException("No case matches this value (kind $kind)")
