/*
 * Declares a single getter that returns a count of buttons.
 */
package app.account2

interface ButtonCountSource {
    fun getButtonCount(): Int
}
