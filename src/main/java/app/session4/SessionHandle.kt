/*
 * Gives access to a ChatSession together with a stop operation.
 */
package app.session4

import app.session.ChatSession

interface SessionHandle {
    val session: ChatSession
    fun stop()
}
