/*
 * Drives the history settings screen. Four config entries (a busy flag, the retention value, a
 * voice size limit and an image count limit) feed many LiveData states holding texts, picker
 * options, picker positions and enabled flags. results fills the fixed texts and option lists, and
 * updateAvailability recomputes status messages, picker positions and which controls are enabled;
 * bindData runs both. The init block hooks model updates and entry changes back into these
 * refreshes through HistoryEntryFunction and HistoryRefreshAction, and onCleared undoes those
 * hooks. Picker positions index the companion lists, and the option texts are built from those
 * same lists in the same order.
 */
package app.history2

import androidx.lifecycle.MutableLiveData
import app.contacts.SettingsChangeHandler
import app.core.setIfChanged
import app.dispatch2.EntryReporter
import app.ui.viewmodels.ConfigViewModel
import java.text.NumberFormat

class HistoryViewModel(private val model: HistoryRetentionModelImpl) : ConfigViewModel(model, true) {
    /**
     * Read as a Boolean in updateAvailability; while true, the three pickers and clear-all are
     * disabled and clear-all is hidden.
     */
    private val busy = model.accounts.enabledEntry()
    /**
     * Its value is matched against each HistoryOption.value to find the picker position, and a
     * value of 0 disables the voice, image and clear-all controls.
     */
    val autoDeleteDays = model.accounts.pendingEntry()
    /**
     * Holds one of voiceSizeLimits; a value outside that list leaves the picker position at -1.
     */
    @JvmField val voiceSizeLimit = model.accounts.indexEntry()
    val imageCountLimit = model.accounts.sizeEntry()
    val optionsTextState = MutableLiveData<String>()
    val availabilityState = MutableLiveData<HistoryAvailability>()
    val isAvailableState = MutableLiveData<Boolean>()
    val unavailableTextState = MutableLiveData<String>()
    val hasUnavailableTextState = MutableLiveData<Boolean>()
    val permissionTextState = MutableLiveData<String>()
    val hasPermissionTextState = MutableLiveData<Boolean>()
    val permissionLinkState = MutableLiveData<String>()
    val hasPermissionLinkState = MutableLiveData<Boolean>()
    val autoDeleteOptionState = MutableLiveData<String>()
    val autoDeleteSummaryState = MutableLiveData<String>()
    val autoDeleteOptionsState = MutableLiveData<List<String>>()
    val autoDeleteIndexState = MutableLiveData<Int?>()
    val autoDeleteLabelState = MutableLiveData<String>()
    val autoDeleteEnabledState = MutableLiveData<Boolean>()
    val voiceSizeIndexState = MutableLiveData<Int?>()
    val voiceSizeValueState = MutableLiveData<Int?>()
    val voiceSizeTextState = MutableLiveData<String>()
    val voiceSizeOptionsState = MutableLiveData<List<String>>()
    /**
     * updateAvailability fills this with the voice picker position from HistoryEntryFunction case
     * 1, not with a flag.
     */
    @JvmField val voiceSizeEnabledState = MutableLiveData<Int?>()
    val voiceSizeDetailState = MutableLiveData<String>()
    val voiceSizeSettingEnabledState = MutableLiveData<Boolean>()
    val imageCountTextState = MutableLiveData<String>()
    val imageCountOptionsState = MutableLiveData<List<String>>()
    val imageCountIndexState = MutableLiveData<Int?>()
    val imageCountLabelState = MutableLiveData<String>()
    val imageCountEnabledState = MutableLiveData<Boolean>()
    val clearAllTextState = MutableLiveData<String>()
    val clearAllEnabledState = MutableLiveData<Boolean>()
    val clearAllVisibleState = MutableLiveData<Boolean>()

    /**
     * Availability comes first, then texts; init, unsubscribeConfig and model listener updates
     * (HistoryEntryFunction case 3) all end up here.
     */
    override fun bindData() {
        updateAvailability()
        results()
    }

    /**
     * Undoes init: drops the model listener set there and resets the four entries it observed.
     */
    override fun onCleared() {
        super.onCleared()
        (model as HistoryModel).clearListener()
        busy.reset()
        autoDeleteDays.reset()
        voiceSizeLimit.reset()
        imageCountLimit.reset()
    }

    /**
     * After the base class drops its subscription, the whole screen is rebound from current
     * values.
     */
    override fun unsubscribeConfig() {
        super.unsubscribeConfig()
        bindData()
    }

    /** Fills the texts of the screen when the view model loads. */
    override fun unbindData() = results()

