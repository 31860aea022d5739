/*
 * Single Boolean tag query, one of the interfaces ConfigHub extends.
 */
package app.dispatch2

interface Tagged {
    fun isTagged(): Boolean
}
