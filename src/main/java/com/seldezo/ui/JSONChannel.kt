package com.seldezo.ui

import app.contacts.Group2

/**
 * A channel found by a channel search, as the search result list holds it.
 */
typealias JSONChannel = Group2
