package com.seldezo.ui

/**
 * View model of the accounts screen: the account list view model, built from the same account,
 * config, strings, sign-in and UI runner dependencies.
 */
typealias AccountsViewModel = AccountListViewModel
