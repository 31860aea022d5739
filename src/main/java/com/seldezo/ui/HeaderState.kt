package com.seldezo.ui

/**
 * Where the sticky header is: out of view, sliding in, or fully shown.
 */
enum class HeaderState {
    HIDDEN,
    ANIMATING,
    SHOWN
}
