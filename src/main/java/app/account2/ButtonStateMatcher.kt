/*
 * Checks whether an integer button state matches a button that is given by its id and display
 * name.
 */
package app.account2

interface ButtonStateMatcher {
    fun matchesButton(buttonState: Int, id: String, displayName: String?, compareNameAsId: Boolean): Boolean
}
