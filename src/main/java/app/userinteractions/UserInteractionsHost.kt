/*
 * Declares the host side of user interactions: restriction and ready flags, session token,
 * settings and roster, and calls that suspend, set state, disconnect and commit.
 */
package app.userinteractions

import app.clock.UiRunner
import app.localization.LocalizedStrings
import app.ui.ChatEventListener

interface UserInteractionsHost {
    val isActive: Boolean

    val settings: ChatEventListener

    fun commitChanges()

    fun disconnect(reason: String?)

    val accountName: String

    val roster: UiRunner

    fun getSessionToken(): String

    val isReady: Boolean

    fun suspendInteractions()

    val strings: LocalizedStrings?

    fun setInteractionsState(state: Boolean)
}
