package listing

/** What a list screen shows: loaded content, or a state with nothing to show yet. */
sealed interface ListState

/** The items of a loaded list; null when the load gave no items. */
data class ListContent(val items: List<Any?>?)

/** The list has loaded [content]. */
data class ListLoaded(val content: ListContent) : ListState
