package com.seldezo.ui

/** Removes the account whose menu is open. */
object RemoveAccountAction : AccountAction
