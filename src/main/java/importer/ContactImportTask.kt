package importer

import com.seldezo.ui.ContactListBase
import com.seldezo.ui.UiTaskRunnable

/**
 * Loads the contacts of [list] in the background and shows them, filtered by the current search
 * text, with the current invitations as the recent part (UiTaskRunnable kind 1). A task that was
 * cancelled or replaced by a newer import leaves the list as it is.
 */
class ContactImportTask(private val list: ContactListBase) : app.clock.BackgroundTask("import contacts") {
    override fun run() {
        val primary = list.filterContacts(list.getPrimaryContacts(), list.searchText ?: "")
        list.mainHandler.post {
            if (list.importTask !== this) {
                return@post
            }
            UiTaskRunnable(list, this, 1, primary).run()
            list.isLoading = false
            list.importTask = null
        }
    }
}
