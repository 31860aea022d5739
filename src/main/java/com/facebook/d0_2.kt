package com.facebook

/** Told when every request of a batch has completed. */
fun interface d0_2 {
    fun a(batch: f0_2)
}
