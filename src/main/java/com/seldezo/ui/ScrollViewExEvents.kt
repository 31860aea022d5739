package com.seldezo.ui

/** Scroll events of a [ScrollViewEx]. */
interface ScrollViewExEvents {
    /** Called on every scroll; atEnd is true while the bottom of the content shows. */
    fun handleScrollToBottom(atEnd: Boolean)

    /** Asked after the view shrinks: true keeps the bottom of the content in sight. */
    fun isScrollFixNeeded(): Boolean

    /** Called with the new vertical scroll position. */
    fun handleContentPositionChanged(y: Int)
}
