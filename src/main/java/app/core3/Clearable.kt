package app.core3

/**
 * Something that holds cached data and can drop all of it.
 */
interface Clearable {
    fun clear()
}
