package com.seldezo.ui

/**
 * An action offered in the account list's context menu, one row of it (its menu id and text key).
 * The menu holds the actions that apply to the account it was opened for, and the view model runs
 * the one that is picked.
 */
abstract class AccountAction(code: Int, textKey: String) : MenuItem2(code, textKey, null, null)
