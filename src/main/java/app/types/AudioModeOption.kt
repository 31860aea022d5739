package app.types

/** A page choice of the audio mode pager: the page index and whether to scroll to it smoothly. */
typealias AudioModeOption = Pair<Int, Boolean>
