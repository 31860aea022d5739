/*
 * Read-only enabled state, one of the interfaces ConfigHub extends.
 */
package app.dispatch2

interface Toggleable {
    val isEnabled: Boolean
}
