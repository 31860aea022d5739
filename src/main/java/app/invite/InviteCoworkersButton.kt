package app.invite

import app.account3.AccountManager2
import app.analytics.AnalyticsSink
import app.dispatch2.FirebaseFlags
import app.localization.LocalizedStrings
import app.ui.LogSink
import cryptography.CryptoEngine
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The "invite coworkers" entry of the contacts menu. It is shown while the remote flag
 * enable_invite_coworkers is on; a tap fetches the invite link of the current account and shares
 * it (ContactsMenuJob).
 */
class InviteCoworkersButton(
    @JvmField val strings: LocalizedStrings,
    @JvmField val telemetry: AnalyticsSink,
    @JvmField val accounts: AccountManager2,
    @JvmField val crypto: CryptoEngine,
    @JvmField val logger: LogSink
) {
    /** Follows isInviteVisible; refreshed when the remote flags change. */
    @JvmField
    val inviteVisible = MutableStateFlow(isInviteVisible())

    fun isInviteVisible(): Boolean = FirebaseFlags.instance.isEnabled("enable_invite_coworkers")
}
