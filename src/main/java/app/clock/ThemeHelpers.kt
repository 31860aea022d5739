package app.clock

/** The theme and text helpers of the UI are com.seldezo.ui.UiHelpers under the names that callers here use. */
typealias ThemeHelper = com.seldezo.ui.UiHelpers
typealias ThemeUtils = com.seldezo.ui.UiHelpers
typealias UiHelpers = com.seldezo.ui.UiHelpers
