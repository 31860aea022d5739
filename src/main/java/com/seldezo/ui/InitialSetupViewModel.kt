package com.seldezo.ui

/**
 * The view model that the accounts screen signs in with and that reports the initial setup's
 * download error (ViewModelPttListener hands it to InitialSetupErrorCollector).
 */
typealias InitialSetupViewModel = AccountListViewModel
