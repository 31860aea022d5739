package com.seldezo.ui

/** The shared text and view helpers are [UiHelpers]. */
typealias SharedUtils = UiHelpers
