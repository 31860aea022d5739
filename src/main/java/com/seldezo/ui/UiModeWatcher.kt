package com.seldezo.ui

/** The app controller that follows the locked-out UI mode ([UiModeConsumer]) is [MainAppController]. */
typealias UiModeWatcher = MainAppController
