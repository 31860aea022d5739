package com.seldezo.ui

/**
 * The dialog that asks for a line of text (the user's status text, an ad-hoc group's name) is the
 * first commit's [ContactDialogHolder], whose two constructors are this name's two uses.
 */
typealias ConnectionWaitTask = ContactDialogHolder
