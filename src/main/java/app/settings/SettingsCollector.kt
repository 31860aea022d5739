/*
 * Collects the contact blocklist flow for the whole run of the coroutine and feeds each emission
 * through a forwarding collector into a DebouncedCollector.
 */
package app.settings

import app.contacts.ContactBlocklist
import app.flow.ForwardingCollector
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import le.e_2

class SettingsCollector(
    val owner: NewsBot,
    val startTime: Long
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val blocklist =
            ((owner.upsellTagManagerProvider as e_2<*>).get() as ContactBlocklist).blocklist
        val logger = DebouncedCollector(startTime, owner)
        // State shared with the forwarding collector across emissions
        val previous = Ref.ObjectRef<Any?>()
        blocklist.collect(ForwardingCollector(7, previous, logger))
    }
}
