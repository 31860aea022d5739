package com.seldezo.ui

/** Action of a message banner's button (retry or cancel). */
fun interface BannerCallback {
    operator fun invoke()
}
