package cache

/**
 * The avatar tiles that a contact list keeps in memory, up to [setCount] of them.
 */
interface AvatarCache {
    fun clearAll()
    fun setCount(count: Int)
}
