package com.seldezo.ui

/**
 * A request about contacts that one user sends to others. label names it for the user (the
 * sender of a received request, or the invited addresses).
 */
abstract class ContactRequest {
    var label: String? = null

    /**
     * Sends the request as username to the given addresses. phones and shareUrl are optional:
     * without a share URL the app's download link is used.
     */
    abstract fun execute(username: String, addresses: List<String>, phones: List<String>?, shareUrl: String?)
}
