package com.seldezo.ui

/** A tab of the main screen is named by its [RecentTabs] entry. */
typealias TabId = RecentTabs
