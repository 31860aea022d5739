package com.seldezo.ui

import client.Client

/**
 * Holds the app's client session once the application has created it. get() is for code that runs
 * only after start-up; before that it throws.
 */
object ClientHolder {
    @Volatile
    private var client: Client? = null

    @JvmStatic
    fun set(session: Client?) {
        client = session
    }

    @JvmStatic
    fun getOrNull(): Client? = client

    @JvmStatic
    fun get(): Client = client ?: throw IllegalStateException("The client session is not created yet")
}
