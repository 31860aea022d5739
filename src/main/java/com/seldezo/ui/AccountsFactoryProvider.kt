/*
 * Supplies the activity's default ViewModel factory lazily, as a no-argument function.
 */
package com.seldezo.ui

import androidx.lifecycle.ViewModelProvider

class AccountsFactoryProvider(
    private val activity: AccountsActivity,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
