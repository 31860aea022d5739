/*
 * Describes one cached picture file by its hash-based name, its type and two times, and builds the
 * file names that carry those fields. The companion keeps a one-slot pool of spare entries for
 * short-lived lookup keys. It also holds the two comparators, each built on first use and then
 * reused.
 */
package app.account

import app.clock.Comparator2

class CacheEntry(
    var accessTime: Long,
    val owner: String?,
    var fileName: String,
    var modifiedTime: Long,
    typeCode: Int
) {
    /**
     * Any nonzero code, including 3, is stored as 1, so the constructor and obtain only ever store
     * 0 or 1.
     */
    var type: Int = if (typeCode == 0) 0 else 1
    /**
     * Set to true by PictureCache.parseEntry for entries read back from existing file names;
     * loadFromDisk checks it when a decode fails.
     */
    var pending = false

    override fun toString(): String = "${if ((type == 0)) "user " else "channel "}$owner"

    companion object {
        /**
         * Holds at most one spare entry; obtain takes it, and PictureCache puts its lookup key
         * back only when the slot is empty.
         */
        var pool: CacheEntry? = null

        // Builds <hash>-<type>-<modified time>-<access time>, times zero-padded to 10 digits
        fun buildFileName(
            type: Int,
            accessTime: Long,
            modifiedTime: Long,
            hash: String
        ): String {
            // The modified time comes before the access time, the reverse of the parameter order.
            // Example: hash h, type 3, modified 12345, access 7 gives "h-1-0000012345-0000000007".
            return StringBuilder().apply {
                append(hash)
                append("-")
                append(if (type == 0) 0 else 1)
                append("-")

                val modifiedStr = modifiedTime.toString()
                // Values of 10 or more digits are written unpadded, so only shorter values reach
                // the fixed width of 10.
                if (modifiedStr.length < 10) {
                    for (_i in 0 until (10 - modifiedStr.length)) append("0")
                }
                append(modifiedStr)
                append("-")

                val accessStr = accessTime.toString()
                if (accessStr.length < 10) {
                    for (_i in 0 until (10 - accessStr.length)) append("0")
                }
                append(accessStr)
            }.toString()
        }

        fun obtain(chatType: Int, hashedId: String): CacheEntry {
            synchronized(CacheEntry::class.java) {
                val entry = pool
                if (entry == null) {
                    // With the slot empty, a fresh entry with zero times and no owner is built.
                    return CacheEntry(0L, null, hashedId, 0L, chatType)
                }
                pool = null
                // A pooled entry keeps the times, owner and pending flag of its last use; only
                // type and fileName are reset, so it serves as a lookup key rather than as a
                // record.
                entry.type = if (chatType == 0) 0 else 1
                entry.fileName = hashedId
                return entry
            }
        }

        var timeComparator: NameComparator? = null

        /**
         * Built on the first call and then returned from the field on every later call.
         */
        fun timeComparator(): Comparator2 {
            var comp = timeComparator
            if (comp == null) {
                comp = NameComparator(1)
                timeComparator = comp
            }
            return comp
        }

        var nameComparator: NameComparator? = null

        fun nameComparator(): Comparator2 {
            var comp = nameComparator
            if (comp == null) {
                comp = NameComparator(0)
                nameComparator = comp
            }
            return comp
        }
    }
}
