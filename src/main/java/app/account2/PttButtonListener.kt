/*
 * Hears about button-list changes and button keys; both change hooks default to doing nothing.
 */
package app.account2

interface PttButtonListener {
    fun onButtonsChanged() {}
    fun onButtonsReset() {}
    fun onButtonKey(button: Account2, keyIdentifier: PttKeyHandler?): Boolean
}
