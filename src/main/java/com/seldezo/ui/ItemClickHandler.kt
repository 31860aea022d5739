package com.seldezo.ui

/**
 * Item clicks of the sign-in screen lists go through the shared list click dispatcher.
 */
typealias ItemClickHandler = ItemClickDispatcher
