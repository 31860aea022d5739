package com.facebook

/** Told how far a request has come: [current] of [max] bytes. */
fun interface e0_2 {
    fun b(request: Any?, current: Long, max: Long)
}
