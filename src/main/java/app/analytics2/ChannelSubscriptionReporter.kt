/*
 * Sends a channel_subscribed analytics event once both a channel contact and the outcome of a
 * profile load are known, whichever of the two arrives second. The profile callbacks set a ready
 * flag and the contact callback records the latest channel. Each callback runs under the
 * reporter's own lock and reports when the other half is already present. A failed profile load
 * still counts as ready, so the event then goes out with no account.
 */
package app.analytics2

import app.account.AccountProfile
import app.analytics.ChannelType
import app.analytics.KeyedAnalyticsSink
import app.analytics.MutableEvent
import app.analytics.UsernameHasher
import app.channel.Channel
import app.contacts.Contact
import app.contacts.ContactListener
import app.profile.Profile
import app.profile.ProfileListener
import app.ui.AppServices
import app.ui.CustomizationProvider
import app.crypto.CryptoEngine
import com.google.android.material.sidesheet.a_2

class ChannelSubscriptionReporter(private val source: ChannelType, private val analytics: KeyedAnalyticsSink) : ProfileListener, ContactListener {

    private var currentProfile: AccountProfile? = null
    private var currentChannel: Channel? = null
    private var ready = false

    override fun isAccepting(): Boolean {
        return true
    }

    /**
     * A profile that is not an AccountProfile leaves the account null but still marks the reporter
     * ready.
     */
    override fun onProfileLoaded(owner: Any?, name: String?, code: Int, profile: Profile) {
        synchronized(this) {
            currentProfile = profile as? AccountProfile
            ready = true
            currentChannel?.let {
                reportSubscribed(it, currentProfile)
            }
        }
    }

    override fun onContactUpdated(updatedContact: Contact) {
        synchronized(this) {
            // A contact that is not a Channel clears the stored channel, and once ready every
            // later channel update sends a fresh event.
            currentChannel = updatedContact as? Channel
            if (currentChannel != null && ready) {
                reportSubscribed(currentChannel!!, currentProfile)
            }
        }
    }

    override fun onLoadFailed(owner: Any?, name: String?, errorCode: Int) {
        synchronized(this) {
            ready = true
            currentChannel?.let {
                reportSubscribed(it, currentProfile)
            }
        }
    }

    fun reportSubscribed(channel: Channel, account: AccountProfile?) {
        // A null channel name becomes an empty string before it is hashed.
        val channelId = channel.name ?: ""
        val event = MutableEvent("channel_subscribed", 0).apply {
            setFlag16()
            addProperty2("source", this@ChannelSubscriptionReporter.source.kind)
            addProperty2("number_online", channel.onlineCount)
            addProperty2("number_total", channel.subscribers)
            addProperty2(
                "channel_id",
                UsernameHasher.hashUsername(
                    channelId,
                    (AppServices.customizationsProvider.get() as CustomizationProvider).customization,
                    AppServices.cryptoProvider.get() as CryptoEngine
                )
            )
        }
        // The event, channel and account are passed to a_2.F, and its result goes to the keyed
        // sink.
        analytics.sendEvent(a_2.F(event, channel, account))
    }
}
