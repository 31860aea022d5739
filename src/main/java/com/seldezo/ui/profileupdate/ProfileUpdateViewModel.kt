package com.seldezo.ui.profileupdate

import app.account3.VoidSupplier
import app.analytics.AnalyticsEventBuilder
import app.analytics.ProfileState
import android.graphics.Bitmap
import android.os.Bundle
import app.audio.DispatchLambda
import app.contacts.ProfileListener
import app.photo.ImageUtils
import app.profile.Profile
import com.seldezo.ui.ProfileSaveResult
import kotlin.jvm.internal.Ref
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
        accountStatus.value = environment.callManager.themeState().value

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

    // The names under which the screen's layout binds this model.

    /** The picture that the user chose for the profile; null keeps the current one. */
    private val userBitmapData = MutableLiveData<Bitmap>()
    val userBitmap: LiveData<Bitmap>
        get() = userBitmapData

    /** The button's text. */
    val button = MutableLiveData<String>(environment.languageManager.getString("button_continue"))

    /** The consent shows only when there is a text for it. */
    val showTerms: LiveData<Boolean> = consentText.map { it.isNotEmpty() }

    /** The account's user name, drawn under the picture. */
    val accountName: LiveData<String> = username.map { it ?: "" }

    /** The profile is drawn light unless the appearance is dark. */
    val lightTheme: LiveData<Boolean> = accountStatus.map { it?.isLightTheme() ?: true }

    /** The typed name without surrounding blanks, from which the avatar is drawn. */
    val validUserName: LiveData<String> = profileValue.map { it.trim() }

    val errorVisible: LiveData<Boolean> = errorInputData.map { it.isNotEmpty() }

    /** Set once (and cleared straight after) when a tap on the picture asks to pick a new one. */
    val pickPicture = MutableLiveData<Boolean?>()

    fun onProfileClicked() {
        pickPicture.value = true
        pickPicture.value = null
    }

    /** Holding the picture deletes the chosen one. */
    fun onProfileLongPressed() {
        onUserBitmapChanged(null, false)
    }

    /** A picked file, a camera shot, or a deleted picture (null), as navigator tells analytics. */
    fun onUserBitmapChanged(bitmap: Bitmap?, choseFile: Boolean) {
        navigator = when {
            bitmap == null -> ProfileState.DELETED
            choseFile -> ProfileState.FROM_LIBRARY
            else -> ProfileState.FROM_CAMERA
        }
        userBitmapData.value = bitmap
    }

    fun onButtonClick() = run()

    /**
     * Saves the typed name as the profile's name, with the chosen picture (640 px within 150 KB,
     * and a 160 px thumbnail within 20 KB) or its deletion. The result goes to DispatchLambda,
     * which closes the screen on success and shows the save error otherwise.
     */
    fun run() {
        if (isLoadingData.value == true) {
            return
        }
        val name = profileValue.value?.trim() ?: ""
        val profile = environment.database.getCurrent().profile
        profile.setName(name)
        val bitmap = userBitmapData.value
        val cut = if (bitmap != null) ImageUtils.centerCropSquare(bitmap) else null
        val large = cut?.let { ImageUtils.compressToJpegBytes(ImageUtils.scaleBitmap(it, 640, true), 150 * 1_024) }
        val thumb = cut?.let { ImageUtils.compressToJpegBytes(ImageUtils.scaleBitmap(it, 160, true), 20 * 1_024) }
        val pictureAdded = Ref.BooleanRef()
        pictureAdded.element = large != null || thumb != null
        val onResult = DispatchLambda(this, pictureAdded, 14, name)
        errorInputData.value = ""
        isLoadingData.value = true
        networkProfileUpdater.update(profile, large, thumb, navigator == ProfileState.DELETED, object : ProfileListener {
            var answered = false

            override fun onProfileChanged(profile: Profile?) {
                if (!answered) {
                    answered = true
                    onResult(if (profile != null) ProfileSaveResult.SUCCESS else ProfileSaveResult.FAILURE)
                }
            }

            override fun onComplete() {
                if (!answered) {
                    answered = true
                    onResult(ProfileSaveResult.FAILURE)
                }
            }
        })
    }

}
