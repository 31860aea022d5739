package app.selection

/**
 * The content type of each row of a lazy list of users. Every row is drawn by the same composable,
 * so all rows share one type: null, the lazy list's default. The item is still read, so an index
 * outside the list throws as the list itself would.
 */
class ItemContentType(val list: List<*>, val kind: Int) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        list[index]
        return null
    }
}
