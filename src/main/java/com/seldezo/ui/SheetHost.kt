/*
 * Contract for a sheet's host: queries for anchor contact, settings, start time, subtitle and
 * dismissible, expanded and showing state, plus hide, back, refresh and expand commands and dialog
 * shown or dismissed callbacks.
 */
package com.seldezo.ui

import android.app.Dialog
import app.contacts.ChannelUser
import contacts.Contact

interface SheetHost {
    fun getAnchor(): Contact?
    fun getSettings(): ChannelUser?
    fun getStartTime(): Long
    fun getSubtitle(): String?
    fun hide()
    fun isDismissible(): Boolean
    fun isExpanded(): Boolean
    fun isShowing(): Boolean
    fun onBackPressed()
    fun onDialogDismissed(dialog: Dialog?)
    fun onDialogShown(dialog: Dialog)
    fun refresh()
    fun setExpanded(expanded: Boolean)
}
