package com.seldezo.ui

import android.graphics.drawable.Drawable

/**
 * Content and lifetime of one popup toast. An order above 0 is the time in milliseconds the popup
 * stays up.
 */
interface PopupEntry {
    fun getOrder(): Int

    fun getTitle(): CharSequence?

    fun getIcon(): Drawable?

    /**
     * The listener learns when the popup showing this entry goes away.
     */
    fun setListener(listener: PopupDismissListener?)

    /**
     * Frees what the entry holds once its popup is gone.
     */
    fun dispose()
}
