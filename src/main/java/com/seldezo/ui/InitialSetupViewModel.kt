package com.seldezo.ui

/**
 * The view model that runs the initial account setup and reports its download error.
 */
typealias InitialSetupViewModel = AccountViewModel
