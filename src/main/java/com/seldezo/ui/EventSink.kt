package com.seldezo.ui

/**
 * Listeners of an EventSource: they are told when a helper is shown or hidden.
 */
typealias EventSink = HelperCallback
