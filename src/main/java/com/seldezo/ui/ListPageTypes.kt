package com.seldezo.ui

/**
 * The home tab pages are told apart by their RecentTabs type.
 */
typealias ListPageTypes = RecentTabs
