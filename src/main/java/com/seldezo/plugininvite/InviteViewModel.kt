/*
 * Holds the invite screen's state as LiveData for the binding to observe, fills its labels from
 * the language manager when created, and turns send results into error text or a network-full
 * alert. Many properties are aliases of one MutableLiveData: busy, sending and isBusyState;
 * pageIndex, inviteMethod and pageState; errorDisplay and errorText. Writing through one name is
 * seen under all of them. restoreState should run with the screen's bundle, since it sets the skip
 * menu and supplies extras that logInvite reads. A background network-info load starts only when
 * coworker invites are allowed, the account has a name and an active plan, and a package id
 * exists.
 */
package com.seldezo.plugininvite

import alerts.NetworkFullAlert
import app.analytics.GroupBillingListener
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.seldezo.invitecoworker.InviteResponse
import com.seldezo.plugins.PlugInViewModel
import contactpicker.ContactPicker
import dagger.hilt.android.lifecycle.HiltViewModel
import invite.InviteAction
import invite.NetworkInfoLoader
import app.ui2.InviteSender
import app.ui2.TextFields
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.plugins2.PlugInEnvironment
import app.plugins2.TextPayload
import resources.MenuIds
import app.lookup.LookupInvoker

@HiltViewModel
class InviteViewModel @Inject constructor(
    environment: PlugInEnvironment,
    val inviter: InviteSender,
    val getNetworkInfoUseCase: LookupInvoker,
    val subscriptionManagementAnalytics: GroupBillingListener,
    val contactPicker: ContactPicker
) : PlugInViewModel(environment) {
    /**
     * Set only by restoreState. Before that, logInvite sends an empty analytics source.
     */
    var extras: Bundle? = null

    val errorText = MutableLiveData<String>()
    val prepopulatedName = MutableLiveData<String>()
    val emailField = MutableLiveData<String>()
    @JvmField val phoneField = MutableLiveData<String>()
    @JvmField val nameField = MutableLiveData<Any>()
    /** Whether the typed phone number is valid for the picked country, as the picker reports it. */
    val phoneValid = MutableLiveData(false)
    val countryCode = MutableLiveData<String>()
    val isBusyState = MutableLiveData(false)
    @JvmField val pageState = MutableLiveData<Int>()
    val alertState = MutableLiveData<NetworkFullAlert?>()

    /**
     * Constant, so isBackNavigationEnabled always returns true.
     */
    val backAllowed = true
    /**
     * Same object as errorText: clearError writes errorText while the error view observes
     * errorDisplay.
     */
    val errorDisplay = errorText
    val nameHint = MutableLiveData<String>()
    val emailHint = MutableLiveData<String>()
    val busy = isBusyState
    val pickerLabel = MutableLiveData<String>()
    val pageIndex = pageState
    // The fields under the names that the send button reads: the method is the open tab (0 email,
    // 1 phone).
    val inviteMethod = pageState
    val emailInput = emailField
    val phoneInput = phoneField
    val countryCodeInput = countryCode
    val networkInfoUseCase get() = getNetworkInfoUseCase
    /** True while an invite is being sent. */
    val sending = isBusyState
    /** The line that tells how the last send ended; null while none has. */
    val status = MutableLiveData<String?>()
    /**
     * Same object as status, so the two never differ.
     */
    val resultMessage = status
    /** True closes the screen, once the sent invite has been shown for a moment. */
    val isDone: MutableLiveData<Boolean?> get() = errorState

    val emailTabLabel = MutableLiveData<String>()
    val smsTabLabel = MutableLiveData<String>()
    val alert: LiveData<NetworkFullAlert?> = alertState

    init {
        val lang = environment.languageManager
        titleState.value = lang.getString("invite_title")
        errorDisplay.value = ""

        nameHint.value = lang.getString("invite_name_hint")
        emailTabLabel.value = lang.getString("invite_email_tab")
        smsTabLabel.value = lang.getString("invite_sms_tab")
        emailHint.value = lang.getString("invite_email_hint")
        pickerLabel.value = lang.getString("invite_picker")
        errorState.value = false
        messageState.value = true
        pageIndex.value = 0
        nameField.value = false
        // Stays empty until the binding assigns the picker's listener, which then reports the
        // selected country.
        countryCode.value = ""

        val packageId = environment.packageId
        val account = environment.database.getCurrent()
        // All three checks must pass. For example, an allowed invite with a blank profile name, or
        // with an inactive plan, or with no package id, skips the load.
        if (isCoworkerInviteAllowed()) {
            val name = account.profile.name
            if (!name.isNullOrBlank() && account.plan.isActive) {
                if (!packageId.isNullOrBlank()) {
                    // NetworkInfoLoader is the coroutine body, so it is cancelled with
                    // viewModelScope when the view model is cleared.
                    viewModelScope.launch(block = NetworkInfoLoader(this, packageId, null))
                }
            }
        }
    }

    /**
     * Declared after init but reads errorDisplay, which is already set: null or "" gives false,
     * any text gives true, so the error starts hidden.
     */
    val errorVisible: LiveData<Boolean> = errorDisplay.map { !it.isNullOrEmpty() }
    val buttonText = MutableLiveData(environment.languageManager.getString("invite_button"))

    /**
     * A null bundle gives a null prepopulated name and no skip item.
     */
    override fun restoreState(bundle: Bundle?) {
        extras = bundle
        prepopulatedName.value = bundle?.getString("com.seldezo.plugininvite.PREPOPULATE_NAME")
        val showSkip = extras?.getBoolean("com.seldezo.plugininvite.SHOW_SKIP") ?: false
        // With SHOW_SKIP true the menu holds one skip item whose action is InviteAction(this, 0).
        // Otherwise the list is emptied, so a restore without the flag removes an earlier skip
        // item.
        progressState.value = if (showSkip) {
            listOf(
                TextPayload(
                    MenuIds.menu_skip,
                    null,
                    null,
                    environment.languageManager.getString("button_skip"),
                    InviteAction(this, 0)
                )
            )
        } else {
            emptyList<TextPayload>()
        }
    }

    override fun isBackNavigationEnabled(): Boolean = backAllowed

    /**
     * Emptying the text also hides the error view through errorVisible.
     */
    fun clearError() {
        environment.security.log("(InviteViewModel) clearError")
        errorText.value = ""
    }

    fun createNetworkFullAlert(): NetworkFullAlert {
        val lang = environment.languageManager
        return NetworkFullAlert(
            lang.getString("invite_coworkers_iap_network_full_alert_title"),
            lang.getString("invite_coworkers_iap_network_full_alert_description"),
            lang.getString("invite_coworkers_iap_network_full_alert_button_text"),
            lang.getString("invite_coworkers_iap_network_full_alert_cancel_text")
        )
    }

    fun errorFor(response: InviteResponse, fields: TextFields): String? {
        val lang = environment.languageManager
        return when (response.code) {
            400 -> if (fields.title != null) {
                lang.getString("invite_error_invalid_email") ?: lang.getString("invite_error_invalid_phone")
            } else {
                lang.getString("invite_error_invalid_phone")
            }
            // When invites are allowed, this branch sets alertState with value, which LiveData
            // accepts only on the main thread, and returns null so the caller shows no text.
            1001 -> if (isCoworkerInviteAllowed()) {
                alertState.value = createNetworkFullAlert()
                null
            } else {
                lang.getString("invite_error_user_limit")
            }
            // These three codes give the same unknown-error text as every other unlisted code.
            500, 605, 301 -> lang.getString("invite_error_unknown")
            else -> lang.getString("invite_error_unknown")
        }
    }

    /**
     * Every one of the six checks must hold; any one failing denies invites and also suppresses
     * the network-full alert in errorFor.
     */
    fun isCoworkerInviteAllowed(): Boolean {
        val accountInfo = environment.network
        return !accountInfo.isRestricted &&
            accountInfo.isConnected &&
            accountInfo.isSecure &&
            accountInfo.isEnabled &&
            accountInfo.isReady() &&
            accountInfo.hasTrial
    }

    /**
     * A non-empty value logs the method as "email", and null or "" logs it as "phone". A null
     * accountProperties or a missing ANALYTICS_SOURCE is sent as "".
     */
    fun logInvite(value: String?, accountProperties: String?, phone: String?) {
        val account = environment.database.getCurrent()
        environment.scheduler.trackTrialStarted(
            if (!value.isNullOrEmpty()) "email" else "phone",
            accountProperties ?: "",
            extras?.getString("com.seldezo.plugininvite.ANALYTICS_SOURCE") ?: "",
            account.isPro,
            phone
        )
    }
}
