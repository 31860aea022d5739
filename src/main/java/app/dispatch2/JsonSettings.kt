/*
 * Keeps the app's settings as two JSON objects: a local one that load fills and the write methods
 * change, and a server one that restore swaps in whole. It hands out typed ConfigEntry objects
 * that read and write named keys through it. Reads with SettingSource.ANY try the server object
 * first, then the local one, then a caller default or a default taken from DefaultSettings. Each
 * local write that goes through ends in notifyEntryChanged, which always tells the lifecycle
 * listener and, when given a key name, that key's observers and the global value listeners;
 * restore instead notifies the observers of keys whose server value differs. load must run first:
 * until it sets the local object, writes are dropped and local reads return their fallback, and
 * the login-server list kept beside the JSON is mirrored into it under loginServers.
 */
package app.dispatch2

import app.clock.ChannelState
import app.core.DefaultSettings
import app.core3.ParseUtils
import app.flags.ObserverHost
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
 * replaced as a whole through restore. values and loginServers are guarded by lock; the
 * two observer collections use their own monitors.
 */
class JsonSettings(
    private val lightTheme: SourcedEntry<ChannelState>,
    private val fontBoost: SourcedEntry<Int>,
    private val fixedOrientation: SourcedEntry<Int>,
    optionalExternalConfigSetup: Optional<*>,
    private val logger: LogSink
) : ConfigStore, ConfigStore2, config.AlertConfig, DialogRequest {

    /**
     * Held untyped. When it has content, load casts that content to ObserverHost, so any other
     * content makes load throw ClassCastException after the local values are already in place.
     */
    private val externalConfig: Optional<*> = optionalExternalConfigSetup

    /**
     * The settings that the application builds before anything else exists: the appearance, font
     * boost and orientation entries, with no external config, writing to the app log.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(lightTheme: SourcedEntry<ChannelState>, fontBoost: SourcedEntry<Int>, fixedOrientation: SourcedEntry<*>) :
        this(lightTheme, fontBoost, fixedOrientation as SourcedEntry<Int>, Optional.empty<Any>(), app.log.Logging.getLogger())

    /**
     * Registry of per-key defaults: the read and write helpers look a key up with getValue and use
     * its value when the key is missing, and keyValueSource hands out this same object.
     */
    internal val defaults: DefaultSettings = DefaultSettings
    /**
     * Current alternate login servers. load replaces the list from the loginServers array with a
     * host check and dedup, the addresses setter replaces it as given, and both mirror it into
     * values through buildLoginServersArray.
     */
    private val loginServers = ArrayList<Address2>()
    /**
     * Per-key observer buckets, keyed by the entry's name. Local writes reach them through
     * notifyEntryChanged and server changes through restore; addObserver creates the buckets, and
     * nothing removes them from the map.
     */
    internal val observersByEntry = HashMap<String, MutableList<AudioModeOption>>()
    /**
     * Listeners that see every named local change with its new, previous and server value. Being a
     * set, adding an equal listener twice keeps one registration; restore never calls them.
     */
    private val globalObservers = HashSet<ValueChangeListener>()
    private val lock = Any()
    /**
     * Set by load. notifyEntryChanged calls its onLoaded for every local change, named or not, and
     * restore calls onUpdated before and after notifying observers.
     */
    internal var listener: ConfigLifecycle? = null
    /**
     * The local layer: null until load, and while it is null every write and remove returns
     * without effect.
     */
    private var values: JSONObject? = null
    /**
     * The server layer, replaced only by restore. It is read and swapped without taking lock, so
     * each reader copies the reference once and works on that snapshot.
     */
    private var serverValues: JSONObject? = null
    /**
     * The five remote sources are built once per store. The same instances go into the matching
     * entries and are removed from the external host's lastObserver at the end of load.
     */
    private val recentOverlayEntry: RemoteSettingsSource = RemoteSettingsSource(this, "recentOverlay", "Enable recent overlay")
    private val enableOverlaysEntry: RemoteSettingsSource = RemoteSettingsSource(this, "enableOverlays", "Enable contact overlays")
    private val autoActivateBtAudioEntry: RemoteSettingsSource = RemoteSettingsSource(this, "autoActivateBtAudio", "Activate bluetooth mode on device connect")
    private val keepBtAudioOnEntry: RemoteSettingsSource = RemoteSettingsSource(this, "keepBtAudioOn", "Keep bluetooth audio accessory on")
    private val voiceToTextTranscriptionEntry: RemoteSettingsSource = RemoteSettingsSource(this, "voiceToTextTranscriptionEnabled", "Transcriptions experiment")

    /**
     * The setting entries are built untyped; each getter hands its entry on as the value type that
     * the entry's kind stores.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : Any> typed(entry: ConfigEntry<*>): ConfigEntry<T> = entry as ConfigEntry<T>

    /**
     * Goes through writeBoolean, so it is dropped before load and names the key only when the
     * value differs from the previous one.
     */
    override fun putBoolean(entryName: String, value: Boolean) {
        writeBoolean(entryName, value)
    }

    /**
     * Each getter call builds a new entry bound to this store and to defaults, so two calls return
     * distinct objects for the same key. Int getters pass 1 as the last argument, String getters
     * pass 2, and Boolean getters pass null or one of the remote sources.
     */
    override fun getSnkaInterval(): ConfigEntry<Int> {
        return typed(SettingEntry(this, "snkaInterval", defaults, 1))
    }

    /**
     * Alias: returns a new fileUserTextMessage entry, so reads and writes through it hit that same
     * key.
     */
    override fun getUserTextMessageAlias(): ConfigEntry<String> {
        return getFileUserTextMessage()
    }

    override fun getActivateIncoming(): ConfigEntry<String> {
        return typed(SettingEntry(this, "activateIncoming", defaults, 2))
    }

    override fun getAmrBitrate(): ConfigEntry<Int> {
        return typed(SettingEntry(this, "amrBitrate", defaults, 1))
    }

    override fun getAudioLevelMeters(): ConfigEntry<Boolean> {
        // ConfigSetting entries take no last argument, unlike SettingEntry.
        return typed(ConfigSetting(this, "audioLevelMeters", defaults))
    }

    override fun getStatusLockdown(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "StatusLockdown", defaults, null))
    }

    override fun getDisableExitMenuItem(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "disableExitMenuItem", defaults, null))
    }

    override fun getUserWantsBluetooth(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "userWantsBluetooth", defaults, null))
    }

    override fun getShowOnIncomingDisplayOn(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "showOnIncomingDisplayOn", defaults, null))
    }

    override fun getFileEmergencyOutgoingCountdownEnd(): ConfigEntry<String> {
        return typed(ConfigSetting(this, "fileEmergencyOutgoingCountdownEnd", defaults))
    }

    override fun getRestrictAddContacts(): ConfigEntry<Boolean> {
        // Wrapped in SettingAdapter with 0; getRestrictAddChannels, getRestrictCreateAccounts and
        // getRestrictContactRequests use the same form.
        return typed(SettingAdapter(ConfigSetting(this, "restrictAddContacts", defaults), 0))
    }

    override fun getPresetupEnabled(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "PresetupEnabled", defaults, null))
    }

    override fun getFileDispatchCallPendingAlert(): ConfigEntry<String> {
        return typed(ConfigSetting(this, "fileDispatchCallPendingAlert", defaults))
    }

    override fun getUserWantsWearable(): ConfigEntry<String> {
        return typed(SettingEntry(this, "userWantsWearable", defaults, 2))
    }

    override fun getRlkaIntervalWiFi(): ConfigEntry<Int> {
        return typed(SettingEntry(this, "rlkaIntervalWiFi", defaults, 1))
    }

    override fun getDebugLevel(): ConfigEntry<Int> {
        return typed(SettingEntry(this, "debugLevel", defaults, 1))
    }

    override fun getAlwaysOn(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "alwaysOn", defaults, null))
    }

    override fun getGeotracking(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "geotracking", defaults, null))
    }

    override fun getUseSystemCamera(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "useSystemCamera", defaults, null))
    }

    override fun getFileUserTextMessage(): ConfigEntry<String> {
        return typed(SettingEntry(this, "fileUserTextMessage", defaults, 2))
    }

    override fun getRlkaInterval(): ConfigEntry<Int> {
        return typed(SettingEntry(this, "rlkaInterval", defaults, 1))
    }

    /**
     * Tells whether the server layer holds the key, whatever its value. It is false before any
     * restore, after restore(null) and for an empty name.
     */
    override fun readState(entryName: String): Boolean {
        val server = serverValues
        return if (server != null && !ImageUtils.isEmpty(entryName)) server.has(entryName) else false
    }

    override fun getLegacyBt(): ConfigEntry<Int> {
        return typed(SettingEntry(this, "legacyBt", defaults, 1))
    }

    override fun getVoiceVolume(): ConfigEntry<Int> {
        return typed(SettingEntry(this, "voiceVolume", defaults, 1))
    }

    /**
     * Order matters: listener and values go in first, then the enableTls migration, the three
     * constructor entries, the login-server merge and last the external cleanup. The later steps
     * work on values, so they see the migrated data.
     */
    override fun load(config: JSONObject, events: ConfigLifecycle) {
        // Set before anything can notify, so the onLoaded calls caused by the migration and the
        // login-server merge reach this listener and not an earlier one.
        listener = events
        synchronized(lock) {
            values = config
        }
        // Migrate the legacy enableTls flag to its inverted disableTls form
        if (readFlag("enableTls")) {
            // Reads enableTls with default true, so a stored false becomes disableTls true. The
            // write must come before remove, which deletes the value being read.
            writeBoolean("disableTls", !getBoolean("enableTls", true, SettingSource.LOCAL))
            remove("enableTls")
        }
        // These run after values is set and migrated, so hasData() already returns true for them.
        lightTheme.configure(this)
        fontBoost.configure(this)
        fixedOrientation.configure(this)
        // Stays null when the array is missing or no item yields an address with a host. Null then
        // means the list is to be emptied, not left as it is.
        var parsedServers: ArrayList<Address2>? = null
        val jsonArray = config.optJSONArray("loginServers")
        if (jsonArray != null) {
            val len = jsonArray.length()
            for (i in 0 until len) {
                // Items whose address has no host are skipped, so an array made only of such items
                // counts the same as no array.
                val entry = Address2(jsonArray.optString(i), false)
                if (entry.hasHost()) {
                    if (parsedServers == null) {
                        parsedServers = ArrayList()
                    }
                    parsedServers.add(entry)
                }
            }
        }
        // The current list is deduplicated too, because the addresses setter stores without dedup;
        // otherwise a list with repeats would never compare equal to the parsed one.
        synchronized(lock) { ParseUtils.removeDuplicates(Address2.comparator, loginServers) }
        if (parsedServers != null) {
            // The count is taken before dedup, so an array naming the same host twice plus one
            // other logs 3, although only two servers are kept.
            logger.info("(SETTINGS) Loaded ${parsedServers.size} alternate login servers")
        }
        var changed = false
        synchronized(lock) {
            // With no usable servers the list is cleared and the key removed from values, but only
            // when servers were listed before. On a first load the list is empty, so an unusable
            // loginServers array stays in values untouched.
            if (parsedServers == null) {
                changed = !loginServers.isEmpty()
                if (changed) {
                    loginServers.clear()
                    values?.remove("loginServers")
                }
            } else {
                ParseUtils.removeDuplicates(Address2.comparator, parsedServers)
                // The stored array is rewritten only when the parsed list differs. The new array
                // holds each address in its format(true) form, so its text may differ from what
                // was loaded.
                changed = !Address2.listsEqual(parsedServers, loginServers)
                if (changed) {
                    loginServers.clear()
                    loginServers.addAll(parsedServers)
                    // If put fails, the loaded array stays under the key while loginServers
                    // already holds the parsed list.
                    try {
                        values?.put("loginServers", buildLoginServersArray())
                    } catch (e: JSONException) {
                    }
                }
            }
        }
        if (changed) {
            // Passing no name calls only the listener's onLoaded; per-key observers and global
            // listeners hear nothing of login-server changes.
            notifyEntryChanged(null, null, null, null)
        }
        // Runs on every load, after the settings are in place: if the external host has a last
        // observer, each of the five remote sources is removed from it.
        if (externalConfig.isPresent) {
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

    override fun getPlaybackAutomaticGainEnabled(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "playbackAutomaticGainEnabled", defaults, null))
    }

    override fun getAmrFramesPerPacket(): ConfigEntry<Int> {
        return typed(SettingEntry(this, "amrFramesPerPacket", defaults, 1))
    }

    override fun getKeepBtAudioOn(): ConfigEntry<Boolean> {
        // Passes the shared keepBtAudioOnEntry, the same instance that load removes from the
        // external observer.
        return typed(SettingEntry(this, "keepBtAudioOn", defaults, keepBtAudioOnEntry))
    }

    override fun getOfflineChannelImages(): ConfigEntry<Int> {
        return typed(SettingEntry(this, "offlineChannelImages", defaults, 1))
    }

    override fun getGeotrackingReduceAccuracy(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "geotrackingReduceAccuracy", defaults, null))
    }

    override fun getEnablePush(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "enablePush", defaults, null))
    }

    override fun getChannelAlertRepeatInterval(): ConfigEntry<Int> {
        return typed(SettingEntry(this, "channelAlertRepeatInterval", defaults, 1))
    }

    override fun getUseOnlyTcp(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "useOnlyTcp", defaults, null))
    }

    override fun getVibrateIncoming(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "vibrateIncoming", defaults, null))
    }

    override fun getFileDispatchCallAcceptedAlert(): ConfigEntry<String> {
        return typed(ConfigSetting(this, "fileDispatchCallAcceptedAlert", defaults))
    }

    override fun getOptionsHidePttButtons(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "optionsHidePttButtons", defaults, null))
    }

    override fun getPasswordsUpperAndLowerCaseLetters(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "passwordsUpperAndLowerCaseLetters", defaults, null))
    }

    override fun getOpusFramesPerPacket(): ConfigEntry<Int> {
        return typed(SettingEntry(this, "opusFramesPerPacket", defaults, 1))
    }

    override fun getChatMessageAlias(): ConfigEntry<Boolean> {
        return getIncomingChatMessage()
    }

    override fun getDisableVox(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "disableVox", defaults, null))
    }

    override fun getAutoActivateBtAudio(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "autoActivateBtAudio", defaults, autoActivateBtAudioEntry))
    }

    override fun getEnableIPQoS(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "enableIPQoS", defaults, null))
    }

    override fun getMaxAlertRepeats(): ConfigEntry<Int> {
        return typed(SettingEntry(this, "MaxAlertRepeats", defaults, 1))
    }

    override fun getMaxVoiceMessageDuration(): ConfigEntry<Int> {
        return typed(SettingEntry(this, "maxVoiceMessageDuration", defaults, 1))
    }

    override fun getAllowMessagesPlaybackDuringPhoneCall(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "allowMessagesPlaybackDuringPhoneCall", defaults, null))
    }

    override fun getIncomingChatAlias(): ConfigEntry<Boolean> {
        return getIncomingChatMessage()
    }

    override fun getOptionsHideNotifications(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "optionsHideNotifications", defaults, null))
    }

    override fun getChannelUsersImages(): ConfigEntry<Boolean> {
        return typed(ConfigSetting(this, "channelUsersImages", defaults))
    }

    /**
     * Returns the constructor's lightTheme object itself, not a new entry, so every caller and
     * fromJson share that one instance.
     */
    override fun getSettingBinderA(): ConfigEntry<ChannelState> {
        return typed(lightTheme)
    }

    override fun getDefaultUserTextMessage(): ConfigEntry<String> {
        return getFileUserTextMessage()
    }

    override fun getCallAlertRepeatInterval(): ConfigEntry<Int> {
        return typed(SettingEntry(this, "callAlertRepeatInterval", defaults, 1))
    }

    override fun getTimeoutBetweenConversations(): ConfigEntry<Int> {
        return typed(SettingEntry(this, "timeoutBetweenConversations", defaults, 1))
    }

    override fun getEmergencyButtonChannelName(): ConfigEntry<String> {
        return typed(SettingEntry(this, "emergencyButtonChannelName", defaults, 2))
    }

    // The emergency settings (DialogRequest): the channel, the hold time of the emergency button and the countdown's sound.
    override fun emergencyChannel(): ConfigEntry<String> = getEmergencyButtonChannelName()

    override fun emergencyButtonDelay(): ConfigEntry<Int> = getEmergencyButtonHardwarePressDuration()

    override fun emergencySoundEnabled(): ConfigEntry<Boolean> = getAudioEmergencyOutgoingCountdown()

    override fun getEnableNewConversationNotifications(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "enableNewConversationNotifications", defaults, null))
    }

    override fun getOpusBitrate(): ConfigEntry<Int> {
        return typed(SettingEntry(this, "opusBitrate", defaults, 1))
    }

    override fun getForegroundOnPtt(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "foregroundOnPtt", defaults, null))
    }

    override fun getShiftTimeoutSeconds(): ConfigEntry<Int> {
        return typed(SettingEntry(this, "shiftTimeoutSeconds", defaults, 1))
    }

    override fun connectTimeout(): ConfigEntry<Int> {
        return typed(SettingEntry(this, "connectTimeout", defaults, 1))
    }

    override fun readTimeout(): ConfigEntry<Int> {
        return typed(SettingEntry(this, "readTimeout", defaults, 1))
    }

    override fun writeTimeout(): ConfigEntry<Int> {
        return typed(SettingEntry(this, "writeTimeout", defaults, 1))
    }

    override fun callTimeout(): ConfigEntry<Int> {
        return typed(SettingEntry(this, "callTimeout", defaults, 1))
    }

    override fun getVibrateCTS(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "vibrateCTS", defaults, null))
    }

    override fun getAudioEmergencyOutgoingCountdown(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "audioEmergencyOutgoingCountdown", defaults, null))
    }

    override fun getEnableNoiseSuppression(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "enableNoiseSuppression", defaults, null))
    }

    override fun getAllowImageMessage(): ConfigEntry<Boolean> {
        return typed(ConfigSetting(this, "allowImageMessage", defaults))
    }

    override fun getAudioConnectionLost(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "audioConnectionLost", defaults, null))
    }

    override fun getCustomAppOptionDescription(): ConfigEntry<String> {
        return typed(SettingEntry(this, "customAppOptionDescription", defaults, 2))
    }

    override fun getChatMessageAliasTwo(): ConfigEntry<Boolean> {
        return getIncomingChatMessage()
    }

    override fun getGcmId(): ConfigEntry<String> {
        return typed(SettingEntry(this, "gcmId", defaults, 2))
    }

    override fun getAutoBusyOnHeadsetDisconnect(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "autoBusyOnHeadsetDisconnect", defaults, null))
    }

    override fun getPttKey(): ConfigEntry<Int> {
        return typed(SettingEntry(this, "pttKey", defaults, 1))
    }

    override fun getExpandedNotification(): ConfigEntry<Boolean> {
        return typed(ConfigSetting(this, "expandedNotification", defaults))
    }

    override fun getOptionsHideAccounts(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "optionsHideAccounts", defaults, null))
    }

    override fun readLong(entryName: String): Long {
        val entry = defaults.getValue(entryName)
        // The registered default must be a Long or absent: the cast throws ClassCastException for
        // any other boxed type, such as an Int default. Only the local layer is read.
        val defaultValue = entry?.value as Long? ?: 0L
        return getLong(entryName, defaultValue, SettingSource.LOCAL)
    }

    override fun getDisableInviteCoworkers(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "disableInviteCoworkers", defaults, null))
    }

    override fun getFileError(): ConfigEntry<String> {
        return typed(SettingEntry(this, "fileError", defaults, 2))
    }

    override fun getRestrictAddChannels(): ConfigEntry<Boolean> {
        return typed(SettingAdapter(ConfigSetting(this, "restrictAddChannels", defaults), 0))
    }

    override fun getDefaultUserTextMessageAlias(): ConfigEntry<String> {
        return getFileUserTextMessage()
    }

    override fun getAllowNonDispatchUsersToEndDispatchCall(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "allowNonDispatchUsersToEndDispatchCall", defaults, null))
    }

    override fun getEnableSharedDeviceAccounts(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "enableSharedDeviceAccounts", defaults, null))
    }

    override fun getRequireNameToStartShift(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "requireNameToStartShift", defaults, null))
    }

    override fun getAudioPttUp(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "audioPttUp", defaults, null))
    }

    override fun getCustomAppOptionUrl(): ConfigEntry<String> {
        return typed(SettingEntry(this, "customAppOptionUrl", defaults, 2))
    }

    /**
     * Local layer only, with null as the fallback: the result is null before load, when the key is
     * missing, or when the stored value is not an array.
     */
    override fun readJsonArray(entryName: String): JSONArray? {
        return getJsonArray(entryName, null, SettingSource.LOCAL)
    }

    override fun getPasswordsNumber(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "passwordsNumber", defaults, null))
    }

    override fun getAllowUsersToInviteCoworkers(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "allowUsersToInviteCoworkers", defaults, null))
    }

    override fun getOnDemandAudioMode(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "onDemandAudioMode", defaults, null))
    }

    /**
     * Returns this store itself as its ConfigStore2 view.
     */
    override fun store(): ConfigStore2 {
        return this
    }

    override fun getFileCTS(): ConfigEntry<String> {
        return typed(SettingEntry(this, "fileCTS", defaults, 2))
    }

    /**
     * Writers call this after leaving lock, so callbacks may read the store. onLoaded runs first
     * on every call; for a named change, observers and global listeners follow, given the new
     * value, the previous local value and the server value.
     */
    fun notifyEntryChanged(name: String?, value: Any?, previous: Any?, fallback: Any?) {
        val l = listener
        l?.onLoaded(this)
        if (name != null) {
            // Both monitors are held while callbacks run. They are reentrant, so a callback must
            // not add or remove observers or listeners on the same thread: the call would go
            // through, change the collection being iterated and throw
            // ConcurrentModificationException.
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

    override fun getFileEmergencyIncoming(): ConfigEntry<String> {
        return typed(ConfigSetting(this, "fileEmergencyIncoming", defaults))
    }

    override fun getEnableLastMessageReplay(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "enableLastMessageReplay", defaults, null))
    }

    override fun getFileDispatchBroadcastAlert(): ConfigEntry<String> {
        return typed(ConfigSetting(this, "fileDispatchBroadcastAlert", defaults))
    }

    override fun getPasswordsNonAlphaNumeric(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "passwordsNonAlphaNumeric", defaults, null))
    }

    /**
     * Reads loginServers without locking, so callers hold lock. It returns null for an empty list,
     * and JSONObject.put with a null value removes the key; that is how an emptied list drops
     * loginServers from values.
     */
    fun buildLoginServersArray(): JSONArray? {
        if (loginServers.isEmpty()) {
            return null
        }
        val result = JSONArray()
        val len = loginServers.size
        for (i in 0 until len) {
            // Null elements are skipped; each address is written as its format(true) string.
            val address = loginServers[i] as? Address2
            if (address != null) {
                result.put(address.format(true))
            }
        }
        return result
    }

    /**
     * Nothing is notified when load has not run or the key was absent. Otherwise observers get
     * null as the new value, the removed value as previous and the server value as fallback.
     */
    override fun remove(entryName: String) {
        var hadOldValue: Any?
        synchronized(lock) {
            val local = values ?: return
            hadOldValue = local.remove(entryName) ?: return
        }
        notifyEntryChanged(entryName, null, hadOldValue, serverValues?.opt(entryName))
    }

    override fun getAudioIncomingOver(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "audioIncomingOver", defaults, null))
    }

    override fun getOptionsHideAppearance(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "optionsHideAppearance", defaults, null))
    }

    override fun getOptionsHideSupport(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "optionsHideSupport", defaults, null))
    }

    override fun getOpusSampleRate(): ConfigEntry<Int> {
        return typed(SettingEntry(this, "opusSampleRate", defaults, 1))
    }

    /**
     * The pattern all scalar writers share: previous is the stored value or, when the key is
     * missing, the registered default. An equal stored value makes the call a no-op. A missing key
     * is always written, but when the value equals the default the notification carries no name,
     * so only the listener hears of it.
     */
    fun writeBoolean(name: String?, value: Boolean) {
        var previous: Boolean
        var notifyKey: String?
        synchronized(lock) {
            val local = values ?: return
            val defaultValue = name?.let(defaults::getValue)?.value as Boolean? ?: false
            // Example with a default of false: with the key absent, writing false stores false and
            // calls only onLoaded; writing true stores true and notifies observers with previous
            // false; writing true again returns below.
            previous = local.optBoolean(name, defaultValue)
            val same = previous == value
            if (local.has(name) && same) {
                return
            }
            try {
                // A failed put leaves values unchanged and sends no notification.
                local.put(name, java.lang.Boolean.valueOf(value))
            } catch (e: JSONException) {
                return
            }
            notifyKey = if (same) null else name
        }
        // The server value is null before any restore, and otherwise comes from optBoolean, which
        // gives false when the server layer lacks the key; observers cannot tell that case from a
        // stored false.
        notifyEntryChanged(notifyKey, java.lang.Boolean.valueOf(value), previous, serverValues?.optBoolean(name))
    }

    override fun getAllowCallAlertMessage(): ConfigEntry<Boolean> {
        return typed(ConfigSetting(this, "allowCallAlertMessage", defaults))
    }

    override fun getGeotrackingReportInterval(): ConfigEntry<Int> {
        return typed(SettingEntry(this, "geotrackingReportInterval", defaults, 1))
    }

    override fun getFileDefaultContactSelected(): ConfigEntry<String> {
        return typed(SettingEntry(this, "fileDefaultContactSelected", defaults, 2))
    }

    /**
     * Same flow as writeBoolean. The registered default must be an Int or absent, or the cast
     * throws; with none, previous starts at 0, so writing 0 to a missing key stores it without
     * naming the key.
     */
    fun writeInt(name: String?, value: Int) {
        var previous: Int
        var notifyKey: String?
        synchronized(lock) {
            val local = values ?: return
            val defaultValue = name?.let(defaults::getValue)?.value as Int? ?: 0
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
        // optInt gives 0 for a key the server layer lacks.
        notifyEntryChanged(notifyKey, Integer.valueOf(value), previous, serverValues?.optInt(name))
    }

    override fun getShowOnIncoming(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "showOnIncoming", defaults, null))
    }

    override fun getAutoSignOutWhenCharging(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "autoSignOutWhenCharging", defaults, null))
    }

    /**
     * Read without lock. It becomes true once load has stored the local object and never goes back
     * to false.
     */
    override fun hasData(): Boolean {
        return values != null
    }

    /**
     * Local layer only; false before load.
     */
    override fun contains(entryName: String): Boolean {
        synchronized(lock) {
            return values?.has(entryName) == true
        }
    }

    override fun getEnableSendLocation(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "enableSendLocation", defaults, null))
    }

    /**
     * Has no sameness check, unlike the scalar writers, so every write that goes through notifies
     * under the key's name, even with an identical array. A null value removes the key through
     * JSONObject.put.
     */
    fun writeJsonArray(name: String?, value: JSONArray?) {
        var previous: JSONArray? = null
        synchronized(lock) {
            try {
                val local = values ?: return
                // previous is null when the key was missing or held something other than an array.
                previous = local.optJSONArray(name)
                local.put(name, value)
            } catch (e: JSONException) {
                return
            }
        }
        notifyEntryChanged(name, value, previous, serverValues?.optJSONArray(name))
    }

    /**
     * Buckets are created on first use. The same entry and observer pair can be added more than
     * once and is then notified once per registration.
     */
    override fun addObserver(entry: ConfigEntry<*>, observer: EntryObserver) {
        synchronized(observersByEntry) {
            var bucket = observersByEntry[entry.name]
            if (bucket == null) {
                bucket = ArrayList()
                observersByEntry[entry.name] = bucket
            }
            bucket.add(AudioModeOption(entry, observer))
        }
    }

    override fun getVerifyTokenInterval(): ConfigEntry<Int> {
        return typed(SettingEntry(this, "verifyTokenInterval", defaults, 1))
    }

    override fun getEnableSlo(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "enableSlo", defaults, null))
    }

    override fun getProfileImagesEnabled(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "profileImagesEnabled", defaults, null))
    }

    override fun getAudioEmergencyIncoming(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "audioEmergencyIncoming", defaults, null))
    }

    /**
     * Takes the value before the name, unlike the other writers, and putLong and fromJson pass
     * them in that order. The registered default must be a Long or absent.
     */
    fun writeLong(value: Long, name: String?) {
        var previous: Long
        var notifyKey: String?
        synchronized(lock) {
            val local = values ?: return
            val defaultValue = name?.let(defaults::getValue)?.value as Long? ?: 0L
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
        // optLong gives 0 when the server layer lacks the key.
        notifyEntryChanged(notifyKey, java.lang.Long.valueOf(value), java.lang.Long.valueOf(previous), serverValues?.optLong(name))
    }

    override fun getEndShiftOnAppExit(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "endShiftOnAppExit", defaults, null))
    }

    override fun getFileDispatchCallReceivedAlert(): ConfigEntry<String> {
        return typed(ConfigSetting(this, "fileDispatchCallReceivedAlert", defaults))
    }

    override fun getIncomingAlertMessage(): ConfigEntry<Boolean> {
        return getIncomingAlertMessageDefault()
    }

    override fun getChatMessageAliasThree(): ConfigEntry<Boolean> {
        return getIncomingChatMessage()
    }

    /**
     * Whether the new value equals the previous one is decided by ParseUtils.compareStrings
     * returning 0, not by equals. With no registered default, previous is the empty string.
     */
    fun writeString(name: String?, value: String?) {
        var previous: String?
        var notifyKey: String?
        synchronized(lock) {
            val local = values ?: return
            val defaultValue = name?.let(defaults::getValue)?.value as String? ?: ""
            previous = local.optString(name, defaultValue)
            val same = ParseUtils.compareStrings(previous, value) == 0
            if (local.has(name) && same) {
                return
            }
            try {
                // A null value removes the key, since JSONObject.put treats null that way.
                local.put(name, value)
            } catch (e: JSONException) {
                return
            }
            notifyKey = if (same) null else name
        }
        notifyEntryChanged(notifyKey, value, previous, serverValues?.optString(name))
    }

    /**
     * With ANY, the server layer wins whenever it holds the key, even if the value there is not an
     * array: optJSONArray then gives null and the local layer is never consulted. SERVER never
     * reads the local layer, and LOCAL never reads the server one.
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
                // Before load the fallback is returned; after load, a missing key also falls
                // through to the fallback.
                val local = values ?: return fallback
                if (local.has(entryName)) {
                    return local.optJSONArray(entryName)
                }
            }
        }
        return fallback
    }

    override fun getAutoBusy(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "autoBusy", defaults, null))
    }

    override fun getFileIncomingOver(): ConfigEntry<String> {
        return typed(SettingEntry(this, "fileIncomingOver", defaults, 2))
    }

    override fun getHideOnInactivity(): ConfigEntry<Int> {
        return typed(SettingEntry(this, "HideOnInactivity", defaults, 1))
    }

    override fun getAutoIncreaseVolume(): ConfigEntry<Int> {
        return typed(SettingEntry(this, "autoIncreaseVolume", defaults, 1))
    }

    override fun getOfflineUserTexts(): ConfigEntry<Int> {
        return typed(SettingEntry(this, "offlineUserTexts", defaults, 1))
    }

    override fun getFileConnectionRestored(): ConfigEntry<String> {
        return typed(SettingEntry(this, "fileConnectionRestored", defaults, 2))
    }

    override fun getOfflineUserVoices(): ConfigEntry<Int> {
        return typed(SettingEntry(this, "offlineUserVoices", defaults, 1))
    }

    /**
     * Local layer only, defaulting to the registered value, which must be an Int or absent, or to
     * 0 when none is registered.
     */
    override fun readInt(entryName: String): Int {
        val entry = defaults.getValue(entryName)
        val defaultValue = entry?.value as Int? ?: 0
        return getInt(entryName, defaultValue, SettingSource.LOCAL)
    }

    override fun getOptionsHideAudio(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "optionsHideAudio", defaults, null))
    }

    override fun getOptionsHideBehavior(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "optionsHideBehavior", defaults, null))
    }

    override fun getIncomingAlertMessageDefault(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "incomingAlertMessage", defaults, null))
    }

    override fun getFileIncoming(): ConfigEntry<String> {
        return typed(SettingEntry(this, "fileIncoming", defaults, 2))
    }

    override fun getSaveCameraPhotos(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "saveCameraPhotos", defaults, null))
    }

    override fun getOfflineChannelMessagesEnabled(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "offlineChannelMessagesEnabled", defaults, null))
    }

    override fun getEnableCarMode(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "enableCarMode", defaults, null))
    }

    override fun getServerHistory(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "serverHistory", defaults, null))
    }

    override fun getRestrictCreateAccounts(): ConfigEntry<Boolean> {
        return typed(SettingAdapter(ConfigSetting(this, "restrictCreateAccounts", defaults), 0))
    }

    override fun removeObserver(entry: ConfigEntry<*>, observer: EntryObserver) {
        synchronized(observersByEntry) {
            // Emptied buckets stay in the map, and restore still walks their keys.
            val bucket = observersByEntry[entry.name] ?: return
            // Matches by entry equality. Each getter call builds a new entry, so an observer added
            // with one call's entry is removed with another's only if their equals says they
            // match.
            bucket.removeAll { it.entry == entry && it.observer == observer }
        }
    }

    override fun getRestrictAddTextEntry(): ConfigEntry<String> {
        // The cast holds because getIncomingChatMessageVibrate returns a SettingEntry that typed
        // only relabels. This adapter takes 1, where the restrict getters pass 0.
        return typed(SettingAdapter(getIncomingChatMessageVibrate() as SettingEntry, 1))
    }

    override fun getAdHocConversations(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "adHocConversations", defaults, null))
    }

    override fun getRecentOverlayWithEntry(): ConfigEntry<Boolean> {
        // Passes the shared recentOverlayEntry source.
        return typed(SettingEntry(this, "recentOverlay", defaults, recentOverlayEntry))
    }

    override fun getMaxChannelAlertRepeats(): ConfigEntry<Int> {
        return typed(SettingEntry(this, "MaxChannelAlertRepeats", defaults, 1))
    }

    override fun getIncomingChatAliasTwo(): ConfigEntry<Boolean> {
        return getIncomingChatMessage()
    }

    override fun getAlertsVolume(): ConfigEntry<Int> {
        return typed(SettingEntry(this, "alertsVolume", defaults, 1))
    }

    override fun getAudioIncomingMessage(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "audioIncomingMessage", defaults, null))
    }

    /**
     * Routes through writeString, so sameness is judged by compareStrings.
     */
    override fun putString(entryName: String, value: String?) {
        writeString(entryName, value)
    }

    /**
     * Alias: returns a new fileCallAlert entry.
     */
    override fun getDefaultEntryAlias(): ConfigEntry<String> {
        return getFileCallAlert()
    }

    override fun getHardwareKnobMode(): ConfigEntry<String> {
        return typed(SettingEntry(this, "hardwareKnobMode", defaults, 2))
    }

    override fun getEndShiftOnDeviceCharging(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "endShiftOnDeviceCharging", defaults, null))
    }

    override fun getIncomingChatMessage(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "incomingChatMessage", defaults, null))
    }

    /**
     * Precedence traced: with ANY, server {x: 5} and local {x: 3} give 5; with ANY and no x on the
     * server, the local 3; with SERVER and no x on the server, defaultValue without a local
     * lookup. A local value that optInt cannot read as a number also yields defaultValue.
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
     * Local layer only; the registered default must be a Boolean or absent, and with none a
     * missing key reads as false.
     */
    override fun readBoolean(entryName: String): Boolean {
        val entry = defaults.getValue(entryName)
        val defaultValue = entry?.value as Boolean? ?: false
        return getBoolean(entryName, defaultValue, SettingSource.LOCAL)
    }

    override fun getEnableMobileChannelManagement(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "enableMobileChannelManagement", defaults, null))
    }

    override fun getEnableFavorites(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "enableFavorites", defaults, null))
    }

    override fun getCustomAppOptionTitle(): ConfigEntry<String> {
        return typed(SettingEntry(this, "customAppOptionTitle", defaults, 2))
    }

    override fun getUsbHeadsetMode(): ConfigEntry<String> {
        return typed(SettingEntry(this, "usbHeadsetMode", defaults, 2))
    }

    override fun getReselectDefaultContact(): ConfigEntry<Int> {
        return typed(SettingEntry(this, "reselectDefaultContact", defaults, 1))
    }

    override fun getHistoryAutoAdvance(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "historyAutoAdvance", defaults, null))
    }

    override fun getFileEmergencyOutgoingCountdownMiddle(): ConfigEntry<String> {
        return typed(ConfigSetting(this, "fileEmergencyOutgoingCountdownMiddle", defaults))
    }

    /**
     * Returns a fresh array copied under lock, or null when no servers are listed; it never
     * returns an empty array.
     */
    override var addresses: Array<Address2>?
        get() {
            synchronized(lock) {
                if (!loginServers.isEmpty()) {
                    return loginServers.toTypedArray()
                }
            }
            return null
        }
        set(value) = storeAddresses(value)

    /**
     * Stores the entries as given: unlike load, no host check or dedup is applied. A null or
     * empty array clears the list and removes the key from values.
     */
    private fun storeAddresses(addresses: Array<Address2>?) {
        synchronized(lock) {
            loginServers.clear()
            if (addresses != null) {
                for (entry in addresses) {
                    loginServers.add(entry)
                }
            }
            // An empty list yields a null array, and putting that removes loginServers from
            // values.
            try {
                values?.put("loginServers", buildLoginServersArray())
            } catch (e: JSONException) {
            }
        }
        // Notifies with no name, so only the listener's onLoaded runs, even when the list did not
        // change.
        notifyEntryChanged(null, null, null, null)
    }

    override fun getEnableVoiceCommands(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "enableVoiceCommands", defaults, null))
    }

    override fun getOfflineChannelTexts(): ConfigEntry<Int> {
        return typed(SettingEntry(this, "offlineChannelTexts", defaults, 1))
    }

    override fun getContactImages(): ConfigEntry<Boolean> {
        return typed(ConfigSetting(this, "contactImages", defaults))
    }

    override fun getVoiceToTextTranscriptionWithEntry(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "voiceToTextTranscriptionEnabled", defaults, voiceToTextTranscriptionEntry))
    }

    override fun getDefaultUserTextMessageBeta(): ConfigEntry<String> {
        return getFileUserTextMessage()
    }

    /**
     * Built anew on each read, like the getters, as a String entry.
     */
    override val language: ConfigEntry<String>
        get() = typed(SettingEntry(this, "language", defaults, 2))

    /** The stored settings that load read (the local layer), which saveConfig writes back; null before load. */
    override fun toJson(): JSONObject? {
        // Returns the live object rather than a copy, so changes a caller makes to it alter the
        // store without lock or notification.
        synchronized(lock) { return values }
    }

    override fun getBluetoothAccessorySelectorMode(): ConfigEntry<String> {
        return typed(SettingEntry(this, "bluetoothAccessorySelectorMode", defaults, 2))
    }

    override fun getAutoManageBtPttButtons(): ConfigEntry<String> {
        return typed(SettingEntry(this, "autoManageBtPttButtons", defaults, 2))
    }

    override fun getOfflineUserImages(): ConfigEntry<Int> {
        return typed(SettingEntry(this, "offlineUserImages", defaults, 1))
    }

    override fun getFilePttUpOffline(): ConfigEntry<String> {
        return typed(SettingEntry(this, "filePttUpOffline", defaults, 2))
    }

    override fun getDisableContactMute(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "disableContactMute", defaults, null))
    }

    override fun getEmergencyButtonRequireConfirmation(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "emergencyButtonRequireConfirmation", defaults, null))
    }

    override fun getGeotrackingKeepAliveOnly(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "geotrackingKeepAliveOnly", defaults, null))
    }

    /**
     * Applies a JSON object key by key. The three constructor entries are set directly when the
     * key matches their name and the value has the expected type. Every other key goes to the
     * writer for its value's type, so those writes notify as usual. Values of other types, such as
     * nested objects, doubles or JSONObject.NULL, are skipped.
     */
    override fun fromJson(json: JSONObject) {
        val keys = json.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            val entry = json.opt(key)
            if (entry != null) {
                val lpr = lightTheme
                val fb = fontBoost
                val fo = fixedOrientation
                if (key == lpr.name) {
                    // A theme value that is not a Boolean is ignored rather than written as an
                    // ordinary key; true maps to LIGHT and false to DARK.
                    if (entry is Boolean) {
                        lpr.value = if (entry) ChannelState.LIGHT else ChannelState.DARK
                    }
                } else if (key == fb.name) {
                    // Only Int values apply here and for the orientation below; a Long or a Double
                    // under these keys is dropped.
                    if (entry is Int) {
                        fb.value = entry
                    }
                } else if (key == fo.name) {
                    if (entry is Int) {
                        fo.value = entry
                    }
                } else if (entry is String) {
                    writeString(key, entry)
                } else if (entry is Int) {
                    // Integer values go through writeInt, and larger whole numbers, which org.json
                    // parses as Long, go through writeLong.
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

    /**
     * Routes through writeInt: an unchanged stored value is a no-op, and a first write equal to
     * the default stays unnamed.
     */
    override fun putInt(entryName: String, value: Int) {
        writeInt(entryName, value)
    }

    override fun getRestrictContactRequests(): ConfigEntry<Boolean> {
        return typed(SettingAdapter(ConfigSetting(this, "restrictContactRequests", defaults), 0))
    }

    override fun getDisableLockScreen(): ConfigEntry<Boolean> {
        return typed(ConfigSetting(this, "disableLockScreen", defaults))
    }

    override fun getHideSignout(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "hideSignout", defaults, null))
    }

    override fun getNotifyAboutUnansweredMessages(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "notifyAboutUnansweredMessages", defaults, null))
    }

    override fun getPasswordsMinLength(): ConfigEntry<Int> {
        return typed(SettingEntry(this, "passwordsMinLength", defaults, 1))
    }

    /**
     * Notifies on every call once load has run, since writeJsonArray has no sameness check.
     */
    override fun putJsonArray(entryName: String, array: JSONArray?) {
        writeJsonArray(entryName, array)
    }

    override fun getEnableOverlaysWithEntry(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "enableOverlays", defaults, enableOverlaysEntry))
    }

    override fun getRequirePhotoToStartShift(): ConfigEntry<Boolean> {
        return typed(ConfigSetting(this, "requirePhotoToStartShift", defaults))
    }

    override fun getAudioConnectionRestored(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "audioConnectionRestored", defaults, null))
    }

    override fun getAudioError(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "audioError", defaults, null))
    }

    override fun getPlaybackAmplifierGain(): ConfigEntry<Int> {
        return typed(SettingEntry(this, "PlaybackAmplifierGain", defaults, 1))
    }

    override fun getVibrateOnBtAccessoryDisconnect(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "vibrateOnBtAccessoryDisconnect", defaults, null))
    }

    override fun getRecordingAutomaticGainEnabled(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "recordingAutomaticGainEnabled", defaults, null))
    }

    override fun getNotificationIncoming(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "notificationIncoming", defaults, null))
    }

    override fun getNewConversationAlertSound(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "newConversationAlertSound", defaults, null))
    }

    override fun getAllowTextMessage(): ConfigEntry<Boolean> {
        return typed(ConfigSetting(this, "allowTextMessage", defaults))
    }

    /**
     * After load, a key missing from the local layer reads as the empty string even when fallback
     * is null, because optString is given "" in place of null. Before load, or with SERVER and no
     * server key, the fallback itself is returned, and it may be null.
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

    override fun getGeotrackingRequirePower(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "geotrackingRequirePower", defaults, null))
    }

    override fun getFileCallAlert(): ConfigEntry<String> {
        return typed(SettingEntry(this, "fileCallAlert", defaults, 2))
    }

    override fun getAudioDefaultContactSelected(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "audioDefaultContactSelected", defaults, null))
    }

    override fun getAudioCTS(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "audioCTS", defaults, null))
    }

    override fun getBackgroundRemoteControl(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "backgroundRemoteControl", defaults, null))
    }

    /**
     * The registered default must be a String or absent; with none, a missing key after load reads
     * as the empty string.
     */
    override fun readString(entryName: String): String? {
        val entry = defaults.getValue(entryName)
        return getString(entryName, entry?.value as String?, SettingSource.LOCAL)
    }

    override fun getForceComplexPasswords(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "forceComplexPasswords", defaults, null))
    }

    override fun getSetVoiceVolume(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "setVoiceVolume", defaults, null))
    }

    override fun getEnableBluetoothManagingInApps(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "enableBluetoothManagingInApps", defaults, null))
    }

    override fun getStartOnAudioPush(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "startOnAudioPush", defaults, null))
    }

    /**
     * Same precedence as getInt, using optBoolean.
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

    override fun getAsynchronousEnabled(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "AsynchronousEnabled", defaults, null))
    }

    override fun getSystemNotifications(): ConfigEntry<String> {
        return typed(SettingEntry(this, "systemNotifications", defaults, 2))
    }

    override fun getDisableAnalytics(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "disableAnalytics", defaults, null))
    }

    override fun getJitterBufferSize(): ConfigEntry<Int> {
        return typed(SettingEntry(this, "jitterBufferSize", defaults, 1))
    }

    override fun getEnableContentReporting(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "enableContentReporting", defaults, null))
    }

    override fun getPinnedMessagesEnabled(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "pinnedMessagesEnabled", defaults, null))
    }

    /**
     * Returns the constructor's fontBoost object itself.
     */
    override fun getRemoteBinder(): ConfigEntry<Int> {
        return typed(fontBoost)
    }

    override fun getRecordHighQualityBluetooth(): ConfigEntry<Boolean> {
        return typed(ConfigSetting(this, "recordHighQualityBluetooth", defaults))
    }

    override fun getGroupContactsByPosition(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "groupContactsByPosition", defaults, null))
    }

    override fun getBufferThreshold(): ConfigEntry<Int> {
        return typed(SettingEntry(this, "BufferThreshold", defaults, 1))
    }

    override fun getOptionsHideHistory(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "optionsHideHistory", defaults, null))
    }

    override fun getRecordWorkaround(): ConfigEntry<Boolean> {
        return typed(ConfigSetting(this, "recordWorkaround", defaults))
    }

    override fun getFilePttUp(): ConfigEntry<String> {
        return typed(SettingEntry(this, "filePttUp", defaults, 2))
    }

    override fun getManualMdmConfig(): ConfigEntry<String> {
        return typed(SettingEntry(this, "manualMdmConfig", defaults, 2))
    }

    override fun getFileNewConversationAlert(): ConfigEntry<String> {
        return typed(SettingEntry(this, "fileNewConversationAlert", defaults, 2))
    }

    /**
     * Drops every observer registered for an equal entry, whatever the observer; the emptied
     * bucket stays in the map.
     */
    override fun resetEntry(entry: ConfigEntry<*>) {
        synchronized(observersByEntry) {
            val bucket = observersByEntry[entry.name] ?: return
            bucket.removeAll { it.entry == entry }
        }
    }

    override fun getVoiceToTextTranslationEnabled(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "voiceToTextTranslationEnabled", defaults, null))
    }

    override fun getOpusFrameSize(): ConfigEntry<Int> {
        return typed(SettingEntry(this, "opusFrameSize", defaults, 1))
    }

    override fun getFileDispatchCallEndedAlert(): ConfigEntry<String> {
        return typed(ConfigSetting(this, "fileDispatchCallEndedAlert", defaults))
    }

    override fun getAutoAvailable(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "autoAvailable", defaults, null))
    }

    /**
     * Before load, values is null, and Kotlin's toString on null gives the text "null". Otherwise
     * the result is the JSON text of the local layer, login servers included, and never the server
     * layer.
     */
    override fun serialize(): String {
        val s: String
        synchronized(lock) {
            s = values.toString()
        }
        return s
    }

    override fun getRecordAmplifierGain(): ConfigEntry<Int> {
        return typed(SettingEntry(this, "RecordAmplifierGain", defaults, 1))
    }

    /**
     * Same precedence as getInt, using optLong.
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

    override fun getOfflineLocations(): ConfigEntry<Int> {
        return typed(SettingEntry(this, "offlineLocations", defaults, 1))
    }

    override fun getActiveCallIdleCloseTimeoutMs(): ConfigEntry<Int> {
        return typed(SettingEntry(this, "activeCallIdleCloseTimeoutMs", defaults, 1))
    }

    /**
     * Global listeners hear only named local changes, through notifyEntryChanged.
     */
    override fun addListener(observer: ValueChangeListener) {
        synchronized(globalObservers) {
            globalObservers.add(observer)
        }
    }

    /**
     * Returns the constructor's fixedOrientation object itself.
     */
    override fun getSettingBinderB(): ConfigEntry<Int> {
        return typed(fixedOrientation)
    }

    /**
     * Swaps the arguments into writeLong's value-first order.
     */
    override fun putLong(entryName: String, value: Long) {
        writeLong(value, entryName)
    }

    override fun getFileEmergencyOutgoingCountdownStart(): ConfigEntry<String> {
        return typed(ConfigSetting(this, "fileEmergencyOutgoingCountdownStart", defaults))
    }

    override fun getEmergencyButtonHardwarePressDuration(): ConfigEntry<Int> {
        return typed(SettingEntry(this, "emergencyButtonHardwarePressDuration", defaults, 1))
    }

    override fun getIncomingChatMessageVibrate(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "incomingChatMessageVibrate", defaults, null))
    }

    override fun getOfflineUserAlerts(): ConfigEntry<Int> {
        return typed(SettingEntry(this, "offlineUserAlerts", defaults, 1))
    }

    /**
     * The key the enableTls migration in load writes; wrapped in SettingAdapter with 0.
     */
    override fun getDisableTls(): ConfigEntry<Boolean> {
        return typed(SettingAdapter(SettingEntry(this, "disableTls", defaults, null), 0))
    }

    override fun getVoxEnabled(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "voxEnabled", defaults, null))
    }

    override fun getAinaPttSpp(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "ainaPttSpp", defaults, null))
    }

    override fun getDefaultUserTextMessageGamma(): ConfigEntry<String> {
        return getFileUserTextMessage()
    }

    override fun getClientListeningPort(): ConfigEntry<Int> {
        return typed(SettingEntry(this, "clientListeningPort", defaults, 1))
    }

    /**
     * Hands out the same DefaultSettings object the entries read their defaults from.
     */
    override fun keyValueSource(): KeyValueSource {
        return defaults
    }

    /**
     * Builds a string entry for any key, with no check that defaults knows it; a null key gives
     * null.
     */
    override fun entryFor(key: String?): ConfigEntry<String>? {
        return if (key == null) null else typed(SettingEntry(this, key, defaults, 2))
    }

    override fun getAudioPttUpOffline(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "audioPttUpOffline", defaults, null))
    }

    override fun getAccessoryBluetoothInitializationDelay(): ConfigEntry<Int> {
        return typed(SettingEntry(this, "accessoryBluetoothInitializationDelay", defaults, 1))
    }

    override fun getSnkaIntervalWiFi(): ConfigEntry<Int> {
        return typed(SettingEntry(this, "snkaIntervalWiFi", defaults, 1))
    }

    override fun getDisablePerUserVolume(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "disablePerUserVolume", defaults, null))
    }

    override fun removeListener(observer: ValueChangeListener) {
        synchronized(globalObservers) {
            globalObservers.remove(observer)
        }
    }

    override fun getAccountLockdown(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "accountLockdown", defaults, null))
    }

    override fun getAccountRemovalEnabled(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "accountRemovalEnabled", defaults, null))
    }

    override fun getReset(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "reset", defaults, null))
    }

    override fun getHomeIntent(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "homeIntent", defaults, null))
    }

    override fun getResetFlag(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "resetFlag", defaults, null))
    }

    override fun localNamesSorting(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "localNamesSorting", defaults, null))
    }

    override fun getShowAuthorNamesEntry(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "showAuthorNames", defaults, null))
    }

    override fun getGeotrackingMinBatteryLevel(): ConfigEntry<Int> {
        return typed(SettingEntry(this, "geotrackingMinBatteryLevel", defaults, 1))
    }

    /**
     * Tells whether the local layer holds the key at all, whatever its value; load uses it to find
     * a legacy enableTls to migrate.
     */
    override fun readFlag(entryName: String): Boolean {
        synchronized(lock) {
            val local = values
            if (local != null) {
                return local.has(entryName)
            }
        }
        return false
    }

    /**
     * Only keys that have a bucket in observersByEntry are checked, so a server change to an
     * unobserved key reaches nobody but the listener. Global listeners are never called here.
     */
    override fun restore(remoteValues: JSONObject?) {
        val previous = serverValues
        // The swap takes no lock; restore(null) clears the server layer, after which ANY reads
        // fall back to local values.
        serverValues = remoteValues
        listener?.onUpdated(this)
        synchronized(observersByEntry) {
            // Only observers whose server value appeared, vanished or changed are notified
            for (key in observersByEntry.keys) {
                // A key counts as unchanged when its presence matches on both sides and opt
                // returns equal values; a key absent on both sides gives null twice and is
                // skipped.
                val newHas = remoteValues != null && remoteValues.has(key)
                val previousHas = previous != null && previous.has(key)
                // Example: previous {a: 1} and new {a: 1, b: 2} notify only b's observers, and
                // restore(null) notifies each observed key the previous object held. A 1 held as
                // Integer on one side and as Long on the other counts as changed, since boxed
                // values of different classes are never equal.
                if (newHas == previousHas && remoteValues?.opt(key) == previous?.opt(key)) {
                    continue
                }
                notifyObservers(observersByEntry[key])
            }
        }
        listener?.onUpdated(this)
    }

    override fun getNewConversationVibration(): ConfigEntry<Int> {
        return typed(SettingEntry(this, "newConversationVibration", defaults, 1))
    }

    override fun getUseOnlyTcpWiFi(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "useOnlyTcpWiFi", defaults, null))
    }

    override fun getHeadsetMode(): ConfigEntry<Int> {
        return typed(SettingEntry(this, "headsetMode", defaults, 1))
    }

    override fun getFileConnectionLost(): ConfigEntry<String> {
        return typed(SettingEntry(this, "fileConnectionLost", defaults, 2))
    }

    override fun getAutostart(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "autostart", defaults, null))
    }

    override fun getAutoConnectChannels(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "autoConnectChannels", defaults, null))
    }

    override fun skipDeliveryFlags(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "skipDeliveryFlags", defaults, null))
    }

    override fun signedInFlag(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "signedIn", defaults, null))
    }

    /**
     * Alias of incomingAlertMessage, like getIncomingAlertMessage.
     */
    override fun getIncomingAlertMessageAlias(): ConfigEntry<Boolean> {
        return getIncomingAlertMessageDefault()
    }

    /**
     * Alias of incomingChatMessage. getChatMessageAlias, its Two and Three forms, and both
     * getIncomingChatAlias forms also return new entries for that one key.
     */
    override fun getChatMessageAliasFour(): ConfigEntry<Boolean> {
        return getIncomingChatMessage()
    }

    override fun getSortChannelsByStatus(): ConfigEntry<Boolean> {
        return typed(SettingEntry(this, "sortChannelsByStatus", defaults, null))
    }

    companion object {
        /**
         * Both callers hold the observersByEntry monitor. Each observer is called with the entry
         * object stored when it was registered; a null bucket, for a key nobody observes, does
         * nothing.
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
