/*
 * Single Boolean flag query, one of the interfaces ConfigHub extends.
 */
package app.dispatch2

interface Flaggable {
    fun isFlagged(): Boolean
}
