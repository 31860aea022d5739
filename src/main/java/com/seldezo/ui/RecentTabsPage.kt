package com.seldezo.ui

import android.graphics.drawable.Drawable

/**
 * The page holder of the main screen's tabs is HomeTabsPage.
 */
typealias RecentTabsPage = HomeTabsPage

/**
 * The named icon of a tab; the same as HomeTabsPage.createTabIcon.
 */
fun HomeTabsPage.Companion.tabIcon(page: HomeTabsPage, name: String): Drawable? = createTabIcon(page, name)
