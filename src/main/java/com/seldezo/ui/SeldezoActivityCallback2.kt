package com.seldezo.ui

/** The config observers of [SeldezoActivityBase] that recreate the activity are [ActivityEntryObserver]. */
typealias SeldezoActivityCallback2 = ActivityEntryObserver
