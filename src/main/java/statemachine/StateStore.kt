/*
 * Looks up a Conversation by string identifier; the result may be null.
 */
package statemachine

interface StateStore {
    fun getState(stateIdentifier: String): Conversation?

}