    /**
     * Writes the language-dependent texts and the three option lists; label i of each list belongs
     * to index i of historyOptions, voiceSizeLimits or imageCountLimits, which the pickers and the
     * set methods rely on.
     */
    fun results() {
        setIfChanged(optionsTextState, getString("options_history"))
        setIfChanged(autoDeleteOptionState, getString("history_automatically_delete"))
        // With no language manager every label becomes an empty string, but the list keeps its
        // length.
        setIfChanged(autoDeleteOptionsState, historyOptions.map { option ->
            (model as HistoryModel).getLanguageManager()?.let { option.getLabel(it) } ?: ""
        })
        // The summary depends on autoDeleteIndexState, so it is recomputed here as well as
        // whenever that index changes.
        updateAutoDeleteSummary()
        setIfChanged(voiceSizeTextState, getString("options_history_voice_size_max"))
        // Each limit is multiplied by 1024 × 1024 as a Long before formatFileSize, so 512 becomes
        // 536,870,912; %size% is replaced case-sensitively.
        setIfChanged(voiceSizeOptionsState, voiceSizeLimits.map { value ->
            getString("options_history_voice_size_item").replace(
                "%size%",
                (model as HistoryModel).getLanguageManager()?.formatFileSize(
                    value.toLong() * 1024L * 1024L,
                    0) ?: "",
                false)
        })
        setIfChanged(imageCountTextState, getString("options_history_image_count_max"))
        // Counts use the default locale's integer format; for example, 10000 prints as 10,000 in
        // an English locale.
        setIfChanged(imageCountOptionsState, imageCountLimits.map { value ->
            getString("options_history_image_count_item").replace(
                "%count%",
                NumberFormat.getIntegerInstance().format(value),
                false)
        })
        setIfChanged(clearAllTextState, getString("options_history_total_clear"))
    }

    /**
     * Position of the stored count in imageCountLimits; null or an unlisted value gives -1, and
     * 2000 gives 2.
     */
    fun updateImageCountIndex() {
        val value = imageCountLimit.value as Int?
        val index = imageCountLimits.indexOfFirst {
            value != null && it == value
        }
        imageCountIndexState.value = index
    }

    /**
     * Gives the first historyOptions entry whose value equals the stored value, or -1; the stored
     * value must be a non-null Number or the cast throws.
     */
    fun updateAutoDeleteIndex() {
        autoDeleteIndexState.value = indexOfDaysOption(
            (autoDeleteDays.value as Number).toInt())
    }

    /**
     * Reads the position set by updateAvailability or updateAutoDeleteIndex; null, -1 or any
     * out-of-range position, or a missing language manager, gives an empty summary.
     */
    fun updateAutoDeleteSummary() {
        val index = autoDeleteIndexState.value
        val summary = (model as HistoryModel).getLanguageManager()?.let { strings ->
            if (index != null && index in historyOptions.indices) {
                historyOptions[index].getExplanation(strings)
            } else {
                null
            }
        } ?: ""
        setIfChanged(autoDeleteSummaryState, summary)
    }

    /**
     * Recomputes everything that depends on the model's retention status, the busy flag and the
     * three limits; HistoryRefreshAction reruns it after any of the four entries changes.
     */
    fun updateAvailability() {
        val isBusy = busy.value as Boolean
        val status = (model as HistoryModel).getRetentionStatus()
        val available = status == HistoryAvailability.AVAILABLE
        // Any nonzero value, negative included, enables the dependent controls.
        val autoDeleteEnabled = (autoDeleteDays.value as Number).toInt() != 0
        setIfChanged(availabilityState, status)
        setIfChanged(isAvailableState, status != HistoryAvailability.AVAILABLE)
        // Ordinal 0 shows no message, ordinals 2 and 3 show the error text, and every other
        // ordinal shows the unavailable text.
        setIfChanged(unavailableTextState, when (status.ordinal) {
            0 -> ""
            2, 3 ->
                getString("details_history_error")
            else -> getString("details_history_unavailable")
        })
        // Reads the text written just above, so each of these flag lines must stay after its text.
        setIfChanged(hasUnavailableTextState,
            !unavailableTextState.value.isNullOrEmpty())
        setIfChanged(permissionTextState, when (status.ordinal) {
            2, 3 ->
                getString("details_history_unavailable_permission_description")
            else -> ""
        })
        setIfChanged(hasPermissionTextState,
            !permissionTextState.value.isNullOrEmpty())
        // Ordinals 2 and 3 pick different link texts; any ordinal other than 0, 2 and 3 reuses the
        // unavailable text as the link.
        setIfChanged(permissionLinkState, when (status.ordinal) {
            0 -> ""
            2 ->
                getString("details_history_grant_permission_link")
            3 ->
                getString("details_history_unavailable_permission_link")
            else -> getString("details_history_unavailable")
        })
        setIfChanged(hasPermissionLinkState,
            !permissionLinkState.value.isNullOrEmpty())
        // HistoryEntryFunction cases 0, 1 and 2 turn the entry values into positions in
        // historyOptions, voiceSizeLimits and imageCountLimits for these three calls.
        setConfigValueMapped(autoDeleteIndexState, autoDeleteLabelState, autoDeleteDays, HistoryEntryFunction(this, 0))
        // Every enabled flag needs an available status and the busy flag off. Voice, image and
        // clear-all also need a nonzero retention value, and clear-all also needs stored history.
        // The three pickers also need isDefault() to be false for their own entry.
        setIfChanged(autoDeleteEnabledState, available && !autoDeleteDays.isDefault() && !isBusy)
        setConfigValueMapped(voiceSizeEnabledState, voiceSizeDetailState, voiceSizeLimit, HistoryEntryFunction(this, 1))
        setIfChanged(voiceSizeSettingEnabledState,
            available && autoDeleteEnabled && !voiceSizeLimit.isDefault() && !isBusy)
        setConfigValueMapped(imageCountIndexState, imageCountLabelState, imageCountLimit, HistoryEntryFunction(this, 2))
        setIfChanged(imageCountEnabledState,
            available && autoDeleteEnabled && !imageCountLimit.isDefault() && !isBusy)
        setIfChanged(clearAllEnabledState,
            available && autoDeleteEnabled && (model as HistoryModel).hasHistory() && !isBusy)
        // Visibility depends only on the busy flag.
        setIfChanged(clearAllVisibleState, !isBusy)
    }

