package app.notificationgroups

/**
 * One notifier's part of a group: how many more items the group waits for before it alerts.
 */
class GroupEntry {
    @JvmField
    var counter: Int = 0
}
