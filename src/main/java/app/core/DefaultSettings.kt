/*
 * Supplies a fixed table of built-in default settings to any reader of a KeyValueSource, answering
 * two questions: which keys exist, and which holder belongs to a key. The table is one private map
 * built when the object is first accessed, and no code in this object writes to it afterwards.
 * getKeys copies the map's keys into a new set, and getValue reads the map directly. Values are
 * wrapped in either ValueHolder or InternalValueHolder and carry booleans, strings, ints, nulls
 * and one JSONArray, so each caller must unpack the type it expects for its key. No call order is
 * needed: either method may be called at any time, in any order, as often as wanted.
 */
package app.core

import app.account2.ButtonMode
import app.account2.UsbHeadsetMode
import app.dispatch2.KeyValueSource
import app.dispatch2.ValueHolder
import app.settings.InternalValueHolder
import org.json.JSONArray
import java.util.HashSet

/**
 * As a Kotlin object this is a single instance whose map is built once, on first access, under the
 * JVM's class initialisation. hashMapOf inserts the pairs in the order written, so a key listed
 * twice keeps its later pair. "shiftTimeoutSeconds" appears twice, both times with 1800, so the
 * map holds one entry with 1800. Keys must match exactly, capitals included: "PresetupEnabled",
 * "StatusLockdown", "ProtectHistory" and "MaxAlertRepeats" start upper case while most keys start
 * lower case. Entries such as "did", "gcmId" and "customAppOptionUrl" are present keys whose
 * holder wraps null, which is different from a key that is absent.
 */
object DefaultSettings : KeyValueSource {

