package com.seldezo.ui

/**
 * A link action that opens its URL in a browser.
 */
typealias LinkAction = Clickify.UrlOpener
