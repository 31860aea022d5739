package com.seldezo.ui

/**
 * The popups that dialog listeners close are AlertDialogHelper dialogs.
 */
typealias Popup = AlertDialogHelper