	// Default value of every setting, looked up by its key
	private val defaults = hashMapOf(
		// Voice

			"enableNoiseSuppression" to ValueHolder(false)
		, "playbackAutomaticGainEnabled" to ValueHolder(false)
		, "recordingAutomaticGainEnabled" to ValueHolder(false)

		, "PresetupEnabled" to ValueHolder(true)
		, "AsynchronousEnabled" to ValueHolder(true)
		, "autoBusy" to ValueHolder(true)
		, "autoAvailable" to ValueHolder(true)

		// Networking
		, "useOnlyTcpWiFi" to ValueHolder(false)
		, "useOnlyTcp" to ValueHolder(false)
		, "alwaysOn" to ValueHolder(true)
		, "disableTls" to ValueHolder(false)

		// Notifications
		, "notificationIncoming" to ValueHolder(false)
		, "systemNotifications" to ValueHolder("")
		, "toastsEnabled" to ValueHolder(true)
		, "showContactShortcuts" to ValueHolder(true)
		, "showHistoryShortcut" to ValueHolder(true)

		, "audioCTS" to ValueHolder(true)
		, "audioPttUp" to ValueHolder(false)
		, "audioPttUpOffline" to ValueHolder(true)
		, "audioEmergencyOutgoingCountdown" to ValueHolder(true)
		, "audioIncomingMessage" to ValueHolder(false)
		, "audioIncomingOver" to ValueHolder(false)
		, "audioCallAlert" to ValueHolder(true)
		, "audioChannelAlert" to ValueHolder(true)
		, "audioEmergencyIncoming" to ValueHolder(true)
		, "newConversationAlertSound" to ValueHolder(true)
		, "audioDefaultContactSelected" to ValueHolder(true)
		, "audioConnectionLost" to ValueHolder(false)
		, "audioConnectionRestored" to ValueHolder(false)
		, "audioError" to ValueHolder(true)

		// Misc
		, "autostart" to ValueHolder(true)
		, "recordingEntry" to ValueHolder(false)
		, "zoomedIn" to ValueHolder(false)
		, "showOnIncoming" to ValueHolder(false)
		, "showOnIncomingDisplayOn" to ValueHolder(false)
		, "saveCameraPhotos" to ValueHolder(false)
		, "useSystemCamera" to ValueHolder(false)
		, "enablePush" to ValueHolder(true)
		, "startOnAudioPush" to ValueHolder(true)
		, "setVoiceVolume" to ValueHolder(false)
		, "backgroundRemoteControl" to ValueHolder(true)
		, "disableAnalytics" to ValueHolder(false)
		, "onDemandAudioMode" to ValueHolder(false)
		, "pttScreenKeyToggle" to ValueHolder(false)
		, "pttKeyToggle" to ValueHolder(false)
		, "voxEnabled" to ValueHolder(false)
		, "recentOverlay" to ValueHolder(false)
		, "enableIPQoS" to InternalValueHolder(false)
		, "disablePerUserVolume" to InternalValueHolder(false)
		, "disableExitMenuItem" to ValueHolder(false)

		, "disableContactMute" to InternalValueHolder(false)
		, "notifyAboutUnansweredMessages" to InternalValueHolder(false)
		, "invitationCountEnabled" to ValueHolder(true)
		, "privateNamesOption" to ValueHolder(false)

		, "offline" to InternalValueHolder(false)
		, "firstRun" to InternalValueHolder(true)
		, "alwaysShowContacts" to InternalValueHolder(false)
		, "autoConnectChannels" to InternalValueHolder(true)
		, "userWantsBluetooth" to InternalValueHolder(false)
		, "autoActivateBtAudio" to InternalValueHolder(false)
		, "historyAutoAdvance" to InternalValueHolder(true)
		, "serverHistory" to InternalValueHolder(false)
		, "profileImagesEnabled" to InternalValueHolder(false)
		, "autoRunNoteDisplayed" to InternalValueHolder(false)
		, "batteryOptimizationShown" to InternalValueHolder(false)
		, "drawOverlaysShown" to InternalValueHolder(false)
		, "ignoreSonimPttButton" to InternalValueHolder(false)
		, "signedIn" to InternalValueHolder(false)
		, "skipDeliveryFlags" to InternalValueHolder(false)
		, "StatusLockdown" to ValueHolder(false)
		, "accountLockdown" to ValueHolder(false)
		, "accountRemovalEnabled" to ValueHolder(true)
		, "reset" to InternalValueHolder(false)
		, "homeIntent" to InternalValueHolder(false)
		, "sortChannelsByStatus" to ValueHolder(false)
		, "localNamesSorting" to ValueHolder(false)
		, "showAuthorNames" to ValueHolder(true)
		, "allowMessagesPlaybackDuringPhoneCall" to InternalValueHolder(false)
		, "geotracking" to InternalValueHolder(false)
		, "geotrackingRequirePower" to InternalValueHolder(false)
		, "geotrackingReduceAccuracy" to InternalValueHolder(false)
		, "geotrackingKeepAliveOnly" to InternalValueHolder(false)
		, "adHocConversations" to InternalValueHolder(false)
		, "forceComplexPasswords" to InternalValueHolder(false)
		, "passwordsNonAlphaNumeric" to InternalValueHolder(false)
		, "passwordsNumber" to InternalValueHolder(false)
		, "passwordsUpperAndLowerCaseLetters" to InternalValueHolder(false)
		, "incomingChatMessage" to ValueHolder(true)
		, "incomingAlertMessage" to ValueHolder(true)
		, "incomingChatMessageVibrate" to ValueHolder(true)
		, "vibrateCTS" to ValueHolder(true)
		, "vibrateIncoming" to ValueHolder(false)
		, "audioLevelMeters" to InternalValueHolder(true)
		, "expandedNotification" to InternalValueHolder(true)
		, "recordHighQualityBluetooth" to InternalValueHolder(true)
		, "recordWorkaround" to InternalValueHolder(false)
		, "disableLockScreen" to InternalValueHolder(true)
		, "allowImageMessage" to InternalValueHolder(true)
		, "allowTextMessage" to InternalValueHolder(true)
		, "allowCallAlertMessage" to InternalValueHolder(true)
		, "enableSendLocation" to InternalValueHolder(true)
		, "restrictCreateAccounts" to InternalValueHolder(false)
		, "restrictContactRequests" to InternalValueHolder(false)
		, "restrictAddChannels" to InternalValueHolder(false)
		, "restrictAddContacts" to InternalValueHolder(false)
		, "contactImages" to InternalValueHolder(true)
		, "channelUsersImages" to InternalValueHolder(true)
		, "ProtectHistory" to InternalValueHolder(false)
		, "emergencyButtonRequireConfirmation" to InternalValueHolder(false)
		, "foregroundOnPtt" to InternalValueHolder(true)
		, "removeAccountOnExit" to InternalValueHolder(false)
		, "mdmMessageRestrictionActive" to InternalValueHolder(false)

		, "ainaPttSpp" to ValueHolder(true)

		, "enableSharedDeviceAccounts" to InternalValueHolder(false)
		, "requirePhotoToStartShift" to InternalValueHolder(false)
		, "groupContactsByPosition" to InternalValueHolder(false)
		, "requireNameToStartShift" to InternalValueHolder(true)
		, "endShiftOnAppExit" to InternalValueHolder(false)
		, "endShiftOnDeviceCharging" to InternalValueHolder(false)

		, "enableNewConversationNotifications" to ValueHolder(true)

		, "allowNonDispatchUsersToEndDispatchCall" to ValueHolder(false)

		, "enableContentReporting" to ValueHolder(false)

		, "enableCarMode" to InternalValueHolder(false)

		, "voiceToTextTranscriptionEnabled" to InternalValueHolder(false)
		, "voiceToTextTranslationEnabled" to InternalValueHolder(true)

		, "allowUsersToInviteCoworkers" to InternalValueHolder(false)
		, "enableMobileChannelManagement" to InternalValueHolder(false)

		, "disableInviteCoworkers" to ValueHolder(false)
		, "disableVox" to InternalValueHolder(false)

		// Settings menu option visibility
		, "optionsHideAccounts" to InternalValueHolder(false)
		, "optionsHideAppearance" to InternalValueHolder(false)
		, "optionsHideAudio" to InternalValueHolder(false)
		, "optionsHidePttButtons" to InternalValueHolder(false)
		, "optionsHideBehavior" to InternalValueHolder(false)
		, "optionsHideNotifications" to InternalValueHolder(false)
		, "optionsHideHistory" to InternalValueHolder(false)
		, "optionsHideSupport" to InternalValueHolder(false)

		, "enableSlo" to InternalValueHolder(false)

		, "enableBluetoothManagingInApps" to InternalValueHolder(false)
		, "enableLastMessageReplay" to InternalValueHolder(true)
		, "vibrateOnBtAccessoryDisconnect" to InternalValueHolder(false)

		// Auto-sign out when charging setting.
		, "autoSignOutWhenCharging" to InternalValueHolder(false)

		// Offline message sending
		, "offlineChannelMessagesEnabled" to InternalValueHolder(false)

		// Pinned messages
		, "pinnedMessagesEnabled" to InternalValueHolder(false)

		, "autoBusyOnHeadsetDisconnect" to InternalValueHolder(false)

		, "language" to ValueHolder("")
		, "activateIncoming" to ValueHolder("background")
		, "did" to InternalValueHolder(null)
		, "masterApp" to InternalValueHolder(null)
		, "masterPackage" to InternalValueHolder(null)

		, "userWantsWearable" to InternalValueHolder("")
		, "installDay" to InternalValueHolder("")
		, "gcmId" to InternalValueHolder(null)

		, "fileEmergencyIncoming" to InternalValueHolder("snd/emergency_incoming.wav")
		, "fileEmergencyOutgoingCountdownStart" to InternalValueHolder("snd/emergency_outgoing_start.wav")
		, "fileEmergencyOutgoingCountdownMiddle" to InternalValueHolder("snd/emergency_outgoing_middle.wav")
		, "fileEmergencyOutgoingCountdownEnd" to InternalValueHolder("snd/emergency_outgoing_end.wav")
		, "fileDispatchCallAcceptedAlert" to InternalValueHolder("snd/call_accepted.wav")
		, "fileDispatchCallEndedAlert" to InternalValueHolder("snd/call_ended.wav")
		, "fileDispatchCallReceivedAlert" to InternalValueHolder("snd/call_received.wav")
		, "fileDispatchCallPendingAlert" to InternalValueHolder("snd/call_pending.wav")
		, "fileDispatchBroadcastAlert" to InternalValueHolder("snd/channel_alert.wav")
		, "fileCTS" to InternalValueHolder("snd/outgoing.wav")
		, "filePttUp" to InternalValueHolder("snd/pttup.wav")
		, "filePttUpOffline" to InternalValueHolder("snd/pttup_offline.wav")
		, "fileIncoming" to InternalValueHolder("snd/incoming.wav")
		, "fileIncomingOver" to InternalValueHolder("snd/over.wav")
		, "fileIncomingBusy" to InternalValueHolder("snd/image.wav")
		, "fileCallAlert" to InternalValueHolder("snd/alert.wav")
		, "fileChannelAlert" to InternalValueHolder("snd/alert.wav")
		, "fileUserTextMessage" to InternalValueHolder("snd/image.wav")
		, "fileChannelTextMessage" to InternalValueHolder("snd/image.wav")
		, "fileImage" to InternalValueHolder("snd/image.wav")
		, "fileLocation" to InternalValueHolder("snd/image.wav")
		, "fileNewConversationAlert" to InternalValueHolder("snd/incoming.wav")
		, "fileAdhoc" to InternalValueHolder("snd/image.wav")
		, "fileDefaultContactSelected" to InternalValueHolder("snd/default_contact_selected.wav")
		, "fileConnectionLost" to InternalValueHolder("snd/connection_lost.wav")
		, "fileConnectionRestored" to InternalValueHolder("snd/connection_found.wav")
		, "fileError" to InternalValueHolder("snd/error.wav")
		, "newConversationVibration" to ValueHolder(2)
		, "hardwareKnobMode" to ValueHolder("indexed")
		, "bluetoothAccessorySelectorMode" to ValueHolder("recents")
		, "customAppOptionUrl" to InternalValueHolder(null)
		, "customAppOptionTitle" to InternalValueHolder(null)
		, "customAppOptionDescription" to InternalValueHolder(null)

		, "autoManageBtPttButtons" to InternalValueHolder(ButtonMode.DISABLED.value)
		, "usbHeadsetMode" to ValueHolder(UsbHeadsetMode.NOT_SET.value)

		, "PlaybackAmplifierGain" to ValueHolder(0)
		, "legacyBt" to ValueHolder(0)
		, "snkaInterval" to ValueHolder(230)
		, "snkaIntervalWiFi" to ValueHolder(230)
		, "rlkaInterval" to ValueHolder(30)
		, "rlkaIntervalWiFi" to ValueHolder(30)
		, "alertsVolume" to ValueHolder(50)
		, "RecordAmplifierGain" to ValueHolder(0)
		, "historyRetention" to ValueHolder(-2)
		, "historyVoiceSize" to ValueHolder(256)
		, "historyImageSize" to ValueHolder(1000)
		, "historyAlertSize" to ValueHolder(10000)
		, "historyAdminSize" to ValueHolder(5000)
		, "historyLocationSize" to ValueHolder(10000)
		, "historyTextMessageSize" to ValueHolder(10000)
		, "historyEmergencySize" to ValueHolder(1000)

		, "theme" to ValueHolder(-1)
		, "fixed_orientation" to ValueHolder(-1)
		, "fontBoost" to ValueHolder(0)
		, "enableFavorites" to ValueHolder(true)
		, "enableOverlays" to ValueHolder(false)
		, "enableVoiceCommands" to ValueHolder(false)
		, "voiceVolume" to ValueHolder(100)
		, "voxSensitivity" to ValueHolder(2)
		, "voxActivationTime" to ValueHolder(500)
		, "voxDectivationTime" to ValueHolder(2000)
		, "voxVoiceTailoring" to ValueHolder(1)
		, "pttKey" to InternalValueHolder(-1)
		, "headsetMode" to InternalValueHolder(-1)
		, "historyPlaybackSpeed" to ValueHolder(0)
		, "MaxAlertRepeats" to InternalValueHolder(0)
		, "callAlertRepeatInterval" to InternalValueHolder(60)
		, "MaxChannelAlertRepeats" to InternalValueHolder(1)
		, "channelAlertRepeatInterval" to InternalValueHolder(60)
		, "verifyTokenInterval" to InternalValueHolder(0)
		, "clientListeningPort" to InternalValueHolder(0)
		, "offlineUserImages" to InternalValueHolder(100)
		, "offlineUserVoices" to InternalValueHolder(100)
		, "offlineUserAlerts" to InternalValueHolder(100)
		, "offlineUserTexts" to InternalValueHolder(100)
		, "offlineChannelImages" to InternalValueHolder(0)
		, "offlineChannelTexts" to InternalValueHolder(100)
		, "offlineLocations" to InternalValueHolder(100)
		, "jitterBufferSize" to InternalValueHolder(800)
		, "BufferThreshold" to InternalValueHolder(96)
		, "amrBitrate" to InternalValueHolder(12200)
		, "amrFramesPerPacket" to InternalValueHolder(10)
		, "opusBitrate" to InternalValueHolder(-1)
		, "opusFrameSize" to InternalValueHolder(60)
		, "opusFramesPerPacket" to InternalValueHolder(0)
		, "opusSampleRate" to InternalValueHolder(0)
		, "forceRecordingEnabled" to InternalValueHolder(false)
		, "HideOnInactivity" to InternalValueHolder(0)
		, "geotrackingMinBatteryLevel" to InternalValueHolder(0)
		, "geotrackingReportInterval" to InternalValueHolder(10)
		, "debugLevel" to InternalValueHolder(0)
		, "passwordsMinLength" to InternalValueHolder(8)
		, "maxVoiceMessageDuration" to InternalValueHolder(0)
		, "reselectDefaultContact" to InternalValueHolder(20000)
		, "timeoutBetweenConversations" to InternalValueHolder(2)
		, "shiftTimeoutSeconds" to InternalValueHolder(1800)
		, "autoIncreaseVolume" to InternalValueHolder(-1)
		, "shiftTimeoutSeconds" to InternalValueHolder(1800)
		, "activeCallIdleCloseTimeoutMs" to InternalValueHolder(0)
		, "connectTimeout" to InternalValueHolder(30)
		, "readTimeout" to InternalValueHolder(30)
		, "writeTimeout" to InternalValueHolder(30)
		, "callTimeout" to InternalValueHolder(30)
		, "emergencyButtonHardwarePressDuration" to InternalValueHolder(500)
		, "accessoryBluetoothInitializationDelay" to InternalValueHolder(150)

		, "pttButtons" to InternalValueHolder(JSONArray())
	)

