package com.seldezo.ui

/** Unread count shown on a tab's badge, and whether the tab is the one showing. */
data class BadgeCount(val count: Int, val showing: Boolean)
