package app.collections

/**
 * Change notification for the sorted user lists: listeners registered for a list hear about
 * every change that notifyChanged reports for it.
 */
object SortedUserList {
    private val listeners = java.util.WeakHashMap<Any, MutableList<Runnable>>()

    @JvmStatic
    fun addListener(list: Any, listener: Runnable) = synchronized(listeners) {
        listeners.getOrPut(list) { ArrayList() }.add(listener)
    }

    @JvmStatic
    fun removeListener(list: Any, listener: Runnable) = synchronized(listeners) {
        listeners[list]?.remove(listener)
    }

    @JvmStatic
    fun notifyChanged(list: Any) {
        val current = synchronized(listeners) { listeners[list]?.toList() } ?: return
        for (listener in current) listener.run()
    }
}
