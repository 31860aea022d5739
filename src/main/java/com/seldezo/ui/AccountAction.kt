package com.seldezo.ui

/**
 * An action offered in the account list's context menu. The menu holds the actions that apply to
 * the account it was opened for, and the view model runs the one that is picked.
 */
interface AccountAction
