/*
 * Supplies the activity's view model store for kind 0 and its default creation extras for any
 * other kind.
 */
package com.seldezo.ui

class ViewModelProviderLambda(
    private val activity: VoiceCommandsActivity,
    private val kind: Int
): Function0<Any> {
    override fun invoke(): Any = when (kind) {
        0 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
