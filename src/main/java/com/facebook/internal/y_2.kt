package com.facebook.internal

/** Receives the install referrer once the referrer service reports it; null when it has none. */
fun interface y_2 {
    fun a(referrer: String?)
}
