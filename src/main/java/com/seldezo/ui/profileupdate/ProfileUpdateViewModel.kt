package com.seldezo.ui.profileupdate

import app.account3.VoidSupplier
import app.analytics.AnalyticsEventBuilder
import app.analytics.ProfileState
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.clock.ChannelState
import com.seldezo.plugins.PlugInViewModel
import com.seldezo.ui.ClickableTextHelper
import com.seldezo.ui.ProgressButton
import app.contacts.ProfilePictureUpdater
import core.ProfileImage
import core.R
import dagger.hilt.android.lifecycle.HiltViewModel
import app.imagecache.StatusColor
import javax.inject.Inject
import app.plugins2.PlugInEnvironment
import app.plugins2.TextPayload

@HiltViewModel
class ProfileUpdateViewModel @Inject constructor(
    environment: PlugInEnvironment,
    private val sendActiveAccountStatusUpdate: VoidSupplier,
    private val networkProfileUpdater: ProfilePictureUpdater,
) : PlugInViewModel(environment) {

    var navigator: ProfileState? = null

    // Data
    val isLoadingData = MutableLiveData(false)
    private val selectedProfileData = MutableLiveData<ProfileImage?>()
    val errorInputData = MutableLiveData<String>()
    @JvmField val profileValue = MutableLiveData<String>()
    private val tipText = MutableLiveData<CharSequence>()

    val loading: LiveData<Boolean>
        get() = isLoadingData

    val selectedProfile: LiveData<ProfileImage?>
        get() = selectedProfileData

    /**
     * An empty error becomes null so the error view hides. init sets "", so no error is shown at
     * start.
     */
    val errorMessage = errorInputData.map {
        it.ifEmpty { null }
    }

    val errorInput: LiveData<String>
        get() = errorInputData

    val nameHint = MutableLiveData<String>()

    val tipText2: LiveData<CharSequence>
        get() = tipText

    val username = MutableLiveData<String?>()
    val accountStatus = MutableLiveData<ChannelState?>()

    // Consent text with clickable tags
    private val consentText = MutableLiveData<CharSequence>(
        ClickableTextHelper.clickifyTags(
            this.environment.languageManager.getString("update_profile_consent")
        ) { this.environment.openUrl(it) }!!
    )

    /** The consent text, as the layout shows it under the name field. */
    val termsText: LiveData<CharSequence>
        get() = consentText

    /**
     * A non-empty name is wrapped in double quotes, e.g. Sam gives "Sam" with the quotes. A null
     * or empty name gives null.
     */
    val profileLabel = profileValue.map {
        if (!it.isNullOrEmpty()) "\"$it\""
        else null
    }

    var showProfile = true

    /**
     * The button status is the inverse of loading: enabled while idle, not enabled while loading.
     */
    val buttonEnabled = loading.map {
        ProgressButton.getStatus(!it)
    }

    init {
        titleState.value = environment.languageManager.getString("update_profile_title")
        tipText.value = environment.languageManager.getString("update_profile_tip")
        errorInputData.value = ""
        nameHint.value = environment.languageManager.getString("start_shift_name_hint")
        // Falls back to "" when the profile has no name, so profileLabel starts as null.
        profileValue.value = environment.database.getCurrent().profile.getName() ?: ""
        username.value = environment.database.getCurrent().username
        selectedProfileData.value = null
        errorState.value = false
        isLoadingData.value = false
        accountStatus.value = environment.callManager.accountState().value.status

        // Support menu item
        val imageResId = R.id.menu_support
        val menuItem = TextPayload(imageResId, "ic_help", StatusColor.APPBAR) {
            environment.showSupport(this)
        }
        // The support menu item is the only entry published through progressState.
        progressState.value = listOf(menuItem)

        // Taken once from the current call manager state at construction. Later changes are not
        // picked up here.
        showProfile = environment.callManager.showProfileState().value
        // Tracked on every construction of this view model, so recreating it sends the event
        // again.
        val event = AnalyticsEventBuilder("invite_coworkers_accepted")
        event.addProperty("network", this.environment.network)
        this.environment.scheduler.sendEvent(event)
    }

    /** The name field's text, as the layout's text watcher reports it; null text becomes "". */
    fun onUserTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        profileValue.value = text?.toString() ?: ""
    }

    override fun restoreState(bundle: Bundle?) {
        // Not implemented
    }

}
