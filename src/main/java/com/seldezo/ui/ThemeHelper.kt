package com.seldezo.ui

/** Theme dimensions are read by [UiHelpers]. */
typealias ThemeHelper = UiHelpers
