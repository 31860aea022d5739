/*
 * Wraps a MutableEvent as an AnalyticsEvent and provides factories for the channel-created,
 * contact-request, sign-in and sign-up events. Each factory builds a variant-0 MutableEvent and
 * fills it through addProperty2. Every factory except signIn sets flag 16, which makes
 * NetworkPropertyListener leave those events untagged. The wrapper holds the event by reference,
 * so properties added after wrapping still show through it. kind is stored, but apart from
 * toString each member gives the same result for every kind.
 */
package app.analytics

import app.account3.Account2
import app.auth.SignInContext
import app.auth.SignInMethod
import app.contacts.Group2
import app.profile.ExtendedProfile
import app.ui.AppServices
import app.ui.CustomizationProvider
import app.crypto.CryptoEngine

// Every kind delegates to the wrapped event.
open class WrappedEvent(
    val event: MutableEvent,
    val kind: Int,
) : AnalyticsEvent {

    companion object {
        fun channelCreated(
            channel: Group2,
            tier: ExtendedProfile?,
            surveyCategory: Int?,
            surveyWorkCategory: String?,
        ): WrappedEvent {
            val event = MutableEvent("channel_created", 0)
            event.setFlag16()
            event.addProperty2("survey_category", surveyCategory)
            event.addProperty2("survey_work_category", surveyWorkCategory)
            val customization = (AppServices.customizationsProvider.get() as CustomizationProvider).customization
            val crypto = AppServices.cryptoProvider.get() as CryptoEngine
            // channel_id is the channel name hashed by UsernameHasher with the current
            // customization and crypto engine from AppServices. A null name is hashed as an empty
            // string.
            event.addProperty2(
                "channel_id",
                UsernameHasher.hashUsername(channel.name ?: "", customization, crypto),
            )
            // The returned WrappedEvent comes from F, given the filled event, the channel and the
            // tier.
            return com.google.android.material.sidesheet.a_2.F(event, channel, tier)
        }

        fun contactRequest(source: ChannelType): WrappedEvent {
            // Kind 0 wrapper flagged 16, carrying only the value of the source channel type.
            val event = MutableEvent("contact_request", 0)
            event.addProperty2("source", source.value)
            event.setFlag16()
            return WrappedEvent(event, 0)
        }

        fun signIn(
            contextInfo: SignInContext?,
            account: Account2,
            primaryNetwork: Boolean,
            resultCode: Int,
            fromInvite: Boolean,
        ): ArrayList<WrappedEvent>? {
            // A missing sign-in context or result code 47 yields null rather than an empty list.
            val info = contextInfo ?: return null
            if (resultCode == 47) return null

            val events = ArrayList<WrappedEvent>()
            val method = info.method
            // fromInvite only matters for LINK and COPY_LINK. LINK with fromInvite gives
            // invite_coworkers, COPY_LINK with fromInvite gives copy_link, and anything else uses
            // method.value.
            val methodValue =
                if (method == SignInMethod.LINK && fromInvite) "invite_coworkers"
                else if (method == SignInMethod.COPY_LINK && fromInvite) "copy_link"
                else method.value

            val ssoName = account.getSsoProvider() ?: ""
            // A null or empty SSO provider is reported as none.
            val ssoValue = if (ssoName.isEmpty()) "none" else ssoName
            val event = MutableEvent("sign_in", 0)
            // is_new comes from primaryNetwork, as 1 or 0.
            event.addProperty2("is_new", if (primaryNetwork) 1 else 0)
            event.addProperty2("method", methodValue)

            // Example: 2 and 50 both give fail_password, -1 gives success, and an unlisted code
            // such as 3 gives fail_other.
            val result = when (resultCode) {
                -1 -> "success"
                1 -> "fail_username"
                2 -> "fail_password"
                48 -> "fail_2fa"
                49 -> "fail_inactive"
                50 -> "fail_password"
                else -> "fail_other"
            }

            event.addProperty2("result", result)
            // The wrapper is added before sso and mdm are written. It holds the same MutableEvent,
            // so both properties still appear in the one-element list.
            events.add(WrappedEvent(event, 1))

            event.addProperty2("sso", ssoValue)
            event.addProperty2("mdm", if (account.isMdmAccount()) 1 else 0)
            return events
        }

        fun accountCreated(phone: String?, media: Boolean, calls: Boolean, contacts: Boolean): WrappedEvent {
            val event = MutableEvent("sign_up", 0)
            event.setFlag16()
            // Only presence is recorded: a null or empty phone gives 0 and anything else gives 1,
            // so the number itself is not stored in the event.
            event.addProperty2("phone", if (phone.isNullOrEmpty()) 0 else 1)
            event.addProperty2("calls", if (calls) 1 else 0)
            event.addProperty2("contacts", if (contacts) 1 else 0)
            event.addProperty2("media", if (media) 1 else 0)
            return WrappedEvent(event, 1)
        }
    }

    /**
     * Every branch here and in the other delegating members calls the same method on event, so
     * kind never changes the result.
     */
    override fun hasProperty(name: String): Boolean {
        return when (kind) {
            0 -> event.hasProperty(name)
            1 -> event.hasProperty(name)
            2 -> event.hasProperty(name)
            3 -> event.hasProperty(name)
            4 -> event.hasProperty(name)
            else -> event.hasProperty(name)
        }
    }

    override fun hasFlag(flag: Int): Boolean {
        return when (kind) {
            0 -> event.hasFlag(flag)
            1 -> event.hasFlag(flag)
            2 -> event.hasFlag(flag)
            3 -> event.hasFlag(flag)
            4 -> event.hasFlag(flag)
            else -> event.hasFlag(flag)
        }
    }

    override fun getFlaggedName(flags: Int): String {
        return when (kind) {
            0 -> event.getFlaggedName(flags)
            1 -> event.getFlaggedName(flags)
            2 -> event.getFlaggedName(flags)
            3 -> event.getFlaggedName(flags)
            4 -> event.getFlaggedName(flags)
            else -> event.getFlaggedName(flags)
        }
    }

    override fun toString(): String {
        // Kinds 0, 1, 2, 4 and 5 show the wrapped event, while kind 3 and any other kind get Any's
        // default toString for the wrapper.
        return when (kind) {
            0 -> event.toString()
            1 -> event.toString()
            2 -> event.toString()
            4 -> event.toString()
            5 -> event.toString()
            else -> super.toString()
        }
    }

    override fun describeForFlags(flags: Int): String {
        return when (kind) {
            0 -> event.describeForFlags(flags)
            1 -> event.describeForFlags(flags)
            2 -> event.describeForFlags(flags)
            3 -> event.describeForFlags(flags)
            4 -> event.describeForFlags(flags)
            else -> event.describeForFlags(flags)
        }
    }

    override fun getProperties(): Map<String, Any> {
        return when (kind) {
            0 -> event.getProperties()
            1 -> event.getProperties()
            2 -> event.getProperties()
            3 -> event.getProperties()
            4 -> event.getProperties()
            else -> event.getProperties()
        }
    }

    override fun getPropertiesForFlags(flags: Int): Map<String, Any>? {
        return when (kind) {
            0 -> event.getPropertiesForFlags(flags)
            1 -> event.getPropertiesForFlags(flags)
            2 -> event.getPropertiesForFlags(flags)
            3 -> event.getPropertiesForFlags(flags)
            4 -> event.getPropertiesForFlags(flags)
            else -> event.getPropertiesForFlags(flags)
        }
    }

    override val flags: Int
        get() {
            return when (kind) {
                0 -> event.flags
                1 -> event.flags
                2 -> event.flags
                3 -> event.flags
                4 -> event.flags
                else -> event.flags
            }
        }

    override fun isAnalyticsEnabled(): Boolean {
            return when (kind) {
                0 -> event.isAnalyticsEnabled()
                1 -> event.isAnalyticsEnabled()
                2 -> event.isAnalyticsEnabled()
                3 -> event.isAnalyticsEnabled()
                4 -> event.isAnalyticsEnabled()
                else -> event.isAnalyticsEnabled()
            }
        }

    /**
     * Adds the property to the wrapped event in place and returns that MutableEvent, not this
     * wrapper, whatever the kind.
     */
    override fun withProperty(name: String, value: Any?): AnalyticsEvent {
        return when (kind) {
            0 -> {
                event.addProperty2(name, value)
                event
            }

            1 -> {
                event.addProperty2(name, value)
                event
            }

            2 -> {
                event.addProperty2(name, value)
                event
            }

            3 -> {
                event.addProperty2(name, value)
                event
            }

            4 -> {
                event.addProperty2(name, value)
                event
            }

            else -> {
                event.addProperty2(name, value)
                event
            }
        }
    }
}
