/*
 * Screen state for resending a team invite: it parses a JSON payload, hands it to the inviter and
 * exposes sending, status and error strings as LiveData. A call is ignored while an earlier one is
 * still in flight. If parsing fails, the sending flag is cleared on the calling thread; otherwise
 * it is posted from the inviter's callback.
 */
package com.seldezo.plugininvite

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import a4.Settings
import b6.Inviter
import ea.Provider
import h4.Flag
import j6.NameResolver
import javax.inject.Inject
import s8.Keep
import t4.JsonException
import t4.JsonParser
import v2.Analytics
import v4.LanguageManager
import w3.Contact
import w3.ContactList

@Keep
class InviteResendViewModel @Inject constructor(
    private val strings: LanguageManager,
    private val sender: Inviter,
    private val json: JsonParser,
    private val analytics: Analytics,
    private val settings: Settings,
    @Flag private val resendFlag: Boolean,
    private val contacts: Provider<ContactList>,
    private val nameResolver: NameResolver,
) : ViewModel() {

    /**
     * Set only after a successful parse, and buildResendConfirmation reads it, so that method must
     * run only after resendInvite has stored a payload.
     */
    private lateinit var payload: TeamInvitePayload

    private val isSending = MutableLiveData(false)
    private val statusMessage = MutableLiveData(strings.getString("invite_sending"))
    private val errorMessage = MutableLiveData("")

    val status: LiveData<String> = statusMessage
    val error: LiveData<String> = errorMessage
    val sending: LiveData<Boolean> = isSending

    fun resendInvite(contact: Contact, payload: String) {
        if (isSending.value == true) return
        isSending.value = true
        val parsed = try { json.fromJson(payload, TeamInvitePayload::class.java) } catch (ex: JsonException) { null }
        if (parsed != null) {
            this.payload = parsed
            sender.sendInvite(parsed, contact.name) { response ->
                val success = response.username?.isNotEmpty() ?: false
                errorMessage.postValue("")
                if (success) {
                    val name = nameResolver.resolve(settings.currentAccount())
                    analytics.onInviteSent(this.payload.email, "resend", resendFlag, name)
                    statusMessage.postValue(buildResendConfirmation())
                } else {
                    errorMessage.postValue(strings.getString("invite_error_unknown"))
                }
                isSending.postValue(false)
            }
        } else {
            errorMessage.value = strings.getString("invite_error_unknown")
            isSending.value = false
        }
    }

    private fun buildResendConfirmation(): String {
        // Email wins over phone. For example, a null email with a phone set puts the phone in
        // place of %email%, and if both are null the placeholder becomes an empty string.
        val scope = payload.email ?: payload.phone
        val template = strings.getString("invite_resend_confirmation")
        return template.replace("%email%", scope ?: "")
    }

}
