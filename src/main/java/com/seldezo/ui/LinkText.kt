package com.seldezo.ui

/**
 * Helpers for in-app links in text views.
 */
typealias LinkText = ClickableTextHelper
