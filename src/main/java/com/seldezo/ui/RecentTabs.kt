package com.seldezo.ui

/**
 * The pages of the main screen. NONE stands for no selected page.
 */
enum class RecentTabs {
    NONE,
    RECENT,
    USERS,
    CHANNELS,
    MANAGE,
    WORK
}
