package com.seldezo.ui

/**
 * A listener of app events, as SeldezoBaseApplication.addListener registers them.
 */
typealias Listener = AppListener
