package com.seldezo.ui

/**
 * The push-to-talk button's state is one of the DisplayState classes.
 */
typealias MicState = DisplayState
