package com.seldezo.ui

/**
 * The login screen: the account list with its add and QR buttons above the bottom edge.
 */
typealias LoginScreen = LoginAccountsView
