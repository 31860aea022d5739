package com.seldezo.ui

/**
 * A two-button dialog opened for a view model: create it, set its title, prepare (which applies
 * the title), set the message and buttons, then show it. The owner and kind name the view model
 * and the dialog it opened.
 */
class DialogHelperImpl(@JvmField val owner: Any, @JvmField val kind: Int) : DialogBuilder(true, true) {

    fun prepare() {
        applyTitle()
    }
}
