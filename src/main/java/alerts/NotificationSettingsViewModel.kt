/*
 * Builds the flat list of rows for the alert settings screen and owns the config entries behind
 * them. The constructor reads every entry once, creates header, toggle, detail and choice rows in
 * display order, and publishes them through items. The optional new conversations section is added
 * only when a plug-in host is given and its feature is a group or enabled. Lifecycle calls such as
 * subscribeConfig, unsubscribeConfig and onCleared are passed to every row in list order. Detail
 * rows report taps through alertListener, which the screen sets after construction.
 */
package alerts

import androidx.lifecycle.MutableLiveData
import app.actions.ActionHandler
import app.dispatch2.ConfigEntry
import app.newconversations.NewConversationsFeature
import app.plugins2.PlugInHost
import app.ui.viewmodels.ConfigViewModel
import app.ui.viewmodels.NotificationSettingsEnvironmentImpl
import com.airbnb.lottie.manager.a_2

class NotificationSettingsViewModel(
    environment: NotificationSettingsEnvironmentImpl,
    plugInHost: PlugInHost?
) : ConfigViewModel(environment, true) {

    companion object {
        /**
         * Each pair holds a stored value and a string key for its label. ChoiceSettingViewModel
         * receives the pairs in this order.
         */
        @JvmField
        val systemNotificationOptions = arrayOf(
            Pair("all", "system_notifications_all"),
            Pair("users", "system_notifications_users"),
            Pair("none", "system_notifications_none")
        )

        @JvmField
        val vibrationOptions = arrayOf(
            Pair(1, "new_conversations_vibration_short"),
            Pair(2, "new_conversations_vibration_rapid"),
            Pair(3, "new_conversations_vibration_staccato"),
            Pair(-1, "new_conversations_vibration_none")
        )
    }

    val ctsAlertSetting: ConfigEntry<Boolean>
    val ctsAlertVibrationSetting: ConfigEntry<Boolean>
    val pttUpAlertSetting: ConfigEntry<Boolean>
    val pttUpOfflineAlertSetting: ConfigEntry<Boolean>
    val incomingAlertSetting: ConfigEntry<Boolean>
    val incomingAlertVibrationSetting: ConfigEntry<Boolean>
    val incomingOverAlertSetting: ConfigEntry<Boolean>
    val chatMessageAlertSetting: ConfigEntry<Boolean>
    val alertMessageSetting: ConfigEntry<Boolean>
    val chatMessageVibrationSetting: ConfigEntry<Boolean>
    val defaultContactAlertSetting: ConfigEntry<Boolean>
    val alertErrorSetting: ConfigEntry<Boolean>
    val connectionLostAlertSetting: ConfigEntry<Boolean>
    val connectionRestoredAlertSetting: ConfigEntry<Boolean>
    val newConversationsAlertSetting: ConfigEntry<Boolean>
    val visualAlertsInBackgroundSetting: ConfigEntry<Boolean>
    val systemNotificationsSetting: ConfigEntry<String>
    val bluetoothDisconnectSetting: ConfigEntry<Boolean>

    /**
     * title refers to this same LiveData object, so writing titleData updates title.
     */
    val titleData = MutableLiveData<String>()
    val title: MutableLiveData<String> = titleData

    /**
     * The list order is the display order. The adapter maps positions and view types directly onto
     * it.
     */
    val items: MutableLiveData<List<ConfigViewModel>> = MutableLiveData()

    /**
     * Stays null until the screen assigns it. A detail row that fires before then does nothing,
     * because the call is null-safe.
     */
    var alertListener: ((String?, String?) -> Unit)? = null

    init {
        // Each entry is read once here. Later config changes reach the rows through their
        // observers, not through new reads.
        val config = environment.config
        ctsAlertSetting = config.getAudioCTS()
        ctsAlertVibrationSetting = config.getVibrateCTS()
        pttUpAlertSetting = config.getAudioPttUp()
        pttUpOfflineAlertSetting = config.getAudioPttUpOffline()
        incomingAlertSetting = config.getAudioIncomingMessage()
        incomingAlertVibrationSetting = config.getVibrateIncoming()
        incomingOverAlertSetting = config.getAudioIncomingOver()
        chatMessageAlertSetting = config.getIncomingChatMessage()
        alertMessageSetting = config.getIncomingAlertMessage()
        chatMessageVibrationSetting = config.getIncomingChatMessageVibrate()
        defaultContactAlertSetting = config.getAudioDefaultContactSelected()
        alertErrorSetting = config.getAudioError()
        connectionLostAlertSetting = config.getAudioConnectionLost()
        connectionRestoredAlertSetting = config.getAudioConnectionRestored()
        newConversationsAlertSetting = config.getNewConversationAlertSound()
        visualAlertsInBackgroundSetting = config.getNotificationIncoming()
        systemNotificationsSetting = config.getSystemNotifications()
        bluetoothDisconnectSetting = config.bluetoothDisconnectAlert()

        // One handler instance is shared by every detail row built below.
        // Each row opens its sound's details through the screen's listener, set after creation.
        val settingsChangeHandler = { title: String?, name: String? -> alertListener?.invoke(title, name); Unit }

        // The first two rows are a button device and the first section header. Later rows are
        // appended in the order they appear on screen.
        val itemsList = arrayListOf<ConfigViewModel>(
            SimpleButtonDevice(environment),
            SoundNameItem(environment, "options_ptt_alerts_title")
        )

        // a_2 takes a label key, the sound toggle, an optional vibration toggle (null where the
        // alert has none), the sound file entry and an AlertAction. Each AlertAction number from 0
        // to 11 is used by exactly one row.
        itemsList.add(NotificationDetailViewModel(environment,
            a_2("alert_cts", ctsAlertSetting, ctsAlertVibrationSetting, config.getFileCTS(), AlertAction(environment, 7)),
            settingsChangeHandler, false))
        itemsList.add(NotificationDetailViewModel(environment,
            a_2("alert_pttup", pttUpAlertSetting, null, config.getFilePttUp(), AlertAction(environment, 8)),
            settingsChangeHandler, false))
        itemsList.add(NotificationDetailViewModel(environment,
            a_2("alert_incoming", incomingAlertSetting, incomingAlertVibrationSetting, config.getFileIncoming(), AlertAction(environment, 9)),
            settingsChangeHandler, false))
        itemsList.add(NotificationDetailViewModel(environment,
            a_2("alert_incoming_over", incomingOverAlertSetting, null, config.getFileIncomingOver(), AlertAction(environment, 10)),
            settingsChangeHandler, false))
        // The final flag is true only on the last detail row of each of the first three sections:
        // PTT, chat and other.
        itemsList.add(NotificationDetailViewModel(environment,
            a_2("alert_pttup_offline", pttUpOfflineAlertSetting, null, config.getFilePttUpOffline(), AlertAction(environment, 11)),
            settingsChangeHandler, true))

        itemsList.add(SoundNameItem(environment, "options_chat_alerts_title"))
        itemsList.add(NotificationDetailViewModel(environment,
            a_2("options_chat_message", chatMessageAlertSetting, chatMessageVibrationSetting, config.getFileUserTextMessage(), AlertAction(environment, 0)),
            settingsChangeHandler, false))
        itemsList.add(NotificationDetailViewModel(environment,
            a_2("options_alert_message", alertMessageSetting, null, config.getFileCallAlert(), AlertAction(environment, 1)),
            settingsChangeHandler, true))

        itemsList.add(SoundNameItem(environment, "options_other_alerts_title"))
        itemsList.add(NotificationDetailViewModel(environment,
            a_2("alert_default_contact", defaultContactAlertSetting, null, config.getFileDefaultContactSelected(), AlertAction(environment, 2)),
            settingsChangeHandler, false))
        itemsList.add(NotificationDetailViewModel(environment,
            a_2("alert_error", alertErrorSetting, null, config.getFileError(), AlertAction(environment, 3)),
            settingsChangeHandler, false))
        itemsList.add(NotificationDetailViewModel(environment,
            a_2("alert_connection_lost", connectionLostAlertSetting, null, config.getFileConnectionLost(), AlertAction(environment, 4)),
            settingsChangeHandler, false))
        itemsList.add(NotificationDetailViewModel(environment,
            a_2("alert_connection_restored", connectionRestoredAlertSetting, null, config.getFileConnectionRestored(), AlertAction(environment, 5)),
            settingsChangeHandler, true))

        itemsList.add(SoundConfigItem(environment, bluetoothDisconnectSetting, "bluetooth_disconnect_vibration"))

        // With no plug-in host, the whole new conversations section is left out. A null feature
        // also skips it, because both comparisons are then false.
        if (plugInHost != null) {
            val newConversationsFeature = plugInHost.findPlugIn(NewConversationsFeature::class.java)
            if (newConversationsFeature?.isGroup == true || newConversationsFeature?.isEnabled == true) {
                val newConversationsTitle = SoundNameItem(environment, "new_conversations_alerts_title")
                // The enable switch row uses the same enable entry that the two rows below are
                // rewired to.
                val newConversationsEnable = SoundConfigItem(environment, config.getEnableNewConversationNotifications(), "new_conversations_enable_setting")

                // Both new conversation items follow the enable switch instead of their own entry
                val newConversation: ToggleViewModel = NotificationDetailViewModel(environment,
                    a_2("alert_new_conversations", newConversationsAlertSetting, null, config.getFileNewConversationAlert(), AlertAction(environment, 6)),
                    settingsChangeHandler, false)
                val newConversationEnabledEntry = config.getEnableNewConversationNotifications()
                val previousEntry = newConversation.configEntry
                val observer = newConversation.configObserver
                // The observer is detached from the old entry before it is attached to the new
                // one. Otherwise the row would keep reacting to both entries.
                previousEntry?.removeObserver(observer)
                newConversationEnabledEntry.addObserver(observer)
                // Assigning configEntry last keeps the stored entry in step with the entry the
                // observer now watches.
                newConversation.configEntry = newConversationEnabledEntry

                val newConversationVibration: ToggleViewModel = ChoiceSettingViewModel(environment, vibrationOptions,
                    config.getNewConversationVibration(), "new_conversations_vibration", ActionHandler(environment, 20).let { handler -> { value: String -> handler.invoke(value); Unit } })
                val vibrationEnabledEntry = config.getEnableNewConversationNotifications()
                val previousVibrationEntry = newConversationVibration.configEntry
                val vibrationObserver = newConversationVibration.configObserver
                previousVibrationEntry?.removeObserver(vibrationObserver)
                vibrationEnabledEntry.addObserver(vibrationObserver)
                newConversationVibration.configEntry = vibrationEnabledEntry

                itemsList.addAll(
                    listOf(
                        newConversationsTitle,
                        newConversationsEnable,
                        newConversation,
                        newConversationVibration
                    )
                )
            }
        }

        // This visual alerts section is always appended, after any new conversations rows.
        itemsList.addAll(
            listOf(
                SoundNameItem(environment, "visual_alerts_title"),
                SoundConfigItem(environment, visualAlertsInBackgroundSetting, "visual_alerts_in_background"),
                ChoiceSettingViewModel(environment, systemNotificationOptions, systemNotificationsSetting, "system_notifications_title", null)
            )
        )

        // MutableLiveData.setValue must run on the main thread, so this view model has to be built
        // there.
        items.value = itemsList
        // Sets the screen title from the "options_alerts" string.
        unbindData()
    }

    override fun bindData() {
        // Binding only refreshes the title. Rows bind themselves in subscribeConfig.
        unbindData()
    }

    override fun subscribeConfig() {
        super.subscribeConfig()
        // Subscribes this model first, then each child row in list order, and redraws each row,
        // so a sound picked while the screen was away shows when it comes back.
        items.value?.forEach {
            it.subscribeConfig()
            it.bindData()
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Every row is cleared before the two entries this model owns directly are reset.
        items.value?.forEach { it.onCleared() }
        visualAlertsInBackgroundSetting.reset()
        systemNotificationsSetting.reset()
    }

    override fun unsubscribeConfig() {
        super.unsubscribeConfig()
        // Mirrors subscribeConfig, but does not rebind the rows.
        items.value?.forEach { it.unsubscribeConfig() }
    }

    override fun unbindData() {
        // Despite its name, this fills the title, and both the constructor and bindData rely on
        // it.
        titleData.value = getString("options_alerts")
    }
}
