package app.history5

import androidx.annotation.WorkerThread
import app.contacts.Contact
import app.history3.HistoryPage
import app.history3.MessageStore

/** History loading framework. */
interface HistoryLoader {
	/** Fetches a page of history messages. */
	@WorkerThread
	fun fetchHistory(limit: Int, itemId: String?, itemUumid: String?): HistoryPage?

	fun showHistory(contact: Contact, allowImages: Boolean, history: MessageStore)
}
