package com.seldezo.ui

/**
 * What a dialog button does when it is pressed.
 */
typealias DialogButtonAction = () -> Unit
