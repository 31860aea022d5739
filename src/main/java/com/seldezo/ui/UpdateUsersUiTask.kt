package com.seldezo.ui

/**
 * Applies a user list that was read off the UI thread: the list is rebuilt from the activity's
 * items, and the activity's state follows.
 */
class UpdateUsersUiTask(
    @JvmField val kind: Int,
    @JvmField val activity: UserListActivity,
    @JvmField val items: ArrayList<*>?
) : Runnable {

    override fun run() {
        activity.reloadList()
        activity.refreshState()
    }
}
