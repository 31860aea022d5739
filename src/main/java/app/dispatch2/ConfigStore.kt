package app.dispatch2

import app.clock.ChannelState
import org.json.JSONArray
import org.json.JSONObject

/**
 * Persistent configuration store. Because it extends AddressStore, every implementation also holds
 * the mutable, nullable addresses array.
 */
interface ConfigStore : AddressStore, app.account2.Connection, config.AppConfig {
    /**
     * restore accepts null, while fromJson requires an object. toJson may return null, so a round
     * trip must handle that case.
     */
    fun restore(json: JSONObject?)
    fun fromJson(json: JSONObject)
    fun toJson(): JSONObject?

    fun serialize(): String
    
    
    /**
     * Entries are addressed by a name string. Each put has a matching read of the same type under
     * the same name.
     */
    fun putBoolean(entryName: String, value: Boolean)
    /**
     * The return value is a non-null Boolean, so an absent entry still yields a value the
     * implementation chooses. This call cannot tell absence apart from a stored value.
     */
    fun readBoolean(entryName: String): Boolean
    
    
    /**
     * Int and Long have separate pairs. A value beyond Int range, such as 3,000,000,000 (above
     * 2,147,483,647), needs putLong.
     */
    fun putInt(entryName: String, value: Int)
    fun readInt(entryName: String): Int
    
    fun putLong(entryName: String, value: Long)
    fun readLong(entryName: String): Long
    
    
    /**
     * Null is accepted on write, and readString may return null.
     */
    fun putString(entryName: String, value: String?)
    fun readString(entryName: String): String?
    
    
    override fun putJsonArray(entryName: String, value: JSONArray?)
    /**
     * The result is nullable, so callers must handle an array that is absent.
     */
    fun readJsonArray(entryName: String): JSONArray?
    
    
    fun readState(entryName: String): Boolean

    /** Whether a value was stored locally under the name. */
    fun contains(entryName: String): Boolean
    
    fun readFlag(entryName: String): Boolean
    
    /**
     * Removal goes by name only, whatever type the entry was written with.
     */
    fun remove(entryName: String)
    
    /**
     * Exposes the store as a KeyValueSource rather than through the name-based methods above.
     */
    fun keyValueSource(): KeyValueSource
    
    /**
     * A typed entry, unlike the name-based getters above.
     */
    val language: ConfigEntry<String>
    /**
     * Both the key and the result are nullable, so callers must handle a key that has no String
     * entry.
     */
    fun entryFor(key: String?): ConfigEntry<String>?

    fun hasData(): Boolean

    fun store(): ConfigStore2
    /**
     * Unlike fromJson and restore, this takes lifecycle events along with the JSON.
     */
    fun load(config: JSONObject, events: ConfigLifecycle)

    /** The start's name for [load]: the stored app config, and who hears of its load and changes. */
    fun applyConfig(config: JSONObject, events: ConfigLifecycle) = load(config, events)

