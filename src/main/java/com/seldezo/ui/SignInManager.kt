package com.seldezo.ui

/** The sign-in state and actions that the package's screens use are [app.ui.SignInManager]'s. */
typealias SignInManager = app.ui.SignInManager
