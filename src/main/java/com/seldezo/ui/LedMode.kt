package com.seldezo.ui

/**
 * What the notification LED shows, in the order of the message states that select it: no
 * message, incoming, outgoing, and connecting to send.
 */
enum class LedMode {
    Off,
    Green,
    Red,
    RedBlinking
}
