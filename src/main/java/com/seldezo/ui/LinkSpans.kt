package com.seldezo.ui

import links.LinkRange

object LinkSpans {
    /**
     * The text with a clickable link span on each parsed link range.
     */
    @JvmStatic
    fun apply(text: CharSequence, ranges: List<LinkRange>): CharSequence = Clickify.applyRanges(text, ranges)
}
