package com.seldezo.ui

/**
 * A row's click callback bound to its index; side 0 is the row's start action, side 1 its end
 * action. Both hand the index to the callback.
 */
class ItemClickAction(
    private val index: Int,
    private val side: Int,
    private val action: (Int) -> Unit
) : () -> Unit {
    override fun invoke() {
        action(index)
    }
}
