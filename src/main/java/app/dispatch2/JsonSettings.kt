package app.dispatch2

import app.actions.ActionHandler
import app.clock.ChannelState
import app.core.DefaultSettings
import app.core3.ParseUtils
import app.flags.ObserverHost
import app.audio.SwitchLambda2
import app.model.AudioModeOption
import app.photo.ImageUtils
import app.session.ConfigSetting
import app.session.SettingAdapter
import app.session.SettingEntry
import app.ui.Address2
import app.ui.LogSink
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.Optional

/**
 * Settings store with two JSON layers: a local object this class writes, and a server object
 * replaced as a whole through setServerValues. values and loginServers are guarded by lock; the
 * two observer collections use their own monitors.
 */
class JsonSettings(
    private val lightTheme: SourcedEntry,
    private val fontBoost: SourcedEntry,
    private val fixedOrientation: SourcedEntry,
    optionalExternalConfigSetup: Optional<*>,
    private val logger: LogSink
) : ConfigStore, ConfigStore2 {

    private val externalConfig: Optional<*> = optionalExternalConfigSetup
    private val defaults: DefaultSettings = DefaultSettings.instance
    private val loginServers = ArrayList<Address2>()
    /**
     * Per-entry registrations keyed by entry name, guarded by their own monitor.
     */
    private val observersByEntry = HashMap<String, MutableList<AudioModeOption>>()
    private val globalObservers = HashSet<ValueChangeListener>()
    private val lock = Any()
    private var listener: ConfigLifecycle? = null
    /**
     * Null until loadConfig; every writer returns silently while it is null.
     */
    private var values: JSONObject? = null
    /**
     * Replaced as a whole and read without lock. Readers copy it to a local first, so one call
     * sees a single snapshot.
     */
    private var serverValues: JSONObject? = null
    /**
     * These five entries are passed to the matching getters below and detached from the external
     * observer host on each loadConfig.
     */
    private val recentOverlayEntry: RemoteSettingsSource = RemoteSettingsSource(this, "recentOverlay", "Enable recent overlay")
    private val enableOverlaysEntry: RemoteSettingsSource = RemoteSettingsSource(this, "enableOverlays", "Enable contact overlays")
    private val autoActivateBtAudioEntry: RemoteSettingsSource = RemoteSettingsSource(this, "autoActivateBtAudio", "Activate bluetooth mode on device connect")
    private val keepBtAudioOnEntry: RemoteSettingsSource = RemoteSettingsSource(this, "keepBtAudioOn", "Keep bluetooth audio accessory on")
    private val voiceToTextTranscriptionEntry: RemoteSettingsSource = RemoteSettingsSource(this, "voiceToTextTranscriptionEnabled", "Transcriptions experiment")

    override fun putBoolean(entryName: String, value: Boolean) {
        writeBoolean(entryName, value)
    }

    override fun getSnkaInterval(): ConfigEntry {
        return SettingEntry(this, "snkaInterval", defaults, 1)
    }

    /**
     * Alias methods like this return a fresh entry for the same key, so they all read and write
     * fileUserTextMessage.
     */
    override fun getUserTextMessageAlias(): ConfigEntry {
        return getFileUserTextMessage()
    }

    override fun getActivateIncoming(): ConfigEntry {
        return SettingEntry(this, "activateIncoming", defaults, 2)
    }

    override fun getAmrBitrate(): ConfigEntry {
        return SettingEntry(this, "amrBitrate", defaults, 1)
    }

    override fun getAudioLevelMeters(): ConfigEntry {
        return ConfigSetting(this, "audioLevelMeters", defaults)
    }

    override fun getStatusLockdown(): ConfigEntry {
        return SettingEntry(this, "StatusLockdown", defaults, null)
    }

    override fun getDisableExitMenuItem(): ConfigEntry {
        return SettingEntry(this, "disableExitMenuItem", defaults, null)
    }

    override fun getUserWantsBluetooth(): ConfigEntry {
        return SettingEntry(this, "userWantsBluetooth", defaults, null)
    }

    override fun getShowOnIncomingDisplayOn(): ConfigEntry {
        return SettingEntry(this, "showOnIncomingDisplayOn", defaults, null)
    }

    override fun getFileEmergencyOutgoingCountdownEnd(): ConfigEntry {
        return ConfigSetting(this, "fileEmergencyOutgoingCountdownEnd", defaults)
    }

    override fun getRestrictAddContacts(): ConfigEntry {
        return SettingAdapter(ConfigSetting(this, "restrictAddContacts", defaults), 0)
    }

    override fun getPresetupEnabled(): ConfigEntry {
        return SettingEntry(this, "PresetupEnabled", defaults, null)
    }

    override fun getFileDispatchCallPendingAlert(): ConfigEntry {
        return ConfigSetting(this, "fileDispatchCallPendingAlert", defaults)
    }

    override fun getUserWantsWearable(): ConfigEntry {
        return SettingEntry(this, "userWantsWearable", defaults, 2)
    }

    override fun getRlkaIntervalWiFi(): ConfigEntry {
        return SettingEntry(this, "rlkaIntervalWiFi", defaults, 1)
    }

    override fun getDebugLevel(): ConfigEntry {
        return SettingEntry(this, "debugLevel", defaults, 1)
    }

    override fun getAlwaysOn(): ConfigEntry {
        return SettingEntry(this, "alwaysOn", defaults, null)
    }

    override fun getGeotracking(): ConfigEntry {
        return SettingEntry(this, "geotracking", defaults, null)
    }

    override fun getUseSystemCamera(): ConfigEntry {
        return SettingEntry(this, "useSystemCamera", defaults, null)
    }

    override fun getFileUserTextMessage(): ConfigEntry {
        return SettingEntry(this, "fileUserTextMessage", defaults, 2)
    }

    override fun getRlkaInterval(): ConfigEntry {
        return SettingEntry(this, "rlkaInterval", defaults, 1)
    }

    /**
     * Checks only the server layer. An empty name or absent server values give false.
     */
    override fun hasEntry(entryName: String): Boolean {
        val server = serverValues
        return if (server != null && !ImageUtils.isEmpty(entryName)) server.has(entryName) else false
    }

    override fun getLegacyBt(): ConfigEntry {
        return SettingEntry(this, "legacyBt", defaults, 1)
    }

    override fun getVoiceVolume(): ConfigEntry {
        return SettingEntry(this, "voiceVolume", defaults, 1)
    }

    override fun loadConfig(config: JSONObject, events: ConfigLifecycle) {
        // Assigned before values is set, so the migration writes below already report to this
        // listener.
        listener = events
        synchronized(lock) {
            values = config
        }
        // Migrate the legacy enableTls flag to its inverted disableTls form
        if (hasLocalEntry("enableTls")) {
            // Reads enableTls with default true, so a stored false becomes disableTls true. The
            // write must come before removeEntry, which deletes the value being read.
            writeBoolean("disableTls", !getBoolean("enableTls", true, SettingSource.LOCAL))
            removeEntry("enableTls")
        }
        // These run after values is set and migrated, so isLoaded() already returns true for them.
        lightTheme.configure(this)
        fontBoost.configure(this)
        fixedOrientation.configure(this)
        var parsedServers: ArrayList<Address2>? = null
        val jsonArray = config.optJSONArray("loginServers")
        if (jsonArray != null) {
            val len = jsonArray.length()
            for (i in 0 until len) {
                // Entries whose address has no host are dropped. parsedServers stays null when the
                // array is absent or holds no usable entry.
                val entry = Address2(jsonArray.optString(i), false)
                if (entry.hasHost()) {
                    if (parsedServers == null) {
                        parsedServers = ArrayList()
                    }
                    parsedServers.add(entry)
                }
            }
        }
        ParseUtils.retainUnique(Address2.comparator, loginServers)
        if (parsedServers != null) {
            logger.info("(SETTINGS) Loaded ${parsedServers.size} alternate login servers")
        }
        var changed = false
        synchronized(lock) {
            // A config with no usable servers clears any previous list and drops the key from
            // values. An already empty list counts as unchanged.
            if (parsedServers == null) {
                changed = !loginServers.isEmpty()
                if (changed) {
                    loginServers.clear()
                    values?.remove("loginServers")
                }
            } else {
                // Duplicates are removed before comparing, so the comparison runs on the
                // deduplicated list.
                ParseUtils.retainUnique(Address2.comparator, parsedServers)
                changed = !Address2.listsEqual(parsedServers, loginServers)
                if (changed) {
                    loginServers.clear()
                    loginServers.addAll(parsedServers)
                    try {
                        // A JSONException is ignored here; loginServers has already been replaced
                        // in memory.
                        values?.put("loginServers", buildLoginServersArray())
                    } catch (e: JSONException) {
                    }
                }
            }
        }
        if (changed) {
            // A null name only triggers onLoaded; per-entry observers are not told of login server
            // changes.
            notifyEntryChanged(null, null, null, null)
        }
        if (externalConfig.isPresent) {
            // When present, externalConfig must hold an ObserverHost or this cast throws
            // ClassCastException. The five remote entries are detached from its last observer on
            // every load.
            val lastObserver = (externalConfig.get() as ObserverHost).lastObserver
            if (lastObserver != null) {
                lastObserver.removeValue(recentOverlayEntry)
                lastObserver.removeValue(enableOverlaysEntry)
                lastObserver.removeValue(autoActivateBtAudioEntry)
                lastObserver.removeValue(keepBtAudioOnEntry)
                lastObserver.removeValue(voiceToTextTranscriptionEntry)
            }
        }
    }

    override fun getPlaybackAutomaticGainEnabled(): ConfigEntry {
        return SettingEntry(this, "playbackAutomaticGainEnabled", defaults, null)
    }

    override fun getAmrFramesPerPacket(): ConfigEntry {
        return SettingEntry(this, "amrFramesPerPacket", defaults, 1)
    }

    override fun getKeepBtAudioOn(): ConfigEntry {
        return SettingEntry(this, "keepBtAudioOn", defaults, keepBtAudioOnEntry)
    }

    override fun getOfflineChannelImages(): ConfigEntry {
        return SettingEntry(this, "offlineChannelImages", defaults, 1)
    }

    override fun getGeotrackingReduceAccuracy(): ConfigEntry {
        return SettingEntry(this, "geotrackingReduceAccuracy", defaults, null)
    }

    override fun getEnablePush(): ConfigEntry {
        return SettingEntry(this, "enablePush", defaults, null)
    }

    override fun getChannelAlertRepeatInterval(): ConfigEntry {
        return SettingEntry(this, "channelAlertRepeatInterval", defaults, 1)
    }

    override fun getUseOnlyTcp(): ConfigEntry {
        return SettingEntry(this, "useOnlyTcp", defaults, null)
    }

    override fun getVibrateIncoming(): ConfigEntry {
        return SettingEntry(this, "vibrateIncoming", defaults, null)
    }

    override fun getFileDispatchCallAcceptedAlert(): ConfigEntry {
        return ConfigSetting(this, "fileDispatchCallAcceptedAlert", defaults)
    }

    override fun getOptionsHidePttButtons(): ConfigEntry {
        return SettingEntry(this, "optionsHidePttButtons", defaults, null)
    }

    override fun getPasswordsUpperAndLowerCaseLetters(): ConfigEntry {
        return SettingEntry(this, "passwordsUpperAndLowerCaseLetters", defaults, null)
    }

    override fun getOpusFramesPerPacket(): ConfigEntry {
        return SettingEntry(this, "opusFramesPerPacket", defaults, 1)
    }

    /**
     * Uses the incomingChatMessage key, as do the other chat aliases.
     */
    override fun getChatMessageAlias(): ConfigEntry {
        return getIncomingChatMessage()
    }

    override fun getDisableVox(): ConfigEntry {
        return SettingEntry(this, "disableVox", defaults, null)
    }

    override fun getAutoActivateBtAudio(): ConfigEntry {
        return SettingEntry(this, "autoActivateBtAudio", defaults, autoActivateBtAudioEntry)
    }

    override fun getEnableIPQoS(): ConfigEntry {
        return SettingEntry(this, "enableIPQoS", defaults, null)
    }

    override fun getMaxAlertRepeats(): ConfigEntry {
        return SettingEntry(this, "MaxAlertRepeats", defaults, 1)
    }

    override fun getMaxVoiceMessageDuration(): ConfigEntry {
        return SettingEntry(this, "maxVoiceMessageDuration", defaults, 1)
    }

    override fun getAllowMessagesPlaybackDuringPhoneCall(): ConfigEntry {
        return SettingEntry(this, "allowMessagesPlaybackDuringPhoneCall", defaults, null)
    }

    override fun getIncomingChatAlias(): ConfigEntry {
        return getIncomingChatMessage()
    }

    override fun getOptionsHideNotifications(): ConfigEntry {
        return SettingEntry(this, "optionsHideNotifications", defaults, null)
    }

    override fun getChannelUsersImages(): ConfigEntry {
        return ConfigSetting(this, "channelUsersImages", defaults)
    }

    /**
     * Returns the constructor-supplied instance itself, not a new wrapper.
     */
    override fun getSettingBinderA(): ConfigEntry {
        return lightTheme
    }

    override fun getDefaultUserTextMessage(): ConfigEntry {
        return getFileUserTextMessage()
    }

    override fun getCallAlertRepeatInterval(): ConfigEntry {
        return SettingEntry(this, "callAlertRepeatInterval", defaults, 1)
    }

    override fun getTimeoutBetweenConversations(): ConfigEntry {
        return SettingEntry(this, "timeoutBetweenConversations", defaults, 1)
    }

    override fun getEmergencyButtonChannelName(): ConfigEntry {
        return SettingEntry(this, "emergencyButtonChannelName", defaults, 2)
    }

    override fun getEnableNewConversationNotifications(): ConfigEntry {
        return SettingEntry(this, "enableNewConversationNotifications", defaults, null)
    }

    override fun getOpusBitrate(): ConfigEntry {
        return SettingEntry(this, "opusBitrate", defaults, 1)
    }

    override fun getForegroundOnPtt(): ConfigEntry {
        return SettingEntry(this, "foregroundOnPtt", defaults, null)
    }

    override fun getShiftTimeoutSeconds(): ConfigEntry {
        return SettingEntry(this, "shiftTimeoutSeconds", defaults, 1)
    }

    override fun getVibrateCTS(): ConfigEntry {
        return SettingEntry(this, "vibrateCTS", defaults, null)
    }

    override fun getAudioEmergencyOutgoingCountdown(): ConfigEntry {
        return SettingEntry(this, "audioEmergencyOutgoingCountdown", defaults, null)
    }

    override fun getEnableNoiseSuppression(): ConfigEntry {
        return SettingEntry(this, "enableNoiseSuppression", defaults, null)
    }

    override fun getAllowImageMessage(): ConfigEntry {
        return ConfigSetting(this, "allowImageMessage", defaults)
    }

    override fun getAudioConnectionLost(): ConfigEntry {
        return SettingEntry(this, "audioConnectionLost", defaults, null)
    }

    override fun getCustomAppOptionDescription(): ConfigEntry {
        return SettingEntry(this, "customAppOptionDescription", defaults, 2)
    }

    override fun getChatMessageAliasTwo(): ConfigEntry {
        return getIncomingChatMessage()
    }

    override fun getGcmId(): ConfigEntry {
        return SettingEntry(this, "gcmId", defaults, 2)
    }

    override fun getAutoBusyOnHeadsetDisconnect(): ConfigEntry {
        return SettingEntry(this, "autoBusyOnHeadsetDisconnect", defaults, null)
    }

    override fun getPttKey(): ConfigEntry {
        return SettingEntry(this, "pttKey", defaults, 1)
    }

    override fun getExpandedNotification(): ConfigEntry {
        return ConfigSetting(this, "expandedNotification", defaults)
    }

    override fun getOptionsHideAccounts(): ConfigEntry {
        return SettingEntry(this, "optionsHideAccounts", defaults, null)
    }

    /**
     * Local layer only, defaulting to the registered default or 0L.
     */
    override fun getLongValue(entryName: String): Long {
        val entry = defaults.getValue(entryName)
        val defaultValue = entry?.value as Long? ?: 0L
        return getLong(entryName, defaultValue, SettingSource.LOCAL)
    }

    override fun getDisableInviteCoworkers(): ConfigEntry {
        return SettingEntry(this, "disableInviteCoworkers", defaults, null)
    }

    override fun getFileError(): ConfigEntry {
        return SettingEntry(this, "fileError", defaults, 2)
    }

    override fun getRestrictAddChannels(): ConfigEntry {
        return SettingAdapter(ConfigSetting(this, "restrictAddChannels", defaults), 0)
    }

    override fun getDefaultUserTextMessageAlias(): ConfigEntry {
        return getFileUserTextMessage()
    }

    override fun getAllowNonDispatchUsersToEndDispatchCall(): ConfigEntry {
        return SettingEntry(this, "allowNonDispatchUsersToEndDispatchCall", defaults, null)
    }

    override fun getEnableSharedDeviceAccounts(): ConfigEntry {
        return SettingEntry(this, "enableSharedDeviceAccounts", defaults, null)
    }

    override fun getRequireNameToStartShift(): ConfigEntry {
        return SettingEntry(this, "requireNameToStartShift", defaults, null)
    }

    override fun getAudioPttUp(): ConfigEntry {
        return SettingEntry(this, "audioPttUp", defaults, null)
    }

    override fun getCustomAppOptionUrl(): ConfigEntry {
        return SettingEntry(this, "customAppOptionUrl", defaults, 2)
    }

    override fun getJsonArray(entryName: String): JSONArray? {
        return getJsonArray(entryName, null, SettingSource.LOCAL)
    }

    override fun getPasswordsNumber(): ConfigEntry {
        return SettingEntry(this, "passwordsNumber", defaults, null)
    }

    override fun getAllowUsersToInviteCoworkers(): ConfigEntry {
        return SettingEntry(this, "allowUsersToInviteCoworkers", defaults, null)
    }

    override fun getOnDemandAudioMode(): ConfigEntry {
        return SettingEntry(this, "onDemandAudioMode", defaults, null)
    }

    override fun getSettingsStore(): ConfigStore2 {
        return this
    }

    override fun getFileCTS(): ConfigEntry {
        return SettingEntry(this, "fileCTS", defaults, 2)
    }

    /**
     * The lifecycle listener's onLoaded fires on every call, even with a null name. Only a
     * non-null name reaches per-entry observers and then global listeners. observersByEntry is
     * locked before globalObservers, and any path taking both must use the same order. fallback
     * carries the server's value for the same key.
     */
    fun notifyEntryChanged(name: String?, value: Any?, previous: Any?, fallback: Any?) {
        val l = listener
        l?.onLoaded(this)
        if (name != null) {
            synchronized(observersByEntry) {
                notifyObservers(observersByEntry[name])
                synchronized(globalObservers) {
                    for (globalListener in globalObservers) {
                        globalListener.onValueChanged(name, value, previous, fallback)
                    }
                }
            }
        }
    }

    override fun getFileEmergencyIncoming(): ConfigEntry {
        return ConfigSetting(this, "fileEmergencyIncoming", defaults)
    }

    override fun getEnableLastMessageReplay(): ConfigEntry {
        return SettingEntry(this, "enableLastMessageReplay", defaults, null)
    }

    override fun getFileDispatchBroadcastAlert(): ConfigEntry {
        return ConfigSetting(this, "fileDispatchBroadcastAlert", defaults)
    }

    override fun getPasswordsNonAlphaNumeric(): ConfigEntry {
        return SettingEntry(this, "passwordsNonAlphaNumeric", defaults, null)
    }

    /**
     * Returns null for an empty list, so the put in callers removes the key instead of storing an
     * empty array. Callers hold lock.
     */
    fun buildLoginServersArray(): JSONArray? {
        if (loginServers.isEmpty()) {
            return null
        }
        val result = JSONArray()
        val len = loginServers.size
        for (i in 0 until len) {
            val address = loginServers[i] as? Address2
            if (address != null) {
                result.put(address.format(true))
            }
        }
        return result
    }

    /**
     * Nothing is notified when no store is loaded or the key is absent. The notification passes
     * null as the new value and the server's value, if any, as fallback.
     */
    override fun removeEntry(entryName: String) {
        var hadOldValue: Any?
        synchronized(lock) {
            val local = values ?: return
            hadOldValue = local.remove(entryName) ?: return
        }
        notifyEntryChanged(entryName, null, hadOldValue, serverValues?.opt(entryName))
    }

    override fun getAudioIncomingOver(): ConfigEntry {
        return SettingEntry(this, "audioIncomingOver", defaults, null)
    }

    override fun getOptionsHideAppearance(): ConfigEntry {
        return SettingEntry(this, "optionsHideAppearance", defaults, null)
    }

    override fun getOptionsHideSupport(): ConfigEntry {
        return SettingEntry(this, "optionsHideSupport", defaults, null)
    }

    override fun getOpusSampleRate(): ConfigEntry {
        return SettingEntry(this, "opusSampleRate", defaults, 1)
    }

    /**
     * With no stored key, the current value is read from the registered default. So when the
     * default is false and false is written, the key is stored but a null name is passed on: only
     * onLoaded fires and observers are skipped. A stored equal value returns early with no
     * notification at all.
     */
    fun writeBoolean(name: String?, value: Boolean) {
        var previous: Boolean
        var notifyKey: String?
        synchronized(lock) {
            val local = values ?: return
            val defaultValue = defaults.getValue(name)?.value as Boolean? ?: false
            previous = local.optBoolean(name, defaultValue)
            val same = previous == value
            if (local.has(name) && same) {
                return
            }
            try {
                local.put(name, java.lang.Boolean.valueOf(value))
            } catch (e: JSONException) {
                return
            }
            notifyKey = if (same) null else name
        }
        // Notification runs after lock is released, so callbacks do not hold it. When the server
        // has no such key, optBoolean reports false as the fallback.
        notifyEntryChanged(notifyKey, java.lang.Boolean.valueOf(value), previous, serverValues?.optBoolean(name))
    }

    override fun getAllowCallAlertMessage(): ConfigEntry {
        return ConfigSetting(this, "allowCallAlertMessage", defaults)
    }

    override fun getGeotrackingReportInterval(): ConfigEntry {
        return SettingEntry(this, "geotrackingReportInterval", defaults, 1)
    }

    override fun getFileDefaultContactSelected(): ConfigEntry {
        return SettingEntry(this, "fileDefaultContactSelected", defaults, 2)
    }

    /**
     * Same rules as writeBoolean, with 0 as the fallback default; a missing server key is reported
     * as 0.
     */
    fun writeInt(name: String?, value: Int) {
        var previous: Int
        var notifyKey: String?
        synchronized(lock) {
            val local = values ?: return
            val defaultValue = defaults.getValue(name)?.value as Int? ?: 0
            previous = local.optInt(name, defaultValue)
            val same = previous == value
            if (local.has(name) && same) {
                return
            }
            try {
                local.put(name, value)
            } catch (e: JSONException) {
                return
            }
            notifyKey = if (same) null else name
        }
        notifyEntryChanged(notifyKey, Integer.valueOf(value), previous, serverValues?.optInt(name))
    }

    override fun getShowOnIncoming(): ConfigEntry {
        return SettingEntry(this, "showOnIncoming", defaults, null)
    }

    override fun getAutoSignOutWhenCharging(): ConfigEntry {
        return SettingEntry(this, "autoSignOutWhenCharging", defaults, null)
    }

    override fun isLoaded(): Boolean {
        return values != null
    }

    override fun getEnableSendLocation(): ConfigEntry {
        return SettingEntry(this, "enableSendLocation", defaults, null)
    }

    /**
     * Unlike the scalar writers, this consults no default and never skips an unchanged value:
     * every successful put notifies. A null array removes the key. A missing store or a
     * JSONException leaves values untouched and sends nothing.
     */
    fun writeJsonArray(name: String?, value: JSONArray?) {
        var previous: JSONArray? = null
        synchronized(lock) {
            try {
                val local = values ?: return
                previous = local.optJSONArray(name)
                local.put(name, value)
            } catch (e: JSONException) {
                return
            }
        }
        notifyEntryChanged(name, value, previous, serverValues?.optJSONArray(name))
    }

    /**
     * Registrations are keyed by entry name and never merged, so adding the same observer twice
     * makes it fire twice.
     */
    override fun addObserver(entry: ConfigEntry, observer: EntryObserver) {
        synchronized(observersByEntry) {
            var bucket = observersByEntry[entry.name]
            if (bucket == null) {
                bucket = ArrayList()
                observersByEntry[entry.name] = bucket
            }
            bucket.add(AudioModeOption(entry, observer))
        }
    }

    override fun getVerifyTokenInterval(): ConfigEntry {
        return SettingEntry(this, "verifyTokenInterval", defaults, 1)
    }

    override fun getEnableSlo(): ConfigEntry {
        return SettingEntry(this, "enableSlo", defaults, null)
    }

    override fun getProfileImagesEnabled(): ConfigEntry {
        return SettingEntry(this, "profileImagesEnabled", defaults, null)
    }

    override fun getAudioEmergencyIncoming(): ConfigEntry {
        return SettingEntry(this, "audioEmergencyIncoming", defaults, null)
    }

    /**
     * Takes the value before the name, unlike the other writers. Otherwise follows writeBoolean,
     * with 0L as the fallback default.
     */
    fun writeLong(value: Long, name: String?) {
        var previous: Long
        var notifyKey: String?
        synchronized(lock) {
            val local = values ?: return
            val defaultValue = defaults.getValue(name)?.value as Long? ?: 0L
            previous = local.optLong(name, defaultValue)
            val same = previous == value
            if (local.has(name) && same) {
                return
            }
            try {
                local.put(name, java.lang.Long.valueOf(value))
            } catch (e: JSONException) {
                return
            }
            notifyKey = if (same) null else name
        }
        notifyEntryChanged(notifyKey, java.lang.Long.valueOf(value), java.lang.Long.valueOf(previous), serverValues?.optLong(name))
    }

    override fun getEndShiftOnAppExit(): ConfigEntry {
        return SettingEntry(this, "endShiftOnAppExit", defaults, null)
    }

    override fun getFileDispatchCallReceivedAlert(): ConfigEntry {
        return ConfigSetting(this, "fileDispatchCallReceivedAlert", defaults)
    }

    override fun getIncomingAlertMessage(): ConfigEntry {
        return getIncomingAlertMessageDefault()
    }

    override fun getChatMessageAliasThree(): ConfigEntry {
        return getIncomingChatMessage()
    }

    /**
     * Same rules as writeBoolean. Equality means ParseUtils.compareStrings returns 0, and an
     * unregistered key defaults to the empty string. Writing null through org.json's put removes
     * the key rather than storing a null.
     */
    fun writeString(name: String?, value: String?) {
        var previous: String?
        var notifyKey: String?
        synchronized(lock) {
            val local = values ?: return
            val defaultValue = defaults.getValue(name)?.value as String? ?: ""
            previous = local.optString(name, defaultValue)
            val same = ParseUtils.compareStrings(previous, value) == 0
            if (local.has(name) && same) {
                return
            }
            try {
                local.put(name, value)
            } catch (e: JSONException) {
                return
            }
            notifyKey = if (same) null else name
        }
        notifyEntryChanged(notifyKey, value, previous, serverValues?.optString(name))
    }

    /**
     * A present key whose value is not an array yields null from optJSONArray, not fallback.
     */
    override fun getJsonArray(entryName: String, fallback: JSONArray?, source: SettingSource): JSONArray? {
        if (source == SettingSource.ANY || source == SettingSource.SERVER) {
            val server = serverValues
            if (server != null && server.has(entryName)) {
                return server.optJSONArray(entryName)
            }
        }
        if (source == SettingSource.ANY || source == SettingSource.LOCAL) {
            synchronized(lock) {
                val local = values ?: return fallback
                if (local.has(entryName)) {
                    return local.optJSONArray(entryName)
                }
            }
        }
        return fallback
    }

    override fun getAutoBusy(): ConfigEntry {
        return SettingEntry(this, "autoBusy", defaults, null)
    }

    override fun getFileIncomingOver(): ConfigEntry {
        return SettingEntry(this, "fileIncomingOver", defaults, 2)
    }

    override fun getHideOnInactivity(): ConfigEntry {
        return SettingEntry(this, "HideOnInactivity", defaults, 1)
    }

    override fun getAutoIncreaseVolume(): ConfigEntry {
        return SettingEntry(this, "autoIncreaseVolume", defaults, 1)
    }

    override fun getOfflineUserTexts(): ConfigEntry {
        return SettingEntry(this, "offlineUserTexts", defaults, 1)
    }

    override fun getFileConnectionRestored(): ConfigEntry {
        return SettingEntry(this, "fileConnectionRestored", defaults, 2)
    }

    override fun getOfflineUserVoices(): ConfigEntry {
        return SettingEntry(this, "offlineUserVoices", defaults, 1)
    }

    /**
     * Reads only the local layer, defaulting to the registered default or 0; server values are
     * ignored.
     */
    override fun getInt(entryName: String): Int {
        val entry = defaults.getValue(entryName)
        val defaultValue = entry?.value as Int? ?: 0
        return getInt(entryName, defaultValue, SettingSource.LOCAL)
    }

    override fun getOptionsHideAudio(): ConfigEntry {
        return SettingEntry(this, "optionsHideAudio", defaults, null)
    }

    override fun getOptionsHideBehavior(): ConfigEntry {
        return SettingEntry(this, "optionsHideBehavior", defaults, null)
    }

    override fun getIncomingAlertMessageDefault(): ConfigEntry {
        return SettingEntry(this, "incomingAlertMessage", defaults, null)
    }

    override fun getFileIncoming(): ConfigEntry {
        return SettingEntry(this, "fileIncoming", defaults, 2)
    }

    override fun getSaveCameraPhotos(): ConfigEntry {
        return SettingEntry(this, "saveCameraPhotos", defaults, null)
    }

    override fun getOfflineChannelMessagesEnabled(): ConfigEntry {
        return SettingEntry(this, "offlineChannelMessagesEnabled", defaults, null)
    }

    override fun getEnableCarMode(): ConfigEntry {
        return SettingEntry(this, "enableCarMode", defaults, null)
    }

    override fun getServerHistory(): ConfigEntry {
        return SettingEntry(this, "serverHistory", defaults, null)
    }

    override fun getRestrictCreateAccounts(): ConfigEntry {
        return SettingAdapter(ConfigSetting(this, "restrictCreateAccounts", defaults), 0)
    }

    override fun removeObserver(entry: ConfigEntry, observer: EntryObserver) {
        synchronized(observersByEntry) {
            // Emptied buckets stay in the map, and setServerValues still walks their keys.
            val bucket = observersByEntry[entry.name] ?: return
            bucket.removeAll(SwitchLambda2(1, entry, observer))
        }
    }

    /**
     * The cast holds only while getIncomingChatMessageVibrate returns a SettingEntry.
     */
    override fun getRestrictAddTextEntry(): ConfigEntry {
        return SettingAdapter(getIncomingChatMessageVibrate() as SettingEntry, 1)
    }

    override fun getAdHocConversations(): ConfigEntry {
        return SettingEntry(this, "adHocConversations", defaults, null)
    }

    override fun getRecentOverlayWithEntry(): ConfigEntry {
        return SettingEntry(this, "recentOverlay", defaults, recentOverlayEntry)
    }

    override fun getMaxChannelAlertRepeats(): ConfigEntry {
        return SettingEntry(this, "MaxChannelAlertRepeats", defaults, 1)
    }

    override fun getIncomingChatAliasTwo(): ConfigEntry {
        return getIncomingChatMessage()
    }

    override fun getAlertsVolume(): ConfigEntry {
        return SettingEntry(this, "alertsVolume", defaults, 1)
    }

    override fun getAudioIncomingMessage(): ConfigEntry {
        return SettingEntry(this, "audioIncomingMessage", defaults, null)
    }

    override fun putString(entryName: String, value: String?) {
        writeString(entryName, value)
    }

    override fun getDefaultEntryAlias(): ConfigEntry {
        return getFileCallAlert()
    }

    override fun getHardwareKnobMode(): ConfigEntry {
        return SettingEntry(this, "hardwareKnobMode", defaults, 2)
    }

    override fun getEndShiftOnDeviceCharging(): ConfigEntry {
        return SettingEntry(this, "endShiftOnDeviceCharging", defaults, null)
    }

    override fun getIncomingChatMessage(): ConfigEntry {
        return SettingEntry(this, "incomingChatMessage", defaults, null)
    }

    /**
     * When source is ANY, the server value wins over the local one, but only if the server layer
     * has the key. SERVER without the key returns defaultValue and never falls through to local.
     */
    override fun getInt(entryName: String, defaultValue: Int, source: SettingSource): Int {
        if (source == SettingSource.ANY || source == SettingSource.SERVER) {
            val server = serverValues
            if (server != null && server.has(entryName)) {
                return server.optInt(entryName, defaultValue)
            }
        }
        if (source != SettingSource.ANY && source != SettingSource.LOCAL) {
            return defaultValue
        }
        synchronized(lock) {
            val local = values
            if (local != null) {
                return local.optInt(entryName, defaultValue)
            }
        }
        return defaultValue
    }

    /**
     * Local layer only, defaulting to the registered default or false.
     */
    override fun getBoolean(entryName: String): Boolean {
        val entry = defaults.getValue(entryName)
        val defaultValue = entry?.value as Boolean? ?: false
        return getBoolean(entryName, defaultValue, SettingSource.LOCAL)
    }

    override fun getEnableMobileChannelManagement(): ConfigEntry {
        return SettingEntry(this, "enableMobileChannelManagement", defaults, null)
    }

    override fun getEnableFavorites(): ConfigEntry {
        return SettingEntry(this, "enableFavorites", defaults, null)
    }

    override fun getCustomAppOptionTitle(): ConfigEntry {
        return SettingEntry(this, "customAppOptionTitle", defaults, 2)
    }

    override fun getUsbHeadsetMode(): ConfigEntry {
        return SettingEntry(this, "usbHeadsetMode", defaults, 2)
    }

    override fun getReselectDefaultContact(): ConfigEntry {
        return SettingEntry(this, "reselectDefaultContact", defaults, 1)
    }

    override fun getHistoryAutoAdvance(): ConfigEntry {
        return SettingEntry(this, "historyAutoAdvance", defaults, null)
    }

    override fun getFileEmergencyOutgoingCountdownMiddle(): ConfigEntry {
        return ConfigSetting(this, "fileEmergencyOutgoingCountdownMiddle", defaults)
    }

    /**
     * Returns a copy made under lock, or null rather than an empty array when no servers are set.
     */
    override fun getAddresses(): Array<Address2?>? {
        synchronized(lock) {
            if (!loginServers.isEmpty()) {
                val arrayOfNulls = arrayOfNulls<Address2>(loginServers.size)
                return loginServers.toArray(arrayOfNulls)
            }
        }
        return null
    }

    /**
     * Stores the entries as given: unlike loadConfig, no host check or dedup is applied. A null or
     * empty array clears the list and removes the key from values.
     */
    override fun setAddresses(addresses: Array<Address2>?) {
        synchronized(lock) {
            loginServers.clear()
            if (addresses != null) {
                for (entry in addresses) {
                    loginServers.add(entry)
                }
            }
            try {
                values?.put("loginServers", buildLoginServersArray())
            } catch (e: JSONException) {
            }
        }
        // Sent even when the list is unchanged; a null name only triggers onLoaded.
        notifyEntryChanged(null, null, null, null)
    }

    override fun getEnableVoiceCommands(): ConfigEntry {
        return SettingEntry(this, "enableVoiceCommands", defaults, null)
    }

    override fun getOfflineChannelTexts(): ConfigEntry {
        return SettingEntry(this, "offlineChannelTexts", defaults, 1)
    }

    override fun getContactImages(): ConfigEntry {
        return ConfigSetting(this, "contactImages", defaults)
    }

    override fun getVoiceToTextTranscriptionWithEntry(): ConfigEntry {
        return SettingEntry(this, "voiceToTextTranscriptionEnabled", defaults, voiceToTextTranscriptionEntry)
    }

    override fun getDefaultUserTextMessageBeta(): ConfigEntry {
        return getFileUserTextMessage()
    }

    override fun getLanguage(): ConfigEntry {
        return SettingEntry(this, "language", defaults, 2)
    }

    override fun getRemoteValues(): JSONObject? {
        return serverValues
    }

    override fun getBluetoothAccessorySelectorMode(): ConfigEntry {
        return SettingEntry(this, "bluetoothAccessorySelectorMode", defaults, 2)
    }

    override fun getAutoManageBtPttButtons(): ConfigEntry {
        return SettingEntry(this, "autoManageBtPttButtons", defaults, 2)
    }

    override fun getOfflineUserImages(): ConfigEntry {
        return SettingEntry(this, "offlineUserImages", defaults, 1)
    }

    override fun getFilePttUpOffline(): ConfigEntry {
        return SettingEntry(this, "filePttUpOffline", defaults, 2)
    }

    override fun getDisableContactMute(): ConfigEntry {
        return SettingEntry(this, "disableContactMute", defaults, null)
    }

    override fun getEmergencyButtonRequireConfirmation(): ConfigEntry {
        return SettingEntry(this, "emergencyButtonRequireConfirmation", defaults, null)
    }

    override fun getGeotrackingKeepAliveOnly(): ConfigEntry {
        return SettingEntry(this, "geotrackingKeepAliveOnly", defaults, null)
    }

    /**
     * Imports each key by its runtime JSON type. The three sourced entries are matched by name
     * first and bypass the local writers. A value of the wrong type for them is ignored rather
     * than stored as a plain setting.
     */
    override fun applyJson(json: JSONObject) {
        val keys = json.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            val entry = json.opt(key)
            if (entry != null) {
                val lpr = lightTheme
                val fb = fontBoost
                val fo = fixedOrientation
                if (key == lpr.name) {
                    if (entry is Boolean) {
                        // true selects ChannelState.LIGHT, false selects DARK.
                        lpr.setValue(if (entry) ChannelState.LIGHT else ChannelState.DARK)
                    }
                } else if (key == fb.name) {
                    if (entry is Int) {
                        fb.setValue(entry)
                    }
                } else if (key == fo.name) {
                    if (entry is Int) {
                        fo.setValue(entry)
                    }
                } else if (entry is String) {
                    writeString(key, entry)
                } else if (entry is Int) {
                    writeInt(key, entry)
                } else if (entry is Long) {
                    writeLong(entry.toLong(), key)
                } else if (entry is Boolean) {
                    writeBoolean(key, entry)
                } else if (entry is JSONArray) {
                    writeJsonArray(key, entry)
                }
            }
        }
    }

    override fun putInt(entryName: String, value: Int) {
        writeInt(entryName, value)
    }

    override fun getRestrictContactRequests(): ConfigEntry {
        return SettingAdapter(ConfigSetting(this, "restrictContactRequests", defaults), 0)
    }

    override fun getDisableLockScreen(): ConfigEntry {
        return ConfigSetting(this, "disableLockScreen", defaults)
    }

    override fun getHideSignout(): ConfigEntry {
        return SettingEntry(this, "hideSignout", defaults, null)
    }

    override fun getNotifyAboutUnansweredMessages(): ConfigEntry {
        return SettingEntry(this, "notifyAboutUnansweredMessages", defaults, null)
    }

    override fun getPasswordsMinLength(): ConfigEntry {
        return SettingEntry(this, "passwordsMinLength", defaults, 1)
    }

    override fun putJsonArray(entryName: String, array: JSONArray?) {
        writeJsonArray(entryName, array)
    }

    override fun getEnableOverlaysWithEntry(): ConfigEntry {
        return SettingEntry(this, "enableOverlays", defaults, enableOverlaysEntry)
    }

    override fun getRequirePhotoToStartShift(): ConfigEntry {
        return ConfigSetting(this, "requirePhotoToStartShift", defaults)
    }

    override fun getAudioConnectionRestored(): ConfigEntry {
        return SettingEntry(this, "audioConnectionRestored", defaults, null)
    }

    override fun getAudioError(): ConfigEntry {
        return SettingEntry(this, "audioError", defaults, null)
    }

    override fun getPlaybackAmplifierGain(): ConfigEntry {
        return SettingEntry(this, "PlaybackAmplifierGain", defaults, 1)
    }

    override fun getVibrateOnBtAccessoryDisconnect(): ConfigEntry {
        return SettingEntry(this, "vibrateOnBtAccessoryDisconnect", defaults, null)
    }

    override fun getRecordingAutomaticGainEnabled(): ConfigEntry {
        return SettingEntry(this, "recordingAutomaticGainEnabled", defaults, null)
    }

    override fun getNotificationIncoming(): ConfigEntry {
        return SettingEntry(this, "notificationIncoming", defaults, null)
    }

    override fun getNewConversationAlertSound(): ConfigEntry {
        return SettingEntry(this, "newConversationAlertSound", defaults, null)
    }

    override fun getAllowTextMessage(): ConfigEntry {
        return ConfigSetting(this, "allowTextMessage", defaults)
    }

    /**
     * With a local store loaded, a missing key yields fallback, or the empty string when fallback
     * is null. Null comes back only when no store is loaded or the source excludes local. Example:
     * getString("x", null, LOCAL) on a loaded store without x returns "".
     */
    override fun getString(entryName: String, fallback: String?, source: SettingSource): String? {
        if (source == SettingSource.ANY || source == SettingSource.SERVER) {
            val server = serverValues
            if (server != null && server.has(entryName)) {
                return server.optString(entryName, fallback ?: "")
            }
        }
        if (source == SettingSource.ANY || source == SettingSource.LOCAL) {
            synchronized(lock) {
                val local = values
                if (local != null) {
                    return local.optString(entryName, fallback ?: "")
                }
            }
        }
        return fallback
    }

    override fun getGeotrackingRequirePower(): ConfigEntry {
        return SettingEntry(this, "geotrackingRequirePower", defaults, null)
    }

    override fun getFileCallAlert(): ConfigEntry {
        return SettingEntry(this, "fileCallAlert", defaults, 2)
    }

    override fun getAudioDefaultContactSelected(): ConfigEntry {
        return SettingEntry(this, "audioDefaultContactSelected", defaults, null)
    }

    override fun getAudioCTS(): ConfigEntry {
        return SettingEntry(this, "audioCTS", defaults, null)
    }

    override fun getBackgroundRemoteControl(): ConfigEntry {
        return SettingEntry(this, "backgroundRemoteControl", defaults, null)
    }

    /**
     * An unregistered key passes a null fallback, so a loaded store still returns "" for a missing
     * key.
     */
    override fun getString(entryName: String): String? {
        val entry = defaults.getValue(entryName)
        return getString(entryName, entry?.value as String?, SettingSource.LOCAL)
    }

    override fun getForceComplexPasswords(): ConfigEntry {
        return SettingEntry(this, "forceComplexPasswords", defaults, null)
    }

    override fun getSetVoiceVolume(): ConfigEntry {
        return SettingEntry(this, "setVoiceVolume", defaults, null)
    }

    override fun getEnableBluetoothManagingInApps(): ConfigEntry {
        return SettingEntry(this, "enableBluetoothManagingInApps", defaults, null)
    }

    override fun getStartOnAudioPush(): ConfigEntry {
        return SettingEntry(this, "startOnAudioPush", defaults, null)
    }

    /**
     * Same lookup order as getInt: the server layer first when it has the key, then local for ANY
     * or LOCAL.
     */
    override fun getBoolean(entryName: String, defaultValue: Boolean, source: SettingSource): Boolean {
        if (source == SettingSource.ANY || source == SettingSource.SERVER) {
            val server = serverValues
            if (server != null && server.has(entryName)) {
                return server.optBoolean(entryName, defaultValue)
            }
        }
        if (source != SettingSource.ANY && source != SettingSource.LOCAL) {
            return defaultValue
        }
        synchronized(lock) {
            val local = values
            if (local != null) {
                return local.optBoolean(entryName, defaultValue)
            }
        }
        return defaultValue
    }

    override fun getAsynchronousEnabled(): ConfigEntry {
        return SettingEntry(this, "AsynchronousEnabled", defaults, null)
    }

    override fun getSystemNotifications(): ConfigEntry {
        return SettingEntry(this, "systemNotifications", defaults, 2)
    }

    override fun getDisableAnalytics(): ConfigEntry {
        return SettingEntry(this, "disableAnalytics", defaults, null)
    }

    override fun getJitterBufferSize(): ConfigEntry {
        return SettingEntry(this, "jitterBufferSize", defaults, 1)
    }

    override fun getEnableContentReporting(): ConfigEntry {
        return SettingEntry(this, "enableContentReporting", defaults, null)
    }

    override fun getPinnedMessagesEnabled(): ConfigEntry {
        return SettingEntry(this, "pinnedMessagesEnabled", defaults, null)
    }

    override fun getRemoteBinder(): ConfigEntry {
        return fontBoost
    }

    override fun getRecordHighQualityBluetooth(): ConfigEntry {
        return ConfigSetting(this, "recordHighQualityBluetooth", defaults)
    }

    override fun getGroupContactsByPosition(): ConfigEntry {
        return SettingEntry(this, "groupContactsByPosition", defaults, null)
    }

    override fun getBufferThreshold(): ConfigEntry {
        return SettingEntry(this, "BufferThreshold", defaults, 1)
    }

    override fun getOptionsHideHistory(): ConfigEntry {
        return SettingEntry(this, "optionsHideHistory", defaults, null)
    }

    override fun getRecordWorkaround(): ConfigEntry {
        return ConfigSetting(this, "recordWorkaround", defaults)
    }

    override fun getFilePttUp(): ConfigEntry {
        return SettingEntry(this, "filePttUp", defaults, 2)
    }

    override fun getManualMdmConfig(): ConfigEntry {
        return SettingEntry(this, "manualMdmConfig", defaults, 2)
    }

    override fun getFileNewConversationAlert(): ConfigEntry {
        return SettingEntry(this, "fileNewConversationAlert", defaults, 2)
    }

    override fun resetEntry(entry: ConfigEntry) {
        synchronized(observersByEntry) {
            // Like removeObserver, this leaves the bucket in the map even when it ends up empty.
            val bucket = observersByEntry[entry.name] ?: return
            bucket.removeAll(ActionHandler(entry, 3))
        }
    }

    override fun getVoiceToTextTranslationEnabled(): ConfigEntry {
        return SettingEntry(this, "voiceToTextTranslationEnabled", defaults, null)
    }

    override fun getOpusFrameSize(): ConfigEntry {
        return SettingEntry(this, "opusFrameSize", defaults, 1)
    }

    override fun getFileDispatchCallEndedAlert(): ConfigEntry {
        return ConfigSetting(this, "fileDispatchCallEndedAlert", defaults)
    }

    override fun getAutoAvailable(): ConfigEntry {
        return SettingEntry(this, "autoAvailable", defaults, null)
    }

    /**
     * With no store loaded, this returns the string "null", not a null reference.
     */
    override fun serialize(): String? {
        val s: String
        synchronized(lock) {
            s = values.toString()
        }
        return s
    }

    override fun getRecordAmplifierGain(): ConfigEntry {
        return SettingEntry(this, "RecordAmplifierGain", defaults, 1)
    }

    /**
     * Same lookup order as getInt.
     */
    override fun getLong(entryName: String, defaultValue: Long, source: SettingSource): Long {
        if (source == SettingSource.ANY || source == SettingSource.SERVER) {
            val server = serverValues
            if (server != null && server.has(entryName)) {
                return server.optLong(entryName, defaultValue)
            }
        }
        if (source != SettingSource.ANY && source != SettingSource.LOCAL) {
            return defaultValue
        }
        synchronized(lock) {
            val local = values
            if (local != null) {
                return local.optLong(entryName, defaultValue)
            }
        }
        return defaultValue
    }

    override fun getOfflineLocations(): ConfigEntry {
        return SettingEntry(this, "offlineLocations", defaults, 1)
    }

    override fun getActiveCallIdleCloseTimeoutMs(): ConfigEntry {
        return SettingEntry(this, "activeCallIdleCloseTimeoutMs", defaults, 1)
    }

    override fun addListener(observer: ValueChangeListener) {
        synchronized(globalObservers) {
            globalObservers.add(observer)
        }
    }

    override fun getSettingBinderB(): ConfigEntry {
        return fixedOrientation
    }

    override fun putLong(entryName: String, value: Long) {
        writeLong(value, entryName)
    }

    override fun getFileEmergencyOutgoingCountdownStart(): ConfigEntry {
        return ConfigSetting(this, "fileEmergencyOutgoingCountdownStart", defaults)
    }

    override fun getEmergencyButtonHardwarePressDuration(): ConfigEntry {
        return SettingEntry(this, "emergencyButtonHardwarePressDuration", defaults, 1)
    }

    override fun getIncomingChatMessageVibrate(): ConfigEntry {
        return SettingEntry(this, "incomingChatMessageVibrate", defaults, null)
    }

    override fun getOfflineUserAlerts(): ConfigEntry {
        return SettingEntry(this, "offlineUserAlerts", defaults, 1)
    }

    override fun getDisableTls(): ConfigEntry {
        return SettingAdapter(SettingEntry(this, "disableTls", defaults, null), 0)
    }

    override fun getVoxEnabled(): ConfigEntry {
        return SettingEntry(this, "voxEnabled", defaults, null)
    }

    override fun getAinaPttSpp(): ConfigEntry {
        return SettingEntry(this, "ainaPttSpp", defaults, null)
    }

    override fun getDefaultUserTextMessageGamma(): ConfigEntry {
        return getFileUserTextMessage()
    }

    override fun getClientListeningPort(): ConfigEntry {
        return SettingEntry(this, "clientListeningPort", defaults, 1)
    }

    override fun getDefaultsBinder(): KeyValueSource {
        return defaults
    }

    /**
     * A null name gives no entry rather than an exception.
     */
    override fun getOptionalEntry(entryName: String?): ConfigEntry? {
        return if (entryName == null) null else SettingEntry(this, entryName, defaults, 2)
    }

    override fun getAudioPttUpOffline(): ConfigEntry {
        return SettingEntry(this, "audioPttUpOffline", defaults, null)
    }

    override fun getAccessoryBluetoothInitializationDelay(): ConfigEntry {
        return SettingEntry(this, "accessoryBluetoothInitializationDelay", defaults, 1)
    }

    override fun getSnkaIntervalWiFi(): ConfigEntry {
        return SettingEntry(this, "snkaIntervalWiFi", defaults, 1)
    }

    override fun getDisablePerUserVolume(): ConfigEntry {
        return SettingEntry(this, "disablePerUserVolume", defaults, null)
    }

    override fun removeListener(observer: ValueChangeListener) {
        synchronized(globalObservers) {
            globalObservers.remove(observer)
        }
    }

    override fun getAccountLockdown(): ConfigEntry {
        return SettingEntry(this, "accountLockdown", defaults, null)
    }

    override fun getGeotrackingMinBatteryLevel(): ConfigEntry {
        return SettingEntry(this, "geotrackingMinBatteryLevel", defaults, 1)
    }

    override fun hasLocalEntry(entryName: String): Boolean {
        synchronized(lock) {
            val local = values
            if (local != null) {
                return local.has(entryName)
            }
        }
        return false
    }

    /**
     * Swaps in the server layer and notifies per-entry observers of keys whose server value
     * appeared, vanished or changed. The listener's onUpdated fires both before and after that
     * pass. Global listeners added with addListener are not called here.
     */
    override fun setServerValues(remoteValues: JSONObject?) {
        val previous = serverValues
        serverValues = remoteValues
        listener?.onUpdated(this)
        synchronized(observersByEntry) {
            // Only observers whose server value appeared, vanished or changed are notified
            for (key in observersByEntry.keys) {
                val newHas = remoteValues != null && remoteValues.has(key)
                val previousHas = previous != null && previous.has(key)
                // Values are compared with equals, so a key present in both layers with the same
                // value is skipped, while Integer 1 and Long 1 count as a change. Only keys that
                // have per-entry observers are examined; other server keys change without any
                // notification.
                if (newHas == previousHas && remoteValues?.opt(key) == previous?.opt(key)) {
                    continue
                }
                notifyObservers(observersByEntry[key])
            }
        }
        listener?.onUpdated(this)
    }

    override fun getNewConversationVibration(): ConfigEntry {
        return SettingEntry(this, "newConversationVibration", defaults, 1)
    }

    override fun getUseOnlyTcpWiFi(): ConfigEntry {
        return SettingEntry(this, "useOnlyTcpWiFi", defaults, null)
    }

    override fun getHeadsetMode(): ConfigEntry {
        return SettingEntry(this, "headsetMode", defaults, 1)
    }

    override fun getFileConnectionLost(): ConfigEntry {
        return SettingEntry(this, "fileConnectionLost", defaults, 2)
    }

    override fun getAutostart(): ConfigEntry {
        return SettingEntry(this, "autostart", defaults, null)
    }

    override fun getAutoConnectChannels(): ConfigEntry {
        return SettingEntry(this, "autoConnectChannels", defaults, null)
    }

    override fun getIncomingAlertMessageAlias(): ConfigEntry {
        return getIncomingAlertMessageDefault()
    }

    override fun getChatMessageAliasFour(): ConfigEntry {
        return getIncomingChatMessage()
    }

    override fun getSortChannelsByStatus(): ConfigEntry {
        return SettingEntry(this, "sortChannelsByStatus", defaults, null)
    }

    companion object {
        /**
         * Callers hold the observersByEntry monitor while this iterates. Callbacks must not add or
         * remove registrations for the entry being notified. A null list does nothing.
         */
        fun notifyObservers(registrations: List<AudioModeOption>?) {
            if (registrations == null) {
                return
            }
            for (registration in registrations) {
                registration.observer.onEntryChanged(registration.entry)
            }
        }
    }
}
