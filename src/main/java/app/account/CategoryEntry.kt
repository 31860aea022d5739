package app.account

/**
 * One category of a profile option list: its key, and the name shown for it in the current
 * language.
 */
data class CategoryEntry(@JvmField val key: String?, @JvmField val name: String?)
