package com.seldezo.ui

/**
 * Whether the app is in the background, that is, none of its activities is started.
 */
interface ForegroundState {
    val inBackground: Boolean
}
