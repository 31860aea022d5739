package com.seldezo.ui

/** The holder whose application context the plugin entry points are resolved from is [MainAppController]. */
typealias UiComponentHolder = MainAppController
