package com.seldezo.ui

/** The sign-in dialog button of [SeldezoActivity], which the editor's done action also presses. */
typealias SeldezoActivityDialogClickListener = SeldezoDialogClickListener
