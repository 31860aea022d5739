package app.coroutines

/**
 * The state of a combining flow collector: it marks the collection that an abort belongs to, and
 * holds whether that collection was aborted.
 */
class MutableFlagState {
    @Volatile
    @JvmField
    var aborted: Boolean = false
}
