package nodes

/** A node of the chat tree: it holds its child items and knows its parent node. */
open class ChatNode(private val parent: ChatNode? = null) {
    private val items = ArrayList<Any>()

    init {
        parent?.add(this)
    }

    fun getParent(): ChatNode? = parent

    /** The children, in the order in which they were added. */
    fun getItems(): List<Any> = synchronized(items) { ArrayList(items) }

    fun add(item: Any) {
        synchronized(items) { if (!items.contains(item)) items.add(item) }
    }

    fun remove(item: Any) {
        synchronized(items) { items.remove(item) }
    }
}
