/*
 * Describes one account row: it draws the display name in a TextView, reusing one passed in, and
 * gives the list an id and view type.
 */
package com.seldezo.ui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.account3.Account2
import app.account3.AccountListener

data class AccountItem(
    val account: Account2?,
    val profileImage: AccountListener?,
    val displayName: String,
    val secondaryInfo: String?,
    val showLock: Boolean,
    val showRadioButton: Boolean
) : EmptyMarker, ListItem {
    /** Outside the accounts list content, the row shows the account's name. */
    override fun createView(convertView: View?, parent: ViewGroup): View {
        val view = convertView as? TextView ?: TextView(parent.context)
        view.text = displayName
        return view
    }

    /**
     * Falls back to the display name when account is null, e.g. "account:Guest".
     */
    override fun getId(): String = "account:" + (account?.id ?: displayName)

    override fun getViewType(): Int = 1

    override fun isEnabled(): Boolean = true
}
