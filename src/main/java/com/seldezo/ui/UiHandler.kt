package com.seldezo.ui

/** Takes the item that the user picked in a selection list (see callbacks.TargetCallback). */
interface UiHandler {
    fun onItemSelected(item: Any?)
}
