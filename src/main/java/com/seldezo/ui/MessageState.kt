package com.seldezo.ui

/**
 * Whether a message is coming in, going out or waiting for a connection to go out.
 */
enum class MessageState {
    NONE,
    INCOMING,
    OUTGOING,
    CONNECTING_TO_SEND
}
