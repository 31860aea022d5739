package com.seldezo.ui

/**
 * The alert popups that dialog listeners close are AlertDialogHelper dialogs, like Popup.
 */
typealias AlertPopup = AlertDialogHelper
