package com.seldezo.ui

/** Told when a task finished with success. */
fun interface CompletionCallback {
    fun run()
}
