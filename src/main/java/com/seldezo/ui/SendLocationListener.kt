package com.seldezo.ui

/** Told once the location of a send-location request has gone out. */
interface SendLocationListener {
    fun onSendLocation()
}
