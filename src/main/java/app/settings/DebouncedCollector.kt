/*
 * Reacts to each blocklist emission by waiting until a guard time after startTime has passed. It
 * then restarts the bot when its stored set no longer matches the current blocklist. The emitted
 * value is ignored, and the blocklist is read again after the wait. Nothing happens if the bot's
 * storage is missing or its flag is off.
 */
package app.settings

import app.clock.Clock
import app.contacts.ContactBlocklist
import com.google.android.material.search.NewsBotParts
import com.seldezo.ui.WrappedStorage
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import le.e_2

private const val GUARD_DURATION = 300000L // 5 minutes

class DebouncedCollector(
    val startTime: Long,
    val newsBotInstance: NewsBot
) : FlowCollector<Set<String>> {

    override suspend fun emit(value: Set<String>) {
        handleChange()
    }

    suspend fun handleChange() {
        val now = Clock.adjustTime(System.currentTimeMillis())
        val diff = now - startTime // Time elapsed since startTime
        // With startTime 1000 and an adjusted now of 61000, diff is 60000, so the wait is 240000
        // ms; later emissions do not wait at all.
        if (diff < GUARD_DURATION) {
            delay(GUARD_DURATION - diff) // Wait for the remaining guard duration
        }
        val newsBot = newsBotInstance.newsBotInstance as WrappedStorage?
        if (newsBot == null || !newsBot.flag) {
            return
        }
        val parts = newsBot.owner as NewsBotParts
        val blocklist =
            ((newsBotInstance.upsellTagManagerProvider as e_2<*>).get() as ContactBlocklist).blocklist.value
        // Restart only when the stored set differs from the current one
        if (parts.o != blocklist) {
            // The bot is stopped before it is started again, so it restarts with the current
            // blocklist.
            newsBotInstance.stopNewsBot()
            newsBotInstance.startNewsBot()
        }
    }
}
