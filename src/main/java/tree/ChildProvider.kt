package tree

/** Lists the children of a node of a tree (see com.seldezo.ui.ProfileImageFactory). */
interface ChildProvider {
    /** The children of [parent]; empty when it has none. */
    fun getChildren(parent: Any?): Iterable<Any>
}