    /**
     * Typed entry accessors. Neighbouring accessors hold different value types (getSnkaInterval is
     * Int, getUserTextMessageAlias is String), so check the type before using one in place of another.
     */
    fun getSnkaInterval(): ConfigEntry<Int>
    fun getUserTextMessageAlias(): ConfigEntry<String>
    fun getActivateIncoming(): ConfigEntry<String>
    fun getAmrBitrate(): ConfigEntry<Int>
    fun getAudioLevelMeters(): ConfigEntry<Boolean>
    fun getStatusLockdown(): ConfigEntry<Boolean>
    fun getDisableExitMenuItem(): ConfigEntry<Boolean>
    fun getUserWantsBluetooth(): ConfigEntry<Boolean>
    fun getShowOnIncomingDisplayOn(): ConfigEntry<Boolean>
    fun getFileEmergencyOutgoingCountdownEnd(): ConfigEntry<String>
    fun getRestrictAddContacts(): ConfigEntry<Boolean>
    fun getPresetupEnabled(): ConfigEntry<Boolean>
    /** The entry of the option that depends on async (presetup); while it is locked, its control stays as it is. */
    fun primaryEntry(): ConfigEntry<Boolean> = getPresetupEnabled()
    fun getFileDispatchCallPendingAlert(): ConfigEntry<String>
    fun getUserWantsWearable(): ConfigEntry<String>
    fun getRlkaIntervalWiFi(): ConfigEntry<Int>
    fun getDebugLevel(): ConfigEntry<Int>
    fun getAlwaysOn(): ConfigEntry<Boolean>
    fun getGeotracking(): ConfigEntry<Boolean>
    fun getUseSystemCamera(): ConfigEntry<Boolean>
    fun getFileUserTextMessage(): ConfigEntry<String>
    fun getRlkaInterval(): ConfigEntry<Int>
    fun getLegacyBt(): ConfigEntry<Int>
    fun getVoiceVolume(): ConfigEntry<Int>
    fun getPlaybackAutomaticGainEnabled(): ConfigEntry<Boolean>
    fun getAmrFramesPerPacket(): ConfigEntry<Int>
    fun getKeepBtAudioOn(): ConfigEntry<Boolean>
    fun getOfflineChannelImages(): ConfigEntry<Int>
    fun getGeotrackingReduceAccuracy(): ConfigEntry<Boolean>
    fun getEnablePush(): ConfigEntry<Boolean>
    fun getChannelAlertRepeatInterval(): ConfigEntry<Int>
    fun getUseOnlyTcp(): ConfigEntry<Boolean>
    fun getVibrateIncoming(): ConfigEntry<Boolean>
    fun getFileDispatchCallAcceptedAlert(): ConfigEntry<String>
    fun getOptionsHidePttButtons(): ConfigEntry<Boolean>
    fun getPasswordsUpperAndLowerCaseLetters(): ConfigEntry<Boolean>
    fun getOpusFramesPerPacket(): ConfigEntry<Int>
    fun getChatMessageAlias(): ConfigEntry<Boolean>
    fun getDisableVox(): ConfigEntry<Boolean>
    /** The disableVox entry, under the name of the PTT buttons screen, which hides VOX buttons while it is on. */
    fun getVoxHiddenEntry(): ConfigEntry<Boolean> = getDisableVox()
    fun getAutoActivateBtAudio(): ConfigEntry<Boolean>
    fun getEnableIPQoS(): ConfigEntry<Boolean>
    fun getMaxAlertRepeats(): ConfigEntry<Int>
    fun getMaxVoiceMessageDuration(): ConfigEntry<Int>
    fun getAllowMessagesPlaybackDuringPhoneCall(): ConfigEntry<Boolean>
    fun getIncomingChatAlias(): ConfigEntry<Boolean>
    fun getOptionsHideNotifications(): ConfigEntry<Boolean>
    fun getChannelUsersImages(): ConfigEntry<Boolean>
    /**
     * This is the only accessor typed as ChannelState. The rest hold Int, String or Boolean.
     */
    fun getSettingBinderA(): ConfigEntry<ChannelState>
    fun getDefaultUserTextMessage(): ConfigEntry<String>
    fun getCallAlertRepeatInterval(): ConfigEntry<Int>
    fun getTimeoutBetweenConversations(): ConfigEntry<Int>
    fun getEmergencyButtonChannelName(): ConfigEntry<String>
    fun getEnableNewConversationNotifications(): ConfigEntry<Boolean>
    fun getOpusBitrate(): ConfigEntry<Int>
    fun getForegroundOnPtt(): ConfigEntry<Boolean>
    fun getShiftTimeoutSeconds(): ConfigEntry<Int>
    fun getVibrateCTS(): ConfigEntry<Boolean>
    fun getAudioEmergencyOutgoingCountdown(): ConfigEntry<Boolean>
    fun getEnableNoiseSuppression(): ConfigEntry<Boolean>
    fun getAllowImageMessage(): ConfigEntry<Boolean>
    fun getAudioConnectionLost(): ConfigEntry<Boolean>
    fun getCustomAppOptionDescription(): ConfigEntry<String>
    fun getChatMessageAliasTwo(): ConfigEntry<Boolean>
    fun getGcmId(): ConfigEntry<String>
    fun getAutoBusyOnHeadsetDisconnect(): ConfigEntry<Boolean>
    fun getPttKey(): ConfigEntry<Int>
    fun getExpandedNotification(): ConfigEntry<Boolean>
    fun getOptionsHideAccounts(): ConfigEntry<Boolean>
    fun getDisableInviteCoworkers(): ConfigEntry<Boolean>
    fun getFileError(): ConfigEntry<String>
    fun getRestrictAddChannels(): ConfigEntry<Boolean>
    fun getDefaultUserTextMessageAlias(): ConfigEntry<String>
    fun getAllowNonDispatchUsersToEndDispatchCall(): ConfigEntry<Boolean>
    fun getEnableSharedDeviceAccounts(): ConfigEntry<Boolean>
    fun getRequireNameToStartShift(): ConfigEntry<Boolean>
    fun getAudioPttUp(): ConfigEntry<Boolean>
    fun getCustomAppOptionUrl(): ConfigEntry<String>
    fun getPasswordsNumber(): ConfigEntry<Boolean>
    fun getAllowUsersToInviteCoworkers(): ConfigEntry<Boolean>
    /** Whether a channel invite may go to anyone (a coworker not yet among the contacts): the same entry. */
    fun allowAnyInvite(): ConfigEntry<Boolean> = getAllowUsersToInviteCoworkers()
    fun getOnDemandAudioMode(): ConfigEntry<Boolean>
    fun getFileCTS(): ConfigEntry<String>
    fun getFileEmergencyIncoming(): ConfigEntry<String>
    fun getEnableLastMessageReplay(): ConfigEntry<Boolean>
    fun getFileDispatchBroadcastAlert(): ConfigEntry<String>
    fun getPasswordsNonAlphaNumeric(): ConfigEntry<Boolean>
    fun getAudioIncomingOver(): ConfigEntry<Boolean>
    fun getOptionsHideAppearance(): ConfigEntry<Boolean>
    fun getOptionsHideSupport(): ConfigEntry<Boolean>
    fun getOpusSampleRate(): ConfigEntry<Int>
    fun getAllowCallAlertMessage(): ConfigEntry<Boolean>
    fun getGeotrackingReportInterval(): ConfigEntry<Int>
    fun getFileDefaultContactSelected(): ConfigEntry<String>
    fun getShowOnIncoming(): ConfigEntry<Boolean>
    fun getAutoSignOutWhenCharging(): ConfigEntry<Boolean>
    fun getEnableSendLocation(): ConfigEntry<Boolean>
    fun getVerifyTokenInterval(): ConfigEntry<Int>
    fun getEnableSlo(): ConfigEntry<Boolean>
    fun getProfileImagesEnabled(): ConfigEntry<Boolean>
    fun getAudioEmergencyIncoming(): ConfigEntry<Boolean>
    fun getEndShiftOnAppExit(): ConfigEntry<Boolean>
    fun getFileDispatchCallReceivedAlert(): ConfigEntry<String>
    fun getIncomingAlertMessage(): ConfigEntry<Boolean>
    fun getChatMessageAliasThree(): ConfigEntry<Boolean>
    fun getAutoBusy(): ConfigEntry<Boolean>
    fun getFileIncomingOver(): ConfigEntry<String>
    fun getHideOnInactivity(): ConfigEntry<Int>
    fun getAutoIncreaseVolume(): ConfigEntry<Int>
    fun getOfflineUserTexts(): ConfigEntry<Int>
    fun getFileConnectionRestored(): ConfigEntry<String>
    fun getOfflineUserVoices(): ConfigEntry<Int>
    fun getOptionsHideAudio(): ConfigEntry<Boolean>
    fun getOptionsHideBehavior(): ConfigEntry<Boolean>
    fun getIncomingAlertMessageDefault(): ConfigEntry<Boolean>
    fun getFileIncoming(): ConfigEntry<String>
    fun getSaveCameraPhotos(): ConfigEntry<Boolean>
    fun getOfflineChannelMessagesEnabled(): ConfigEntry<Boolean>
    fun getEnableCarMode(): ConfigEntry<Boolean>
    fun getServerHistory(): ConfigEntry<Boolean>
    fun getRestrictCreateAccounts(): ConfigEntry<Boolean>
    fun getRestrictAddTextEntry(): ConfigEntry<String>
    fun getAdHocConversations(): ConfigEntry<Boolean>
    fun getRecentOverlayWithEntry(): ConfigEntry<Boolean>
    fun getMaxChannelAlertRepeats(): ConfigEntry<Int>
    fun getIncomingChatAliasTwo(): ConfigEntry<Boolean>
    fun getAlertsVolume(): ConfigEntry<Int>
    fun getAudioIncomingMessage(): ConfigEntry<Boolean>
    fun getDefaultEntryAlias(): ConfigEntry<String>
    fun getHardwareKnobMode(): ConfigEntry<String>
    fun getEndShiftOnDeviceCharging(): ConfigEntry<Boolean>
    fun getIncomingChatMessage(): ConfigEntry<Boolean>
    fun getEnableMobileChannelManagement(): ConfigEntry<Boolean>
    fun getEnableFavorites(): ConfigEntry<Boolean>
    fun getCustomAppOptionTitle(): ConfigEntry<String>
    fun getUsbHeadsetMode(): ConfigEntry<String>
    fun getReselectDefaultContact(): ConfigEntry<Int>
    fun getHistoryAutoAdvance(): ConfigEntry<Boolean>
    fun getFileEmergencyOutgoingCountdownMiddle(): ConfigEntry<String>
    fun getEnableVoiceCommands(): ConfigEntry<Boolean>
    fun getOfflineChannelTexts(): ConfigEntry<Int>
    fun getContactImages(): ConfigEntry<Boolean>
    fun getVoiceToTextTranscriptionWithEntry(): ConfigEntry<Boolean>
    fun getDefaultUserTextMessageBeta(): ConfigEntry<String>
    /**
     * The numbering skips 142, so there are 219 accessors, not 220.
     */
    fun getBluetoothAccessorySelectorMode(): ConfigEntry<String>
    fun getAutoManageBtPttButtons(): ConfigEntry<String>
    fun getOfflineUserImages(): ConfigEntry<Int>
    fun getFilePttUpOffline(): ConfigEntry<String>
    fun getDisableContactMute(): ConfigEntry<Boolean>
    fun getEmergencyButtonRequireConfirmation(): ConfigEntry<Boolean>
    fun getGeotrackingKeepAliveOnly(): ConfigEntry<Boolean>
    fun getRestrictContactRequests(): ConfigEntry<Boolean>
    fun getDisableLockScreen(): ConfigEntry<Boolean>
    fun getHideSignout(): ConfigEntry<Boolean>
    fun getNotifyAboutUnansweredMessages(): ConfigEntry<Boolean>
    fun getPasswordsMinLength(): ConfigEntry<Int>
    fun getEnableOverlaysWithEntry(): ConfigEntry<Boolean>
    fun getRequirePhotoToStartShift(): ConfigEntry<Boolean>
    fun getAudioConnectionRestored(): ConfigEntry<Boolean>
    fun getAudioError(): ConfigEntry<Boolean>
    fun getPlaybackAmplifierGain(): ConfigEntry<Int>
    fun getVibrateOnBtAccessoryDisconnect(): ConfigEntry<Boolean>
    fun getRecordingAutomaticGainEnabled(): ConfigEntry<Boolean>
    fun getNotificationIncoming(): ConfigEntry<Boolean>
    fun getNewConversationAlertSound(): ConfigEntry<Boolean>
    fun getAllowTextMessage(): ConfigEntry<Boolean>
    fun getGeotrackingRequirePower(): ConfigEntry<Boolean>
    fun getFileCallAlert(): ConfigEntry<String>
    fun getAudioDefaultContactSelected(): ConfigEntry<Boolean>
    fun getAudioCTS(): ConfigEntry<Boolean>
    fun getBackgroundRemoteControl(): ConfigEntry<Boolean>
    fun getForceComplexPasswords(): ConfigEntry<Boolean>
    fun getSetVoiceVolume(): ConfigEntry<Boolean>
    fun getEnableBluetoothManagingInApps(): ConfigEntry<Boolean>
    fun getStartOnAudioPush(): ConfigEntry<Boolean>
    fun getAsynchronousEnabled(): ConfigEntry<Boolean>
    fun getSystemNotifications(): ConfigEntry<String>
    fun getDisableAnalytics(): ConfigEntry<Boolean>
    fun getJitterBufferSize(): ConfigEntry<Int>
    fun getEnableContentReporting(): ConfigEntry<Boolean>
    fun getPinnedMessagesEnabled(): ConfigEntry<Boolean>
    fun getRemoteBinder(): ConfigEntry<Int>
    fun getRecordHighQualityBluetooth(): ConfigEntry<Boolean>
    fun getGroupContactsByPosition(): ConfigEntry<Boolean>
    fun getBufferThreshold(): ConfigEntry<Int>
    fun getOptionsHideHistory(): ConfigEntry<Boolean>
    fun getRecordWorkaround(): ConfigEntry<Boolean>
    fun getFilePttUp(): ConfigEntry<String>
    fun getManualMdmConfig(): ConfigEntry<String>
    fun getFileNewConversationAlert(): ConfigEntry<String>
    fun getVoiceToTextTranslationEnabled(): ConfigEntry<Boolean>
    fun getOpusFrameSize(): ConfigEntry<Int>
    fun getFileDispatchCallEndedAlert(): ConfigEntry<String>
    fun getAutoAvailable(): ConfigEntry<Boolean>
    fun getRecordAmplifierGain(): ConfigEntry<Int>
    fun getOfflineLocations(): ConfigEntry<Int>
    fun getActiveCallIdleCloseTimeoutMs(): ConfigEntry<Int>
    /** The HTTP client's connect, read, write and whole-call timeouts, in seconds. */
    fun connectTimeout(): ConfigEntry<Int>
    fun readTimeout(): ConfigEntry<Int>
    fun writeTimeout(): ConfigEntry<Int>
    fun callTimeout(): ConfigEntry<Int>
    fun getSettingBinderB(): ConfigEntry<Int>
    fun getFileEmergencyOutgoingCountdownStart(): ConfigEntry<String>
    fun getEmergencyButtonHardwarePressDuration(): ConfigEntry<Int>
    fun getIncomingChatMessageVibrate(): ConfigEntry<Boolean>
    fun getOfflineUserAlerts(): ConfigEntry<Int>
    fun getDisableTls(): ConfigEntry<Boolean>
    fun getVoxEnabled(): ConfigEntry<Boolean>
    fun getAinaPttSpp(): ConfigEntry<Boolean>
    fun getDefaultUserTextMessageGamma(): ConfigEntry<String>
    fun getClientListeningPort(): ConfigEntry<Int>
    fun getAudioPttUpOffline(): ConfigEntry<Boolean>
    fun getAccessoryBluetoothInitializationDelay(): ConfigEntry<Int>
    fun getSnkaIntervalWiFi(): ConfigEntry<Int>
    fun getDisablePerUserVolume(): ConfigEntry<Boolean>
    fun getAccountLockdown(): ConfigEntry<Boolean>
    fun getAccountRemovalEnabled(): ConfigEntry<Boolean>
    /** The two local flags that the account list shows its progress by; both must be on (see WelcomeEventCollector). */
    fun getReset(): ConfigEntry<Boolean>
    fun getHomeIntent(): ConfigEntry<Boolean>
    /** Set while the audio route is to be reset; the route's listener clears it once it has refreshed. */
    fun getResetFlag(): ConfigEntry<Boolean>
    /** The same entry as [getResetFlag], under the name that its writer uses. */
    fun getResetFlagState(): ConfigEntry<Boolean> = getResetFlag()
    fun getGeotrackingMinBatteryLevel(): ConfigEntry<Int>
    fun getNewConversationVibration(): ConfigEntry<Int>
    fun getUseOnlyTcpWiFi(): ConfigEntry<Boolean>
    fun getHeadsetMode(): ConfigEntry<Int>
    fun getFileConnectionLost(): ConfigEntry<String>
    fun getAutostart(): ConfigEntry<Boolean>
    fun getAutoConnectChannels(): ConfigEntry<Boolean>
    fun getIncomingAlertMessageAlias(): ConfigEntry<Boolean>
    fun getChatMessageAliasFour(): ConfigEntry<Boolean>
    fun getSortChannelsByStatus(): ConfigEntry<Boolean>
    /** Whether the contact list groups its entries by their status before their names (the sorter's first key). */
    fun synonymsSorting(): ConfigEntry<Boolean> = getSortChannelsByStatus()
    /** Whether the contact list sorts by the contacts' titles before their names (the sorter's title key). */
    fun localNamesSorting(): ConfigEntry<Boolean>
    /** Whether messages may show the names that their authors gave themselves. */
    fun getShowAuthorNamesEntry(): ConfigEntry<Boolean>
    override fun getShowAuthorNames(): kotlinx.coroutines.flow.StateFlow<Boolean> = kotlinx.coroutines.flow.MutableStateFlow(getShowAuthorNamesEntry().value)

