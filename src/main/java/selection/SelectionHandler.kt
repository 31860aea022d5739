package selection

/** Told the items that are selected now, each time the selection changes. */
fun interface SelectionHandler {
    fun invoke(selected: Set<*>)
}
