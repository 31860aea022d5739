package com.seldezo.ui

/**
 * Base of the sign-in and sign-up view models: the same class as AccountViewModel, which takes the
 * PTT bus, UI runner, sign-in manager, app controller, strings and accounts.
 */
typealias BaseViewModel = AccountViewModel
