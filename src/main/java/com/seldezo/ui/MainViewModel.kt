package com.seldezo.ui

/** The helper that creates the client, as the app controller names it. */
typealias MainViewModel = UiDependencies