	/**
	 * Builds a fresh HashSet on every call and fills it with all keys of the map. A caller may
	 * therefore add to or remove from the returned set without changing the defaults, and each
	 * later call hands out a new, separate set. The map's keys are already unique, so the set has
	 * exactly as many elements as the map has entries, and "shiftTimeoutSeconds" occurs once.
	 * Iteration follows HashSet hashing and does not follow the order in which the entries are
	 * written above. A reader that needs a stable order must sort the result itself.
	 */
	override fun getKeys(): Iterable<String> {
		// also runs the block on the new set and then returns that same set. The body can
		// therefore fill the set and hand it back in one expression, without naming a local
		// variable.
		return HashSet<String>().also {
			// The keys are copied at the moment of the call, so the set is a snapshot taken then.
			// It is not a live view of the map's key set, and it does not change if the map is
			// read again later.
			it.addAll(defaults.keys)
		}
	}

	/**
	 * Looks the key up in the map by an exact, case-sensitive match. It returns null when no entry
	 * exists: for example, "presetupEnabled" gives null, while "PresetupEnabled" gives the holder
	 * built with true. A null result means the key is unknown. A non-null holder that wraps null,
	 * as for "masterApp", means the key is known but has no default content. The declared result
	 * type ValueHolder? compiles against this map only because InternalValueHolder is a subtype of
	 * ValueHolder. Entries built with either class therefore come back through the same return
	 * type, and the caller cannot tell them apart from the signature alone.
	 */
	override fun getValue(key: String): ValueHolder? {
		// Returns the holder instance stored at initialisation and builds no new holder. Repeated
		// calls for one key therefore yield the same object: "pttButtons" always gives the holder
		// created around the one JSONArray made when the map was built. Numeric defaults come back
		// exactly as written, with no scaling or checking in this object. For example,
		// "snkaInterval" gives a holder of 230, "historyRetention" gives -2, "amrBitrate" gives
		// 12200, and "theme" and "pttKey" both give -1. Callers should read a returned holder
		// rather than keep their own copy, because this object does not rebuild or refresh any
		// holder after the map is first built.
		return defaults[key]
	}
}
