package com.seldezo.ui

/**
 * The confirmation popups that dialog listeners close are AlertDialogHelper dialogs, like Popup.
 */
typealias ConfirmationPopup = AlertDialogHelper
