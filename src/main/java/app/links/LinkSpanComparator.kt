package app.links

/**
 * Orders link spans by start, then end (see ItemComparator), under the name that the segmenter
 * uses.
 */
typealias LinkSpanComparator = ItemComparator
