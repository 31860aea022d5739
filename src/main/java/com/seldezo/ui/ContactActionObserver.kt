package com.seldezo.ui

/**
 * Screen part whose contact action asks for authentication first; cancelling the authentication
 * is reported through the screen's view model.
 */
interface ContactActionObserver {
    val viewModel: ContactActionViewModel
}
