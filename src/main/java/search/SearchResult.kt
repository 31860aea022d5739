package search

/** A contact that a directory search found, with the name to show for it. */
class SearchResult(@JvmField val displayName: String)
