/*
 * Optional list index notifications; every callback defaults to doing nothing.
 */
package com.seldezo.ui

interface ListIndexCallbacks {
    fun onIndexChanged(index: Int) {}

    fun onIndexSelected(index: Int) {}

    fun onIndexRemoved(index: Int) {}

    fun onIndexMoved(index: Int) {}
}
