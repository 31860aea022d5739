package app.ui

/** Text that is put into a message in place of its placeholder number [index] (0 for the first). */
data class TextArgument(val text: CharSequence, val index: Int)
