/*
 * Applies one history item to the matching contact in the current account's contact repository. It
 * then loads the item's waveform with a new WaveformLoader, running on the context held in the
 * given loader's source.
 */
package app.stream

import app.account3.AccountSupplier
import app.compose.Formatter2
import app.contacts.ContactRepositoryProvider
import app.history3.MessageItem
import app.history4.WaveformLoader
import kotlinx.coroutines.withContext

class TranscriptionLoader(
    private val formatter: Formatter2,
    private val item: MessageItem,
    private val scope: WaveformLoader
) {
    suspend fun load() {
        val account = (formatter.accountSupplier as AccountSupplier).invoke()
        val contact = item.findContact(
            (formatter.contactRepositoryProvider as ContactRepositoryProvider).getRepository(account)
        )
        contact?.applyHistoryItem(item)

        withContext(scope.source) {
            WaveformLoader(item, scope).load()
        }
    }
}
