package com.seldezo.ui

/**
 * The dialogs that act on one message, such as the history panel's pin dialog, are
 * AlertDialogHolder dialogs.
 */
typealias MessageActionsDialog = AlertDialogHolder
