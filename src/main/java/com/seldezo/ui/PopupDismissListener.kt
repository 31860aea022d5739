/*
 * Called back when a popup showing a PopupEntry goes away.
 */
package com.seldezo.ui

interface PopupDismissListener {
    fun onPopupDismissed()
}
