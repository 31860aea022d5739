package com.seldezo.ui

import android.view.View
import android.view.ViewGroup
import app.dispatch2.ConfigHub
import core.SignInManager

class ListItemRow(firebaseConfig: ConfigHub, activeAccount: app.account3.AccountSupplier, displayNames: app.ui.ContactNameFormatter, signInManager: SignInManager, @JvmField val itemKey: Long, val enabled: Boolean) : BaseAccountFragment(firebaseConfig, activeAccount, displayNames, signInManager) {
    /**
     * The same row, given the active account and the display names as the history screen holds
     * them; display names that are no contact name formatter give way to the app's formatter.
     */
    constructor(firebaseConfig: ConfigHub, activeAccount: accounts.ActiveAccountHolder, displayNames: app.ui.DisplayNameProvider, signInManager: SignInManager, itemKey: Long, enabled: Boolean) :
        this(
            firebaseConfig,
            object : app.account3.AccountSupplier { override fun invoke() = activeAccount() },
            displayNames as? app.ui.ContactNameFormatter ?: app.ui.AppServices.getNameFormatter(),
            signInManager, itemKey, enabled
        )

    private val viewFactory = DateHeaderBinder(0f)

    /**
     * The item key doubles as the start time reported to the base class.
     */
    override val startTime: Long get() = itemKey

    /**
     * Rows match only on itemKey; the enabled flag plays no part in the comparison.
     */
    override fun matches(other: BaseAccountFragment): Boolean {
        return other is ListItemRow && itemKey == other.itemKey
    }

    override fun createView(view: View?, group: ViewGroup): View? {
        val view = viewFactory.createView(view, group)
        DateHeaderBinder.bindHeader(view, this)
        return view
    }

    override fun isEnabled() = enabled

    override fun getViewType() = 0
}
