package com.seldezo.ui

/**
 * Contact images that arrive for a contact icon are handed to its presenter on the view thread.
 */
typealias ImageCallback = ConnectionEventForwarder
