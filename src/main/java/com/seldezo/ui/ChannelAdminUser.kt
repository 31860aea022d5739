package com.seldezo.ui

/**
 * A row of the channel's user list screen (blocked, trusted, moderators and so on): the
 * ContactRoleItem rows that screen builds, with their member record.
 */
typealias ChannelAdminUser = ContactRoleItem
