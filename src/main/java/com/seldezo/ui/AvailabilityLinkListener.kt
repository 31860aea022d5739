package com.seldezo.ui

/**
 * The link of the history panel's "not available" message. With kind 2 the target is the link's
 * AccountAction and the data the panel, which is SpanClickHandler's kind 2.
 */
typealias AvailabilityLinkListener = SpanClickHandler
