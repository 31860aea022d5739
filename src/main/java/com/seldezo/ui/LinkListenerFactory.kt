package com.seldezo.ui

/**
 * Makes the click listener for a link of the history, from its URL.
 */
typealias LinkListenerFactory = (String?) -> Clickify.Span.SpanClickListener?
