package com.seldezo.ui

/**
 * Screen part that confirms deleting a contact's history; the confirmation runs the deletion
 * through the screen's view model.
 */
interface ContactObserver {
    val viewModel: ContactHistoryViewModel
}
