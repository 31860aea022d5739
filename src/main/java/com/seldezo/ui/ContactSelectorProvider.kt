package com.seldezo.ui

/** Gives the contact selector (the current selection of the app) on each get(). */
typealias ContactSelectorProvider = javax.inject.Provider<*>
