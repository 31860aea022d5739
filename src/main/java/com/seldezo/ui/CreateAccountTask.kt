package com.seldezo.ui

/**
 * Creates the account that the sign-up screen filled in: AccountCreationTask, which checks the
 * crypto first and then asks the sign-in manager to create the account (fragment, name, email,
 * phone).
 */
typealias CreateAccountTask = AccountCreationTask
