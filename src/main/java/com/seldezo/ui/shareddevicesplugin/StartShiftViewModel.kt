package com.seldezo.ui.shareddevicesplugin

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.account2.UiCallbacks
import app.clock.ChannelState
import app.contacts.SettingsChangeHandler
import app.core.ChangeListener
import app.dispatch2.DispatchTask
import app.imagecache.StatusColor
import app.plugins2.PlugInEnvironment
import plugins.PlugInMenuItem
import app.shifts.ShiftStatusCollector
import app.shifts.StatusTextMapper
import app.shifts2.DisconnectedState
import app.shifts2.ErrorState
import app.shifts2.IdleState
import app.shifts2.ReconnectAttemptNeeded
import app.shifts2.ShiftState
import app.ui.ViewIds
import util.Lists
import com.seldezo.plugins.PlugInViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import launcher.CoroutineLauncher
import javax.inject.Inject
import state.AppStateHolder

/**
 * Several public fields are aliases of the same LiveData object, not copies, so a write through
 * either name updates both.
 */
@HiltViewModel
class StartShiftViewModel @Inject constructor(
    environment: PlugInEnvironment,
) : PlugInViewModel(environment) {
    val name: MutableLiveData<CharSequence?> = MutableLiveData()
    @JvmField val nameQuery: MutableLiveData<String?> = MutableLiveData()
    val errorMessage: MutableLiveData<String?> = MutableLiveData()
    val isConnecting: MutableLiveData<Boolean> = MutableLiveData(false)
    val isEnabled: MutableLiveData<Boolean> = MutableLiveData(false)
    val isOnline: MutableLiveData<Boolean> = MutableLiveData(environment.isOnline())
    val currentDevice = MutableLiveData(environment.callManager.deviceObservable().value)

    private val deviceSource = environment.callManager.deviceObservable()
    private val shiftSource = environment.callManager.shiftObservable()

    override fun isBackNavigationEnabled() = true

    val tip: MutableLiveData<String?> = MutableLiveData()
    val nameField = name
    val hint: MutableLiveData<String?> = MutableLiveData()
    val userName: MutableLiveData<String?> = MutableLiveData()
    val loadingFlag = isConnecting
    val channelName: MutableLiveData<String?> = MutableLiveData()
    val errorText = errorMessage
    val buttonEnabled = isEnabled
    val connectedFlag = isOnline
    val deviceField = currentDevice
    val currentConfig = currentDevice

    /** The device setting that currentDevice follows. */
    val configState get() = deviceSource

    val nameMapped = nameField.map(UiCallbacks(26))
    val deviceStatus = nameQuery.map(StatusTextMapper(environment, 0))
    val loadingStatus = loadingFlag.map(StatusTextMapper(environment, 1))

    init {
        // Counts live instances; onCleared decrements it, so the two must stay paired.
        instanceCount++
        titleState.setValue(environment.languageManager.getString("start_shift_title"))
        tip.setValue(environment.languageManager.getString("start_shift_name_tip"))
        nameField.setValue("")
        hint.setValue(environment.languageManager.getString("start_shift_name_hint"))
        nameQuery.setValue("")
        userName.setValue(environment.database.getCurrent().username)
        errorText.setValue(null)
        errorState.setValue(false)
        loadingFlag.setValue(false)
        // The cast throws if the channel observable holds null or anything other than a
        // ChannelState.
        channelName.setValue((environment.callManager.channelObservable().value as ChannelState).name)
        val helpItem = PlugInMenuItem(
            ViewIds.menu_support,
            "ic_help",
            StatusColor.APPBAR,
            onClick = DispatchTask(12, this, environment)
        )
        menuItems.setValue(Lists.of(helpItem))
        CoroutineLauncher.launch(viewModelScope, null, null, ShiftStatusCollector(environment, this), 3)
        // Both observers registered here are released by reset() in onCleared.
        deviceSource.addObserver(ChangeListener(this, 3))
        shiftSource.addObserver(SettingsChangeHandler(2, this, environment))
    }

    override fun restoreState(bundle: Bundle?) {
    }

    /**
     * Maps each shift state onto the loading flag and the name field. Only ErrorState can put text
     * into nameField.
     */
    fun onEvent(state: ShiftState) {
        when (state) {
            // Only raises errorState; the name and loading flag keep their current values.
            is DisconnectedState -> {
                errorState.setValue(true)
            }
            IdleState.CONNECTED, IdleState.READY -> {
                nameField.setValue("")
                loadingFlag.setValue(false)
            }
            IdleState.CONNECTING -> {
                loadingFlag.setValue(true)
                nameField.setValue("")
            }
            is ErrorState -> {
                // When no text exists for the code, the name field keeps its previous value, but
                // loading still stops.
                environment.languageManager.getErrorMessage(state.code, null)?.let {
                    nameField.setValue(it)
                }
                loadingFlag.setValue(false)
            }
            is ReconnectAttemptNeeded -> {
                environment.security.info("(StartShiftViewModel) startshift: reconnect = ${state.delaySeconds}")
                nameField.setValue("")
                loadingFlag.setValue(false)
            }
        }
    }

    /** The last event that the environment's bus posted (see ShiftStatusCollector). */
    val lastEvent: MutableLiveData<app.chat.ChatItem?> = MutableLiveData()

    /** Takes each event of the environment's bus: keeps it and refreshes [isOnline] from the environment. */
    fun setImageBundle(event: app.chat.ChatItem) {
        lastEvent.setValue(event)
        isOnline.setValue(environment.isOnline())
    }

    /** The name field's text, as the layouts' text watchers report it; null text becomes "". */
    fun onUserTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        nameQuery.setValue(text?.toString() ?: "")
    }

    // The names under which the screen's layouts bind this model.

    /** The picture chosen for the shift; null starts it without one. */
    private val userBitmapData = MutableLiveData<android.graphics.Bitmap>()
    private val accountNameData = userName.map { it ?: "" }
    private val lightThemeData = MutableLiveData((environment.callManager.channelObservable().value as ChannelState).isLightTheme())

    fun getUserBitmap(): androidx.lifecycle.LiveData<android.graphics.Bitmap> = userBitmapData

    /** The account's user name, drawn under the picture. */
    fun getAccountName(): androidx.lifecycle.LiveData<String> = accountNameData

    /** The profile is drawn light unless the appearance is dark. */
    fun isLightTheme(): androidx.lifecycle.LiveData<Boolean> = lightThemeData

    fun getLightTheme(): androidx.lifecycle.LiveData<Boolean> = lightThemeData

    /** The picture shows when profile pictures are on. */
    fun isProfileVisible(): Boolean = environment.callManager.showProfileState().value

    /** A picked file or camera shot, or null when the picture was deleted. */
    fun onUserBitmapChanged(bitmap: android.graphics.Bitmap?, choseFile: Boolean) {
        userBitmapData.setValue(bitmap)
    }

    fun onBitmapChanged(bitmap: android.graphics.Bitmap?, choseFile: Boolean) = onUserBitmapChanged(bitmap, choseFile)

    /**
     * Starts the shift under the typed name, with the chosen picture (640 px within 150 KB, and a
     * 160 px thumbnail within 20 KB); the shift manager answers with the state the screen shows.
     */
    fun onConfirm() {
        val name = nameQuery.value ?: ""
        val cut = userBitmapData.value?.let { app.photo.ImageUtils.centerCropSquare(it) }
        val image = cut?.let { app.photo.ImageUtils.compressToJpegBytes(app.photo.ImageUtils.scaleBitmap(it, 640, true), 150 * 1_024) }
        val thumbnail = cut?.let { app.photo.ImageUtils.compressToJpegBytes(app.photo.ImageUtils.scaleBitmap(it, 160, true), 20 * 1_024) }
        environment.player.startShift(app.shifts2.NamedImage(name, image, thumbnail)) { state -> onEvent(state) }
    }

    fun onButtonClick() = onConfirm()

    /** The landscape layout's name for [onUserTextChanged]. */
    fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) =
        onUserTextChanged(text, start, before, count)

    /** Pressing the screen's emergency button starts the emergency (see AppStateHolder). */
    fun onEmergencyDown() = AppStateHolder.state.onEmergencyDown()

    /** Releasing it keeps a started emergency going; sliding off it cancels the emergency. */
    fun onEmergencyUp() = AppStateHolder.state.onEmergencyUp()

    fun onEmergencyCancel() = AppStateHolder.state.onEmergencyCancel()

    override fun onCleared() {
        super.onCleared()
        // errorMessage is the same object as errorText, so this clears both.
        errorMessage.setValue(null)
        deviceSource.reset()
        shiftSource.reset()
        instanceCount--
    }

    companion object {
        var instanceCount: Int = 0
    }
}
