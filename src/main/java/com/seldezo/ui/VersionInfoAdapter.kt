package com.seldezo.ui

/** These view and resource helpers are [UiHelpers]. */
typealias VersionInfoAdapter = UiHelpers
