/*
 * Pairs a count with an optional text key and folds a list of badges into one.
 */
package app.contacts

data class ContactBadge(@JvmField val count: Int, @JvmField val textKey: String?) {
    companion object {
        val EMPTY = ContactBadge(0, null)

        fun merge(badges: ArrayList<ContactBadge>): ContactBadge {
            if (badges.isEmpty()) return EMPTY

            var result = badges[0]
            for (i in 1 until badges.size) {
                val item: ContactBadge? = badges[i]
                // Missing entries leave the accumulated badge unchanged
                if (item != null) {
                    // Counts add up and the first non-null textKey is kept: (2,null), (3,"a"),
                    // (1,"b") merge to (6,"a").
                    result = ContactBadge(
                        result.count + item.count,
                        result.textKey ?: item.textKey)
                }
            }
            return result
        }
    }
}
