/*
 * Runs the single-screen flow where a user types a name and sends a team invite. The init block
 * aliases each public read-only LiveData to a private mutable holder, builds an InviterImpl on top
 * of InviteServices and fills the screen texts from environment string handlers. setName and
 * clearError feed the private holders. invite() validates the trimmed name, switches the screen
 * into its sending state, builds a TeamInvitePayload and passes it to the inviter together with an
 * InviteCallback. The companion getters give outside code write access to those private holders.
 */
package com.seldezo.plugininvite

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.seldezo.plugins.PlugInEnvironment
import com.seldezo.plugins.PlugInViewModel
import invite.InviteServices
import invite.Inviter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * Main view model for generic invite flow.
 */
class ShareInviteViewModel(environment: PlugInEnvironment, savedInstanceState: Bundle?) : PlugInViewModel(environment, savedInstanceState) {

    /**
     * Each public LiveData here is assigned once in init, mostly to a private mutable holder, so
     * writes to the holder reach observers of the public value.
     */
    val buttonText: LiveData<String>
    val sendingState: LiveData<Boolean>
    val hasError: LiveData<Boolean?>
    val explain: LiveData<String>
    val error: LiveData<CharSequence>
    val nameHint: LiveData<String>
    val nameValue: LiveData<String>

    private val userError = MutableLiveData<CharSequence>()
    private val name = MutableLiveData<String>()
    private val sending = MutableLiveData<Boolean>()
    private val explainValue = MutableLiveData<String>()
    private val nameHintValue = MutableLiveData<String>()
    private lateinit var inviter: Inviter

    init {
        explain = explainValue
        error = userError
        nameHint = nameHintValue
        nameValue = name
        sendingState = sending

        val inviteServices = InviteServices(
            environment.codecs,
            environment.callbacks,
            CoroutineScope(Dispatchers.b()),
            environment.theme
        )
        inviter = InviterImpl(inviteServices, environment)

        title.value = environment.handlers.getString("invite_team_title")
        explainValue.value = environment.handlers.getString("invite_share_explain")
        userError.value = ""
        nameHintValue.value = environment.handlers.getString("invite_name_hint")
        backVisible.value = false
        closeVisible.value = true
        environment.clock.update()

        // hasError follows userError: "" maps to false, any message maps to true, and the null
        // that invite() writes maps to null.
        hasError = userError.map { error -> error?.isNotEmpty() }
        // buttonText is set once here and nothing in this class changes it.
        buttonText = MutableLiveData(environment.handlers.getString("invite_button"))
    }

    fun clearError() {
        environment.theme.log("(ShareInviteViewModel) clearError")
        userError.value = ""
    }

    fun setName(s: CharSequence) {
        name.value = s.toString()
    }

    fun invite() {
        userError.value = null
        // The name is trimmed, so input such as "   " becomes "", takes the error branch and
        // nothing is sent.
        val inviteName = nameValue.value?.trim()
        if (inviteName.isNullOrEmpty()) {
            userError.value = environment.handlers.getString("invite_name_error")
            return
        }
        sending.value = true
        progress.value = null
        statusText.value = environment.handlers.getString("invite_sending")
        // With no account the inviter name falls back to an empty string.
        val inviteInvitedBy = environment.account?.username.orEmpty()
        val enableDeeplink = environment.deepLinksEnabled

        environment.theme.log("(ShareInviteViewModel) Inviting $inviteName")
        // The share flow collects only a name, so phone and email are null and ts is 0L.
        val payload = TeamInvitePayload(inviteInvitedBy, inviteName, null, null, 0L, enableDeeplink)
        userError.value = null
        inviter.invite(payload, InviteCallback(this, payload))
    }

    companion object {
        /**
         * These getters let code outside the class, given a model instance, write the otherwise
         * private holders.
         */
        fun getSending(model: ShareInviteViewModel): MutableLiveData<Boolean> = model.sending

        fun getProgress(model: ShareInviteViewModel) = model.progress

        fun getStatusText(model: ShareInviteViewModel) = model.statusText

        fun getUserError(model: ShareInviteViewModel): MutableLiveData<CharSequence> = model.userError

        fun getName(model: ShareInviteViewModel): MutableLiveData<String> = model.name
    }

}
