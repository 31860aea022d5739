package com.seldezo.ui

import app.links.LinkSpan

object LinkSpans {
    /**
     * The text with a clickable link span on each parsed link range.
     */
    @JvmStatic
    fun apply(text: CharSequence, ranges: List<LinkSpan>): CharSequence = Clickify.applyRanges(text, ranges)
}
