package app.settings2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.actions.ActionHandler
import app.analytics.MutableEvent
import app.analytics.WrappedEvent
import app.audio.FunctionObserver
import app.channelflow.EventCollector
import app.localization.LocalizedStrings
import app.purchase.InAppPurchaseOption
import app.resources.ViewIds
import app.ui.ErrorReporter
import app.ui.UiManager
import app.ui.viewmodels.ConfigViewModel
import kotlinx.coroutines.launch

class SettingsViewModel(
    environment: SettingsEnvironment,
    private val settings: InAppPurchaseOption,
    private val diagnostics: ErrorReporter,
    private val uiManager: UiManager,
    private val languageManager: LocalizedStrings,
    val itemsProvider: SettingsItemsProvider
) : ConfigViewModel(environment, false) {
    private val optionsLabel = MutableLiveData<String>()
    val items = MutableLiveData<List<SettingsRootItem>>()
    @JvmField val highlight = MutableLiveData<Int?>(null)
    @JvmField val status = MutableLiveData<String?>(null)
    /** Set while a diagnostics report is being sent, so that a second tap starts no other. */
    @JvmField var initialized = false

    init {
        // Start from an empty list so items never reads as null.
        items.value = listOf()

        // Skipped when upsellInfo is null.
        environment.upsellInfo?.refresh(false)

        // Show root items.
        bindData()

        // Send analytics event.
        environment.analytics?.sendEvent(WrappedEvent(MutableEvent("options_view", 0), 1))

        // Collect updates from the environment's flow.
        viewModelScope.launch { environment.timeFlow.collect(EventCollector(this@SettingsViewModel, 7)) }

        // Observe the settings' live data.
        settings.enabledLiveData.observe(lifecycleRegistry, FunctionObserver(ActionHandler(this, 28), 9))
    }

    val optionsLabelData: LiveData<String>
        get() = optionsLabel

    val itemsData: LiveData<List<SettingsRootItem>>
        get() = items

    val highlightData: LiveData<Int?>
        get() = highlight

    val statusData: LiveData<String?>
        get() = status

    /** The config subscription, under the names that the settings screen uses. */
    fun subscribeSettings() = subscribeConfig()

    fun unsubscribeSettings() = unsubscribeConfig()

    /**
     * Items are set first, then the label; onLoad does the same in reverse order.
     */
    override fun bindData() {
        items.setValue(itemsProvider.invoke())
        unbindData()
    }

    override fun onLoad() {
        // The label is refreshed before the items here, unlike bindData.
        unbindData()

        // Update items.
        items.setValue(itemsProvider.invoke())
    }

    override fun onCleared() {
        super.onCleared()

        // Settings are refreshed only after the base class has cleared.
        settings.refresh()
    }

    var isSendingReport: Boolean
        get() = initialized
        set(value) { initialized = value }

    val logUploader: ErrorReporter get() = diagnostics

    /**
     * A picked row: the diagnostics row sends the log, one upload at a time, and a row's intent is
     * started from the current activity; a failed start is ignored.
     */
    fun onItemClick(item: SettingsRootItem) {
        if (item.id == ViewIds.settings_submit_report && !initialized) {
            initialized = true
            status.value = getString("diagnostics_log_sending")
            diagnostics.submitReport("Diagnostics log", { DiagnosticsLogCallback(this, 0).invoke() }, { DiagnosticsLogCallback(this, 1).invoke() })
        }
        val intent = item.intent ?: return
        try {
            uiManager.getCurrentActivity()?.startActivity(intent)
        } catch (e: Throwable) {
            // Launch failures are ignored.
        }
    }

    override fun unbindData() {
        // The label shows only while offline; otherwise it is an empty string, never null.
        optionsLabel.setValue(if (!uiManager.isOnline()) languageManager.getString("options_settings") else "")
    }
}
