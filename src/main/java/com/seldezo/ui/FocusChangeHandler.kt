package com.seldezo.ui

/**
 * Focus changes of screen fields; the mode picks the screen (3 is the sign-in password field).
 */
typealias FocusChangeHandler = FocusLossHandler
