/*
 * Supplies a Contact through get, which may return null.
 */
package app.contacts

interface ContactProvider {
    fun get(): Contact?
}
