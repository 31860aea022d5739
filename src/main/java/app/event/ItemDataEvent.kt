package app.event

/** An event that carries named data, complete or in part. */
interface ItemDataEvent {
    fun getName(): String
    fun isComplete(): Boolean
}
