package com.seldezo.ui

/**
 * A screen that redraws its state on request.
 */
interface RefreshHandler {
    fun refresh()
}
