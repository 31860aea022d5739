/*
 * Callback that sets the view model's errorLogEnabled to the negation of value.
 */
package com.seldezo.ui

class FlagToggleAction(
    val owner: ContactListViewModel,
    val value: Boolean,
) : () -> Unit {
    override fun invoke() {
        owner.errorLogEnabled.value = !value
    }
}
