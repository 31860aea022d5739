package com.seldezo.ui

import app.history2.DismissClickListener

/**
 * Close and cancel buttons of AlertDialogHelper dialogs: every kind dismisses the dialog.
 */
typealias DialogActionListener = DismissClickListener

typealias DialogButtonListener = DismissClickListener

typealias DismissListener = DismissClickListener
