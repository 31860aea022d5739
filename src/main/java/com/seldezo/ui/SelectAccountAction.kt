package com.seldezo.ui

/** Switches to the account whose menu is open. */
object SelectAccountAction : AccountAction
