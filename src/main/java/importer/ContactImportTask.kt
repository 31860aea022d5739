package importer

import com.seldezo.ui.ContactListBase

/**
 * Loads the contacts of [list] in the background and shows them, filtered by the current search
 * text. A task that was cancelled or replaced by a newer import leaves the list as it is.
 */
class ContactImportTask(private val list: ContactListBase) : app.clock.BackgroundTask("import contacts") {
    override fun run() {
        val filter = list.searchText ?: ""
        val primary = list.filterContacts(list.getPrimaryContacts(), filter)
        val secondary = list.filterContacts(list.getSecondaryContacts(), filter)
        list.mainHandler.post {
            if (list.importTask !== this) {
                return@post
            }
            list.pendingContacts = primary
            list.secondaryContacts = secondary
            list.isLoading = false
            // The import ended in time: its timeout is not needed any more.
            list.importTimeout?.let { list.mainHandler.removeCallbacks(it) }
            list.importTask = null
            (list.updateListenerRef.get() as? com.seldezo.ui.UserListView)?.run {
                setUsers(primary, secondary)
                showEmpty()
            }
        }
    }
}
