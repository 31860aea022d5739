package app.mainmenu

class ListIndexAction(
    private val items: List<*>,
    private val kind: Int,
) : (Any?) -> Any? {

  // The item at the index is only read; every kind gives back null.
  override fun invoke(idx: Any?): Any? {
    // A non-Number idx fails the cast, and an index outside the list throws.
    items[(idx as Number).toInt()]
    return null
  }
}
