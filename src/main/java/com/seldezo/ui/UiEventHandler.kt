package com.seldezo.ui

/** Handles a bus event of a screen whose reaction needs nothing but the event's arrival. */
fun interface UiEventHandler {
    fun handleEvent()
}
