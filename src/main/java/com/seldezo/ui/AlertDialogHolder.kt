package com.seldezo.ui

/**
 * A dialog helper that its owner keeps while it is shown, such as the history panel's pin dialog
 * (kind 1) or a message's actions dialog; it has a positive and a negative button.
 */
open class AlertDialogHolder(val kind: Int, val owner: Any?) : AlertDialogHelper(true, true) {
    constructor() : this(0, null)
}
