package app.event

/** An event that carries a list of items. */
interface ListEvent {
    fun getItems(): List<*>
}
