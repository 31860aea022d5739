/*
 * Supplies launch intents, a flow of the current account set, and an optional view.
 */
package app.plugins2

import android.content.Intent
import app.ui.Account
import kotlinx.coroutines.flow.StateFlow

interface IntentProvider {
    fun getIntents(): Array<Intent>
    val accountsFlow: StateFlow<Set<Account>>
    val view: PlugInView?
}