    /** Config changes are recorded only while the screen is in front. */
    fun onActivityResumed() = subscribeConfig()

    /**
     * Pausing drops the subscription, and through unsubscribeConfig this also rebinds the screen.
     */
    fun onActivityPaused() = unsubscribeConfig()

    /** Stores the choice at the picker's index; an index outside the list changes nothing. */
    fun setRetention(index: Int) {
        historyOptions.getOrNull(index)?.let { autoDeleteDays.value = it.value }
    }

    /**
     * Follows the same rule as setRetention: index 2 stores 256, while index 7 or -1 changes
     * nothing.
     */
    fun setVoiceSize(index: Int) {
        voiceSizeLimits.getOrNull(index)?.let { voiceSizeLimit.value = it }
    }

    /**
     * Writes to imageCountLimit: index 0 stores 10000.
     */
    fun setImageSize(index: Int) {
        imageCountLimits.getOrNull(index)?.let { imageCountLimit.value = it }
    }

    /**
     * These accessors return the same LiveData objects as the fields above, so a write through
     * either name reaches the same observers.
     */
    val optionsText: MutableLiveData<String> get() = optionsTextState
    val availability: MutableLiveData<HistoryAvailability> get() = availabilityState
    val isAvailable: MutableLiveData<Boolean> get() = isAvailableState
    val unavailableText: MutableLiveData<String> get() = unavailableTextState
    val permissionText: MutableLiveData<String> get() = permissionTextState
    val permissionLink: MutableLiveData<String> get() = permissionLinkState
    val autoDeleteOption: MutableLiveData<String> get() = autoDeleteOptionState
    val autoDeleteSummary: MutableLiveData<String> get() = autoDeleteSummaryState
    val autoDeleteOptions: MutableLiveData<List<String>> get() = autoDeleteOptionsState
    val autoDeleteIndex: MutableLiveData<Int?> get() = autoDeleteIndexState
    val autoDeleteLabel: MutableLiveData<String> get() = autoDeleteLabelState
    val autoDeleteEnabled: MutableLiveData<Boolean> get() = autoDeleteEnabledState
    val voiceSizeIndex: MutableLiveData<Int?> get() = voiceSizeIndexState
    val voiceSizeValue: MutableLiveData<Int?> get() = voiceSizeValueState
    val voiceSizeText: MutableLiveData<String> get() = voiceSizeTextState
    val voiceSizeOptions: MutableLiveData<List<String>> get() = voiceSizeOptionsState
    val voiceSizeEnabled: MutableLiveData<Int?> get() = voiceSizeEnabledState
    val voiceSizeDetail: MutableLiveData<String> get() = voiceSizeDetailState
    val voiceSizeSettingEnabled: MutableLiveData<Boolean> get() = voiceSizeSettingEnabledState
    val imageCountText: MutableLiveData<String> get() = imageCountTextState
    val imageCountOptions: MutableLiveData<List<String>> get() = imageCountOptionsState
    val imageCountIndex: MutableLiveData<Int?> get() = imageCountIndexState
    val imageCountLabel: MutableLiveData<String> get() = imageCountLabelState
    val imageCountEnabled: MutableLiveData<Boolean> get() = imageCountEnabledState
    val clearAllText: MutableLiveData<String> get() = clearAllTextState
    val clearAllEnabled: MutableLiveData<Boolean> get() = clearAllEnabledState
    /**
     * Both names return clearAllVisibleState, not a separate state.
     */
    val clearAllState: MutableLiveData<Boolean> get() = clearAllVisibleState
    val clearAllVisibleAlias: MutableLiveData<Boolean> get() = clearAllVisibleState
    /** The screen's title, the history options label. */
    val title: MutableLiveData<String> get() = optionsTextState
    // The retention, voice and image settings and the picker positions under the names that the
    // history settings screen reads them by.
    val retention get() = autoDeleteDays
    val retentionSelection: MutableLiveData<Int?> get() = autoDeleteIndexState
    val voiceLimit get() = voiceSizeLimit
    val voiceLimitSelection: MutableLiveData<Int?> get() = voiceSizeIndexState
    val imageLimit get() = imageCountLimit
    val imageLimitSelection: MutableLiveData<Int?> get() = imageCountIndexState
    /** Label and details of the retention option that waits for the delete confirmation. */
    val pendingOptionLabel = MutableLiveData<String>()
    val pendingOptionDetails = MutableLiveData<String>()
    /**
     * The confirmation title and message are the pending option's label and details under other
     * names.
     */
    val deleteConfirmTitle: MutableLiveData<String> get() = pendingOptionLabel
    val deleteConfirmMessage: MutableLiveData<String> get() = pendingOptionDetails

