package com.seldezo.ui

import app.context.Destination
import navigation.NavigationSource

/**
 * Opens a screen of the app for a destination.
 */
interface Navigator {
    fun navigate(target: Destination, source: NavigationSource?)
}