    /**
     * The same entries under the names that their callers use.
     */
    fun settings(): ConfigStore2 = store()
    /** The server layer holds the entry, so its value overrides the local one (see readState). */
    fun isManaged(entryName: String?): Boolean = entryName != null && readState(entryName)
    fun hasEntry(entryName: String?): Boolean = isManaged(entryName)
    fun hasValue(entryName: String?): Boolean = isManaged(entryName)
    /** The local layer holds a value for the entry (see readFlag). */
    fun isEntrySynced(entryName: String): Boolean = readFlag(entryName)
    /** Drops the entry's local value, as a synced entry's activate does. */
    fun activateEntry(entryName: String) = remove(entryName)
    override fun getBoolean(entryName: String): Boolean = readBoolean(entryName)
    override fun getJsonArray(name: String): JSONArray? = readJsonArray(name)
    fun getLong(entryName: String): Long = readLong(entryName)
    fun channelSelectorMode(): ConfigEntry<String> = getHardwareKnobMode()
    fun requireFullName(): ConfigEntry<Boolean> = getRequireNameToStartShift()
    fun channelCreationFeature(): ConfigEntry<Boolean> = getEnableMobileChannelManagement()
    fun offlineAlertDelayFlow(): ConfigEntry<Int> = getOfflineUserAlerts()
    fun offlineLocationDelayFlow(): ConfigEntry<Int> = getOfflineLocations()
    fun getOfflineVoiceMessages(): ConfigEntry<Int> = getOfflineUserVoices()
    fun getOfflineMessageLimit(): ConfigEntry<Int> = getOfflineUserTexts()
    fun pttKeyCodeSetting(): ConfigEntry<Int> = getPttKey()
    /** The wired headset key's entry, the headset mode: 0 to 2 pick a headset button, any other value none. */
    fun headsetKeySetting(): HeadsetKeyEntry = HeadsetKeyEntry(getHeadsetMode())
    override fun usbHeadsetModeSetting(): ConfigEntry<String> = getUsbHeadsetMode()
    override fun pttKeySetting(): ConfigEntry<Int> = getPttKey()
    /** Whether the PTT key also works while the app is in the background. */
    override fun handleInBackgroundSetting(): ConfigEntry<Boolean> = getBackgroundRemoteControl()
    fun autoMapButtons(): ConfigEntry<String> = getAutoManageBtPttButtons()
    fun bluetoothDisconnectAlert(): ConfigEntry<Boolean> = getVibrateOnBtAccessoryDisconnect()
    fun getMaxVoiceDuration(): ConfigEntry<Int> = getMaxVoiceMessageDuration()
    fun getDenoiseEnabled(): ConfigEntry<Boolean> = getEnableNoiseSuppression()
    fun getSendLocationEntry(): ConfigEntry<Boolean> = getEnableSendLocation()
    /** Geotracking: whether fixes are also reported to the server. */
    fun sendLocationToServer(): ConfigEntry<Boolean> = getGeotracking()
    /** The gallery shows a conversation's images, so it opens only while image messages are allowed. */
    fun galleryEnabled(): ConfigEntry<Boolean> = getAllowImageMessage()
    fun getTranslationEntry(): ConfigEntry<Boolean> = getVoiceToTextTranslationEnabled()
    fun inactivityTimeoutSetting(): ConfigEntry<Int> = getHideOnInactivity()
    /** Aina PTT buttons are driven over SPP, so their BLE profiles are ignored. */
    fun preferSpp(): ConfigEntry<Boolean> = getAinaPttSpp()
    fun ainaButtonsDisabled(): ConfigEntry<Boolean> = getAinaPttSpp()
    /** Whether the light theme is on: the appearance entry, with AUTO resolved by the system. */
    fun getLightTheme(): ConfigEntry<Boolean> = LightThemeEntry(getSettingBinderA())
    /** The seconds of inactivity after which the app hides itself; 0 is off. */
    fun getAutoHideTimeout(): ConfigEntry<Int> = getHideOnInactivity()
    /** Whether SPP buttons named APTT (Aina) are taken on. */
    fun getApttButtonsEnabled(): ConfigEntry<Boolean> = getAinaPttSpp()
    /** The appearance entry (light, dark or system), the one that getSettingBinderA holds. */
    fun getThemeMode(): ConfigEntry<ChannelState> = getSettingBinderA()
    fun getChannelState(): ConfigEntry<ChannelState> = getSettingBinderA()
    /** The font boost entry: screens are recreated when it changes the text scale. */
    fun getUiState(): ConfigEntry<Int> = getRemoteBinder()
    /** Whether the floating overlays are on; the overlay service refreshes when it changes. */
    fun overlayEntry(): ConfigEntry<Boolean> = getEnableOverlaysWithEntry()
    /** The font boost, in percent added on top of the 1x text scale. */
    fun fontScalePercent(): ConfigEntry<Int> = getRemoteBinder()
    /** A built-in config's alt flags are the password minimum length. */
    fun altFlagsSetting(): ConfigEntry<Int> = getPasswordsMinLength()
    /** Whether history is kept on the server; the local history stores reopen when it changes. */
    fun historyDisplayFlag(): ConfigEntry<Boolean> = getServerHistory()
    /** A conversation's pages come from its full history while the server keeps it. */
    fun getFullHistory(): ConfigEntry<Boolean> = getServerHistory()
    /** The client keeps a cache that syncs with the history that the server keeps (see getServerHistory). */
    val syncCacheEnabled: ConfigEntry<Boolean> get() = getServerHistory()
    /** Whether the app finds and pairs Bluetooth devices itself (BluetoothDiscoveryReceiver). */
    val discoveryEnabled: ConfigEntry<Boolean> get() = getEnableBluetoothManagingInApps()
    /** The silence played to wake a Bluetooth accessory before audio, in milliseconds. */
    fun silenceDurationMs(): ConfigEntry<Int> = getAccessoryBluetoothInitializationDelay()
    fun setBoolean(entryName: String, value: Boolean) = putBoolean(entryName, value)
    fun getString(entryName: String): String? = readString(entryName)
    fun setString(entryName: String, value: String?) = putString(entryName, value)
    fun setLong(entryName: String, value: Long) = putLong(entryName, value)
    /** Whether the PTT buttons show the audio level meters. */
    val showMeterFlow: ConfigEntry<Boolean> get() = getAudioLevelMeters()
    /** Whether Aina (APTT) buttons are taken over SPP; a new SPP button of that name needs it. */
    fun observeFlag(): ConfigEntry<Boolean> = getAinaPttSpp()
    /** The appearance (light, dark or system) that rows are drawn in. */
    fun themeState(): ConfigEntry<ChannelState> = getSettingBinderA()
    /** The appearance that a list's rows take, as themeState gives it. */
    fun featureState(): ConfigEntry<ChannelState> = getSettingBinderA()
    /** The appearance that generated tile icons are drawn in, as themeState gives it. */
    fun tileIconSetting(): ConfigEntry<ChannelState> = getSettingBinderA()
    /** Whether the user is signed out when the device starts charging. */
    fun signOutOnCharging(): ConfigEntry<Boolean> = getAutoSignOutWhenCharging()
    /** Whether the shift ends when the charger is plugged in or out. */
    fun signOutOnPowerChange(): ConfigEntry<Boolean> = getEndShiftOnDeviceCharging()
    /** The pattern of a time of day: hours and minutes in the device's 12- or 24-hour choice. */
    fun timeFormat(): String? {
        val context = app.ui.AppServices.appContext ?: return null
        val skeleton = if (android.text.format.DateFormat.is24HourFormat(context)) "Hm" else "hm"
        return android.text.format.DateFormat.getBestDateTimePattern(java.util.Locale.getDefault(), skeleton)
    }
    /** Pictures may be sent only while image messages are allowed. */
    fun sendImagesEnabled(): ConfigEntry<Boolean> = getAllowImageMessage()

