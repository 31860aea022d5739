/*
 * Lets HelperCallback listeners register, and passes start, resume and pause calls through.
 */
package com.seldezo.ui

interface EventSource {

    fun addListener(events: HelperCallback)
    fun removeListener(events: HelperCallback)
    fun isActive(): Boolean
    fun onStart()
    fun onResume()
    fun onPause()
}