    init {
        // Model events reach the screen two ways: through the SettingsHistoryListener
        // subscription, and through the listener below, which runs HistoryEntryFunction case 3 and
        // so bindData.
        model.subscribe(SettingsHistoryListener(this))
        model.setListener { HistoryEntryFunction(this, 3).invoke(it) }
        // Binds once before the observers below are added, so the states are filled even if no
        // entry ever changes.
        bindData()

        // Each of the four entries gets a change handler that reruns updateAvailability; the three
        // limits also get an EntryReporter built with the model's analytics.
        busy.addObserver(SettingsChangeHandler(5, this, HistoryRefreshAction(this, 0)))

        autoDeleteDays.addObserver(
            EntryReporter((model as HistoryModel).analytics, autoDeleteDays))
        autoDeleteDays.addObserver(
            SettingsChangeHandler(5, this, HistoryRefreshAction(this, 1)))

        voiceSizeLimit.addObserver(
            EntryReporter((model as HistoryModel).analytics, voiceSizeLimit))
        voiceSizeLimit.addObserver(
            SettingsChangeHandler(5, this, HistoryRefreshAction(this, 2)))

        imageCountLimit.addObserver(
            EntryReporter((model as HistoryModel).analytics, imageCountLimit))
        imageCountLimit.addObserver(
            SettingsChangeHandler(5, this, HistoryRefreshAction(this, 3)))

        // Every change of the retention picker position refreshes the summary through
        // HistoryEntryFunction case 4.
        observeData(autoDeleteIndex) { HistoryEntryFunction(this, 4).invoke(it) }
    }

    companion object {
        @JvmStatic
        fun indexOfDaysOption(days: Int): Int {
            return historyOptions.indexOfFirst {
                it.value == days
            }
        }

        /**
         * The order defines picker positions: autoDeleteIndexState, setRetention and the option
         * labels built in results all index this list.
         */
        @JvmField
        val historyOptions: List<HistoryOption> = listOf(
            FixedHistoryOption(1),
            FixedHistoryOption(2),
            TimedHistoryOption(30, 0),
            TimedHistoryOption(21, 0),
            TimedHistoryOption(14, 0),
            TimedHistoryOption(7, 0),
            TimedHistoryOption(1, 0),
            TimedHistoryOption(8, 1),
            TimedHistoryOption(4, 1),
            FixedHistoryOption(0))

        /**
         * Largest first, so index 0 is the highest limit; each value is multiplied by 1024 × 1024
         * when labelled.
         */
        @JvmField
        val voiceSizeLimits = arrayOf(1024, 512, 256, 128, 64, 32, 16)
        /**
         * Largest first, from 10000 down to 100; the positions match the labels built in results.
         */
        @JvmField
        val imageCountLimits = arrayOf(10000, 5000, 2000, 1000, 500, 100)

        // The same lists under the names that the history settings screen reads them by.
        val retentionOptions: List<HistoryOption> get() = historyOptions
        val voiceLimitOptions: Array<Int> get() = voiceSizeLimits
        val imageLimitOptions: Array<Int> get() = imageCountLimits
    }
}
