package app.notificationgroups

/**
 * Groups the alerts of one item type, for channels or for users apart.
 */
data class GroupKey(var type: Int = 0, var isChannel: Boolean = false)
