package app.messages

import app.account2.ButtonType

/**
 * An entry that a chat filter keeps when it matches the filter's button type.
 */
interface ChatEntry {
    fun matches(filter: ButtonType): Boolean
}