    /** The defaults of the entries by name; a holder that is changed changes that entry's default. */
    fun overrides(): KeyValueSource = keyValueSource()
    /** The volume in percent that the music stream is raised to after a quiet spell; 0 or less is off. */
    fun volumeSetting(): ConfigEntry<Int> = getAutoIncreaseVolume()

    /** The pinned-message list shows each kind of message only while the account allows it. */
    fun showImages(): ConfigEntry<Boolean> = getAllowImageMessage()
    fun showLocations(): ConfigEntry<Boolean> = getEnableSendLocation()
    fun showUpdates(): ConfigEntry<Boolean> = getAllowTextMessage()
    /** The appearance screen's entries: theme, font boost and the fixed orientation. */
    val theme: ConfigEntry<ChannelState> get() = getSettingBinderA()
    val fontBooster: ConfigEntry<Int> get() = getRemoteBinder()
    val lockScreenOrientation: ConfigEntry<Int> get() = getSettingBinderB()
    /** The keep-alive interval in seconds that the advanced settings show, per network. */
    fun keepAliveMobile(): ConfigEntry<Int> = getSnkaInterval()
    fun keepAliveWifi(): ConfigEntry<Int> = getSnkaIntervalWiFi()
    /** Whether history playback goes on to the next message when one ends. */
    fun autoPlay(): ConfigEntry<Boolean> = getHistoryAutoAdvance()
    /** Whether channels may be created and deleted from the app (the contact list's channel entries). */
    fun allowChannels(): ConfigEntry<Boolean> = getEnableMobileChannelManagement()
    /** Whether contact requests can reach the user at all: users may add contacts (restrictAddContacts off: its getter reads it inverted, as for the two below). */
    fun contactRequestsSupported(): kotlinx.coroutines.flow.StateFlow<Boolean> = kotlinx.coroutines.flow.MutableStateFlow(getRestrictAddContacts().value)
    /** Whether contact requests are taken: they are not restricted (restrictContactRequests off). */
    fun contactRequestsEnabled(): kotlinx.coroutines.flow.StateFlow<Boolean> = kotlinx.coroutines.flow.MutableStateFlow(getRestrictContactRequests().value)
    /** Whether channel invitations are taken: users may add channels (restrictAddChannels off). */
    fun channelInvitesEnabled(): kotlinx.coroutines.flow.StateFlow<Boolean> = kotlinx.coroutines.flow.MutableStateFlow(getRestrictAddChannels().value)
    /** How the contact list groups its contacts; the list is rebuilt when it changes. */
    fun contactListEntry(): ConfigEntry<Boolean> = getGroupContactsByPosition()
    /** Whether an alert may be sent to a channel (the contact menu's alert entry). */
    fun allowChannelAlerts(): ConfigEntry<Boolean> = getAllowCallAlertMessage()
    /** Whether the contact menu hides its mute entry. */
    fun hideMute(): ConfigEntry<Boolean> = getDisableContactMute()
    /** Whether playback gain is set automatically (the messenger's busy check reads it). */
    fun getPttEnabled(): ConfigEntry<Boolean> = getPlaybackAutomaticGainEnabled()
    /** The playback amplifier gain, the default of each user's volume. */
    fun getDefaultPriority(): ConfigEntry<Int> = getPlaybackAmplifierGain()
    /** Whether per-user volumes are off, so every user plays at the default gain. */
    fun getDisabled(): ConfigEntry<Boolean> = getDisablePerUserVolume()
    /** The recording amplifier gain. */
    fun getVoiceLevel(): ConfigEntry<Int> = getRecordAmplifierGain()
    /** Whether recording gain is set automatically. */
    fun getVoiceLevelAuto(): ConfigEntry<Boolean> = getRecordingAutomaticGainEnabled()
    /** When an incoming message brings the app to the front: "always", "never" or in the background. */
    fun getAlertPolicy(): ConfigEntry<String> = getActivateIncoming()
    /** Whether the app shows itself on an incoming message. */
    fun getEnabled(): ConfigEntry<Boolean> = getShowOnIncoming()
    /** Whether the display is turned on when the app shows itself on an incoming message. */
    fun getUsername(): ConfigEntry<Boolean> = getShowOnIncomingDisplayOn()
    /** How often a channel alert repeats. */
    fun getSignalLevel(): ConfigEntry<Int> = getMaxChannelAlertRepeats()
    /** How often a user alert repeats. */
    fun getMaxAge(): ConfigEntry<Int> = getMaxAlertRepeats()
    /** Whether text messages may be sent. */
    fun getVoiceSubscription(): ConfigEntry<Boolean> = getAllowTextMessage()
    /** Whether locations may be sent. */
    fun getEmergencyAlerts(): ConfigEntry<Boolean> = getEnableSendLocation()
    /** Whether messages may be kept for offline channels and users. */
    fun getOfflineMessagesEnabled(): ConfigEntry<Boolean> = getOfflineChannelMessagesEnabled()
    /** The voice playback volume in percent (the messenger holds it to 75..100). */
    fun getSpeed(): ConfigEntry<Int> = getVoiceVolume()
    /** Whether the session is signed in (the "signedIn" flag that it keeps), so that messages go through the server and the history screens load. */
    fun getVoiceEnabled(): ConfigEntry<Boolean> = signedInFlag()
    /** How many texts may wait for an offline channel. */
    fun getMaxEntries(): ConfigEntry<Int> = getOfflineChannelTexts()
    /** Whether voice messages are taken asynchronously, held while the app was away. */
    fun getVoiceMessagesEnabled(): ConfigEntry<Boolean> = getAsynchronousEnabled()
    /** Whether the device is shared between users who work in shifts. */
    fun requireTarget(): ConfigEntry<Boolean> = getEnableSharedDeviceAccounts()
    /** Whether shifts are on: the device is shared between users who work in shifts. */
    val shiftEnabled: ConfigEntry<Boolean> get() = getEnableSharedDeviceAccounts()
    /** Whether the shift timeout (getShiftTimeoutSeconds) applies: while shifts are on. */
    fun shiftTimeoutEnabled(): ConfigEntry<Boolean> = shiftEnabled
    /** Whether the supernode subscribe leaves out the delivery flags (df 0 instead of 512). */
    fun skipDeliveryFlags(): ConfigEntry<Boolean>
    /** Whether the user is signed in, as kept across restarts of the app. */
    fun signedInFlag(): ConfigEntry<Boolean>
    /** The start shift screen's entries: the shared device switch, the name that a shift needs, the appearance. */
    fun deviceObservable(): ConfigEntry<Boolean> = getEnableSharedDeviceAccounts()
    fun shiftObservable(): ConfigEntry<Boolean> = getRequireNameToStartShift()
    fun channelObservable(): ConfigEntry<ChannelState> = getSettingBinderA()
    /** The appearance entry, under the name that the contact list loaders call. */
    fun channelState(): ConfigEntry<ChannelState> = getSettingBinderA()
    /** The profile update screen's entry: whether profile pictures are shown. */
    fun showProfileState(): ConfigEntry<Boolean> = getProfileImagesEnabled()
    /** Whether a private conversation of several senders gets one generated avatar: ad hoc conversations are on. */
    fun getUseConversationAvatar(): ConfigEntry<Boolean> = getAdHocConversations()
    /** Whether a shift may start only with a photo of the user. */
    fun blockEmptyShifts(): ConfigEntry<Boolean> = getRequirePhotoToStartShift()
    /** Whether the optional feature is on for mesh accounts, as their network's config sets it; off by default. */
    @Suppress("UNCHECKED_CAST")
    fun meshOptionEnabled(): ConfigEntry<Boolean> =
        app.session.SettingEntry(this, "optionEnabled", app.core.DefaultSettings, null) as ConfigEntry<Boolean>
    /** Whether the upsell feature is on, as the config sets it; off by default. */
    @Suppress("UNCHECKED_CAST")
    fun featureEnabled(): ConfigEntry<Boolean> =
        app.session.SettingEntry(this, "featureEnabled", app.core.DefaultSettings, null) as ConfigEntry<Boolean>
    /** Whether new encoders count the network as ready without asking the channel hub; off by default. */
    @Suppress("UNCHECKED_CAST")
    fun isForceRecordingEnabled(): ConfigEntry<Boolean> =
        app.session.SettingEntry(this, "forceRecordingEnabled", app.core.DefaultSettings, null) as ConfigEntry<Boolean>
    /** Whether the floating overlays show only while the user is on shift; off by default. */
    @Suppress("UNCHECKED_CAST")
    fun recordingEntry(): ConfigEntry<Boolean> =
        app.session.SettingEntry(this, "recordingEntry", app.core.DefaultSettings, null) as ConfigEntry<Boolean>
    /** The app's auto flag, which a config change copies onto the active account (Account2.setAutoFlag); off by default. */
    @Suppress("UNCHECKED_CAST")
    fun autoFlag(): ConfigEntry<Boolean> =
        app.session.SettingEntry(this, "autoFlag", app.core.DefaultSettings, null) as ConfigEntry<Boolean>
    /** Whether the QR code camera starts its preview zoomed in; off by default. */
    @Suppress("UNCHECKED_CAST")
    fun zoomedIn(): ConfigEntry<Boolean> =
        app.session.SettingEntry(this, "zoomedIn", app.core.DefaultSettings, null) as ConfigEntry<Boolean>
    /** The status lockdown, under which no auto-busy rule changes the status (see BluetoothAudioRouter). */
    fun forceBusy(): ConfigEntry<Boolean> = getStatusLockdown()
    /** The auto-busy setting, which sets the user busy while the phone is silent or its screen is locked. */
    fun autoBusySilent(): ConfigEntry<Boolean> = getAutoBusy()
    fun autoBusyScreenLocked(): ConfigEntry<Boolean> = getAutoBusy()
    /** Whether contact invitations are taken: users may send contact requests (see contactRequestsEnabled). */
    fun getContactInvitationsEnabled(): kotlinx.coroutines.flow.StateFlow<Boolean> = contactRequestsEnabled()
    /** Whether private users' names in history rows are taken from the messages themselves (see ContactItemBuilder); off by default. */
    @Suppress("UNCHECKED_CAST")
    fun privateNamesOption(): ConfigEntry<Boolean> =
        app.session.SettingEntry(this, "privateNamesOption", app.core.DefaultSettings, null) as ConfigEntry<Boolean>
    /** Whether the notification counts the contact invitations that wait for an answer; on by default. */
    @Suppress("UNCHECKED_CAST")
    fun getInvitationCountEnabled(): ConfigEntry<Boolean> =
        app.session.SettingEntry(this, "invitationCountEnabled", app.core.DefaultSettings, null) as ConfigEntry<Boolean>
    /** Whether the notification counts the messages that wait for an answer. */
    fun getUnreadCountEnabled(): ConfigEntry<Boolean> = getNotifyAboutUnansweredMessages()
    /** The shared-device (shift) setting, which keeps a paused shift's account from being signed out. */
    fun getFlagEntry(): ConfigEntry<Boolean> = getEnableSharedDeviceAccounts()
    /** The alert player's entries (see com.seldezo.ui.AlertPlayer). The PTT alerts are those of the notification settings screen. */
    fun alertVolume(): ConfigEntry<Int> = getAlertsVolume()
    fun errorAlertSound(): ConfigEntry<String> = getFileError()
    fun connectAlertSound(): ConfigEntry<String> = getFileConnectionRestored()
    /** The talk permit (clear to send) alert, played as a PTT transmission may begin. */
    fun receiveAlertEnabled(): ConfigEntry<Boolean> = getAudioCTS()
    fun receiveAlertSound(): ConfigEntry<String> = getFileCTS()
    fun receiveVibrate(): ConfigEntry<Boolean> = getVibrateCTS()
    /** The PTT up alert, played when a transmission ends. */
    fun sendAlertEnabled(): ConfigEntry<Boolean> = getAudioPttUp()
    fun sendAlertSound(): ConfigEntry<String> = getFilePttUp()
    /** The other alerts' switches and sound files, each stored under its own name; a switch is off by default, a sound empty. */
    @Suppress("UNCHECKED_CAST")
    fun messageAlertEnabled(): ConfigEntry<Boolean> = app.session.SettingEntry(this, "messageAlertEnabled", app.core.DefaultSettings, null) as ConfigEntry<Boolean>
    @Suppress("UNCHECKED_CAST")
    fun deleteAlertEnabled(): ConfigEntry<Boolean> = app.session.SettingEntry(this, "deleteAlertEnabled", app.core.DefaultSettings, null) as ConfigEntry<Boolean>
    @Suppress("UNCHECKED_CAST")
    fun readyAlertEnabled(): ConfigEntry<Boolean> = app.session.SettingEntry(this, "readyAlertEnabled", app.core.DefaultSettings, null) as ConfigEntry<Boolean>
    @Suppress("UNCHECKED_CAST")
    fun pinAlertEnabled(): ConfigEntry<Boolean> = app.session.SettingEntry(this, "pinAlertEnabled", app.core.DefaultSettings, null) as ConfigEntry<Boolean>
    @Suppress("UNCHECKED_CAST")
    fun editAlertEnabled(): ConfigEntry<Boolean> = app.session.SettingEntry(this, "editAlertEnabled", app.core.DefaultSettings, null) as ConfigEntry<Boolean>
    @Suppress("UNCHECKED_CAST")
    fun swipeAlertEnabled(): ConfigEntry<Boolean> = app.session.SettingEntry(this, "swipeAlertEnabled", app.core.DefaultSettings, null) as ConfigEntry<Boolean>
    @Suppress("UNCHECKED_CAST")
    fun discardAlertEnabled(): ConfigEntry<Boolean> = app.session.SettingEntry(this, "discardAlertEnabled", app.core.DefaultSettings, null) as ConfigEntry<Boolean>
    @Suppress("UNCHECKED_CAST")
    fun longPressAlertEnabled(): ConfigEntry<Boolean> = app.session.SettingEntry(this, "longPressAlertEnabled", app.core.DefaultSettings, null) as ConfigEntry<Boolean>
    @Suppress("UNCHECKED_CAST")
    fun replyAlertEnabled(): ConfigEntry<Boolean> = app.session.SettingEntry(this, "replyAlertEnabled", app.core.DefaultSettings, null) as ConfigEntry<Boolean>
    @Suppress("UNCHECKED_CAST")
    fun buttonAlertEnabled(): ConfigEntry<Boolean> = app.session.SettingEntry(this, "buttonAlertEnabled", app.core.DefaultSettings, null) as ConfigEntry<Boolean>
    @Suppress("UNCHECKED_CAST")
    fun retryAlertEnabled(): ConfigEntry<Boolean> = app.session.SettingEntry(this, "retryAlertEnabled", app.core.DefaultSettings, null) as ConfigEntry<Boolean>
    @Suppress("UNCHECKED_CAST")
    fun attachAlertEnabled(): ConfigEntry<Boolean> = app.session.SettingEntry(this, "attachAlertEnabled", app.core.DefaultSettings, null) as ConfigEntry<Boolean>
    @Suppress("UNCHECKED_CAST")
    fun interceptAlertEnabled(): ConfigEntry<Boolean> = app.session.SettingEntry(this, "interceptAlertEnabled", app.core.DefaultSettings, null) as ConfigEntry<Boolean>
    @Suppress("UNCHECKED_CAST")
    fun eligibleAlertEnabled(): ConfigEntry<Boolean> = app.session.SettingEntry(this, "eligibleAlertEnabled", app.core.DefaultSettings, null) as ConfigEntry<Boolean>
    @Suppress("UNCHECKED_CAST")
    fun incomingAlertEnabled(): ConfigEntry<Boolean> = app.session.SettingEntry(this, "incomingAlertEnabled", app.core.DefaultSettings, null) as ConfigEntry<Boolean>
    @Suppress("UNCHECKED_CAST")
    fun alertsWhenMuted(): ConfigEntry<Boolean> = app.session.SettingEntry(this, "alertsWhenMuted", app.core.DefaultSettings, null) as ConfigEntry<Boolean>
    @Suppress("UNCHECKED_CAST")
    fun toastsEnabled(): ConfigEntry<Boolean> = app.session.SettingEntry(this, "toastsEnabled", app.core.DefaultSettings, null) as ConfigEntry<Boolean>
    @Suppress("UNCHECKED_CAST")
    fun vibrateWithAlerts(): ConfigEntry<Boolean> = app.session.SettingEntry(this, "vibrateWithAlerts", app.core.DefaultSettings, null) as ConfigEntry<Boolean>
    @Suppress("UNCHECKED_CAST")
    fun unreadAlertSound(): ConfigEntry<String> = app.session.SettingEntry(this, "unreadAlertSound", app.core.DefaultSettings, 2) as ConfigEntry<String>
    @Suppress("UNCHECKED_CAST")
    fun closeAlertSound(): ConfigEntry<String> = app.session.SettingEntry(this, "closeAlertSound", app.core.DefaultSettings, 2) as ConfigEntry<String>
    @Suppress("UNCHECKED_CAST")
    fun deleteAlertSound(): ConfigEntry<String> = app.session.SettingEntry(this, "deleteAlertSound", app.core.DefaultSettings, 2) as ConfigEntry<String>
    @Suppress("UNCHECKED_CAST")
    fun allowedAlertSound(): ConfigEntry<String> = app.session.SettingEntry(this, "allowedAlertSound", app.core.DefaultSettings, 2) as ConfigEntry<String>
    @Suppress("UNCHECKED_CAST")
    fun pinAlertMode(): ConfigEntry<String> = app.session.SettingEntry(this, "pinAlertMode", app.core.DefaultSettings, 2) as ConfigEntry<String>
    @Suppress("UNCHECKED_CAST")
    fun pinAlertSound(): ConfigEntry<String> = app.session.SettingEntry(this, "pinAlertSound", app.core.DefaultSettings, 2) as ConfigEntry<String>
    @Suppress("UNCHECKED_CAST")
    fun editAlertSound(): ConfigEntry<String> = app.session.SettingEntry(this, "editAlertSound", app.core.DefaultSettings, 2) as ConfigEntry<String>
    @Suppress("UNCHECKED_CAST")
    fun swipeAlertSound(): ConfigEntry<String> = app.session.SettingEntry(this, "swipeAlertSound", app.core.DefaultSettings, 2) as ConfigEntry<String>
    @Suppress("UNCHECKED_CAST")
    fun discardAlertSound(): ConfigEntry<String> = app.session.SettingEntry(this, "discardAlertSound", app.core.DefaultSettings, 2) as ConfigEntry<String>
    @Suppress("UNCHECKED_CAST")
    fun closeRapidAlertSound(): ConfigEntry<String> = app.session.SettingEntry(this, "closeRapidAlertSound", app.core.DefaultSettings, 2) as ConfigEntry<String>
    @Suppress("UNCHECKED_CAST")
    fun replyAlertSound(): ConfigEntry<String> = app.session.SettingEntry(this, "replyAlertSound", app.core.DefaultSettings, 2) as ConfigEntry<String>
    @Suppress("UNCHECKED_CAST")
    fun buttonAlertSound(): ConfigEntry<String> = app.session.SettingEntry(this, "buttonAlertSound", app.core.DefaultSettings, 2) as ConfigEntry<String>
    @Suppress("UNCHECKED_CAST")
    fun retryAlertSound(): ConfigEntry<String> = app.session.SettingEntry(this, "retryAlertSound", app.core.DefaultSettings, 2) as ConfigEntry<String>
    @Suppress("UNCHECKED_CAST")
    fun readyAlertSound(): ConfigEntry<String> = app.session.SettingEntry(this, "readyAlertSound", app.core.DefaultSettings, 2) as ConfigEntry<String>
    @Suppress("UNCHECKED_CAST")
    fun activeAlertSound(): ConfigEntry<String> = app.session.SettingEntry(this, "activeAlertSound", app.core.DefaultSettings, 2) as ConfigEntry<String>
    @Suppress("UNCHECKED_CAST")
    fun visibleAlertSound(): ConfigEntry<String> = app.session.SettingEntry(this, "visibleAlertSound", app.core.DefaultSettings, 2) as ConfigEntry<String>
    @Suppress("UNCHECKED_CAST")
    fun attachAlertSound(): ConfigEntry<String> = app.session.SettingEntry(this, "attachAlertSound", app.core.DefaultSettings, 2) as ConfigEntry<String>
    @Suppress("UNCHECKED_CAST")
    fun interceptWithAlertSound(): ConfigEntry<String> = app.session.SettingEntry(this, "interceptWithAlertSound", app.core.DefaultSettings, 2) as ConfigEntry<String>
    @Suppress("UNCHECKED_CAST")
    fun interceptAlertSound(): ConfigEntry<String> = app.session.SettingEntry(this, "interceptAlertSound", app.core.DefaultSettings, 2) as ConfigEntry<String>
    @Suppress("UNCHECKED_CAST")
    fun longPressAlertSound(): ConfigEntry<String> = app.session.SettingEntry(this, "longPressAlertSound", app.core.DefaultSettings, 2) as ConfigEntry<String>
    @Suppress("UNCHECKED_CAST")
    fun eligibleAlertSound(): ConfigEntry<String> = app.session.SettingEntry(this, "eligibleAlertSound", app.core.DefaultSettings, 2) as ConfigEntry<String>
    @Suppress("UNCHECKED_CAST")
    fun incomingAlertSound(): ConfigEntry<String> = app.session.SettingEntry(this, "incomingAlertSound", app.core.DefaultSettings, 2) as ConfigEntry<String>
    @Suppress("UNCHECKED_CAST")
    fun attachedAlertSound(): ConfigEntry<String> = app.session.SettingEntry(this, "attachedAlertSound", app.core.DefaultSettings, 2) as ConfigEntry<String>
    /** Whether the contact list shows its shortcut rows (history and address book) above the contacts; on by default. */
    @Suppress("UNCHECKED_CAST")
    fun showContactShortcuts(): ConfigEntry<Boolean> = app.session.SettingEntry(this, "showContactShortcuts", app.core.DefaultSettings, null) as ConfigEntry<Boolean>
    /** Whether the shortcut rows include the history row; on by default. */
    @Suppress("UNCHECKED_CAST")
    fun showHistoryShortcut(): ConfigEntry<Boolean> = app.session.SettingEntry(this, "showHistoryShortcut", app.core.DefaultSettings, null) as ConfigEntry<Boolean>
}

/** The appearance entry, under the name that the two-factor screen reads (getChannelState for Java). */
val ConfigStore.channelState: ConfigEntry<ChannelState> get() = getChannelState()
