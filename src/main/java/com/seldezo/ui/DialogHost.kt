package com.seldezo.ui

/**
 * The dialogs that screens and key handlers hand around are AlertDialogHelper instances.
 */
typealias DialogHost = AlertDialogHelper
