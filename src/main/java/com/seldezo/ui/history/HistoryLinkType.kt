package com.seldezo.ui.history

import app.account3.Account2

/**
 * The kind of a link in a history row: a web page, opened in the browser, or a link of one
 * account, opened through the deep link handler for that account.
 */
sealed class HistoryLinkType {
    object Web : HistoryLinkType()

    class Account(@JvmField val account: Account2) : HistoryLinkType()
}
