/*
 * Returns the activity's default ViewModel factory when invoked.
 */
package com.seldezo.ui

import androidx.lifecycle.ViewModelProvider

internal class ImportUsersViewModelFactory(private val activity: ImportUsersActivity) : () -> ViewModelProvider.Factory {
    
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
