/*
 * Groups the store provider, account supplier and recents list that the history download uses for
 * one kind of message, text or alerts.
 */
package app.history3

import app.account3.AccountSupplier
import app.recents.Recents
import com.seldezo.ui.ServiceFactory2

class HistorySources(
    val historyProvider: ServiceFactory2,
    val getActiveAccount: AccountSupplier,
    val recents: Recents,
) {

    // Every variant initializes the same fields
    constructor(getAccount: AccountSupplier, historyProvider: ServiceFactory2, recents: Recents, variant: Int) :
        this(historyProvider, getAccount, recents)
}
