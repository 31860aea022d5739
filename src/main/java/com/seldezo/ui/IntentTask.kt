package com.seldezo.ui

/**
 * Starts an intent from the UI thread: type 0 from the app context, any other type through the
 * running MainActivity.
 */
typealias IntentTask = IntentRunnable
