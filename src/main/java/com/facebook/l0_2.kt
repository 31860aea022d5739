package com.facebook

/**
 * The progress of one request as its progress callback receives it: [h] the request, [l] the
 * bytes done so far and [j] the bytes in all.
 */
class l0_2(
    @JvmField val h: Any?,
    @JvmField val j: Long,
    @JvmField val l: Long,
)
