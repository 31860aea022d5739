package app.event

/** Id 67: new items were added; getItems returns the given list itself. */
class ItemsEvent(@JvmField val items: List<*>) : Event(67), ListEvent {
    override fun getItems(): List<*> = items
}
