package com.seldezo.ui

/**
 * Media buttons of a headset are handled by the app's PttKeyHandler.
 */
typealias MediaKeyHandler = PttKeyHandler
