package com.seldezo.ui

/**
 * The main screen's dialogs with a text field confirm through ConfirmDialogClickListener.
 */
typealias MainActivityDialogClickListener = ConfirmDialogClickListener
