/*
 * Wraps a non-null account action in a NavEffect with first argument 2 and the history panel; null
 * stays null.
 */
package com.seldezo.ui

import app.history4.AccountAction

class ReceiverMapper(
    private val receiver: HistoryPanelController
) : (AccountAction?) -> NavEffect? {
    override fun invoke(action: AccountAction?): NavEffect? {
        return action?.let { NavEffect(2, it, receiver) }
    }
}
