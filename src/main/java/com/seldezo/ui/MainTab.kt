package com.seldezo.ui

/**
 * The tabs of the main screen are its RecentTabs pages.
 */
typealias MainTab = RecentTabs
