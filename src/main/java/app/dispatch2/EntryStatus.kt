/*
 * Four Boolean state queries, one of the interfaces ConfigHub extends.
 */
package app.dispatch2

interface EntryStatus {
    fun isActive(): Boolean
    fun isLocal(): Boolean
    fun isRemote(): Boolean
    fun isValid(): Boolean
}
