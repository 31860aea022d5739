package com.seldezo.ui

/**
 * One placeholder found in a message template: the text that replaces it, where it starts in the
 * template, how many characters it covers there, and whether it is shown in the error style.
 */
class Placeholder(
    @JvmField val text: String,
    @JvmField val start: Int,
    @JvmField val length: Int,
    @JvmField val error: Boolean
) {
    companion object {
        /**
         * Orders placeholders by where they start; created on first use.
         */
        @JvmStatic
        var comparator: Comparator<in Placeholder>? = null
    }
}
