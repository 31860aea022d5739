/*
 * Base for settings view models that mirror ConfigEntry values into LiveData and can listen to the
 * config store. Subclasses supply bindData and unbindData, which run from onInit and onLoad; when
 * active is true, subscribeConfig and unsubscribeConfig add and remove configEntries as a store
 * listener. observeConfig watches LiveData with a callback bound to an entry, and the companion
 * helpers copy an entry's state into LiveData.
 */
package app.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.analytics2.MappingFunction
import app.audio.FunctionObserver
import app.callbacks.BoundCallback
import app.dispatch2.ConfigEntry
import app.dispatch2.EntryRecorder
import text.BaseViewModel

abstract class ConfigViewModel(
    environment: NotificationSettingsEnvironment,
    private val active: Boolean
) : BaseViewModel(environment) {
    open val configEntries = EntryRecorder(
        environment.analytics, emptyList()
    )

    abstract fun bindData(): Unit
    abstract fun unbindData(): Unit
    final override fun onInit(): Unit {
        bindData()
    }

    override fun onLoad(): Unit {
        unbindData()
    }

    open fun refresh() {}

    open fun subscribeConfig() {
        // Inactive instances never register, so the store keeps no listener for them.
        if (!active) {
            return
        }
        (environment as NotificationSettingsEnvironment).config.store().addListener(configEntries)
    }

    open fun unsubscribeConfig() {
        if (!active) {
            return
        }
        (environment as NotificationSettingsEnvironment).config.store().removeListener(configEntries)
    }

    /**
     * Pending entries are flushed before the base class clears, and the environment is disposed
     * last, which in NotificationSettingsEnvironmentImpl cancels its scope.
     */
    override fun onCleared() {
        configEntries.flush()
        super.onCleared()
        (environment as NotificationSettingsEnvironment).dispose()
    }

    fun observeConfig(liveData: LiveData<*>, configEntry: ConfigEntry<*>): Unit =
        observeConfigWith(liveData, configEntry, MappingFunction(21))


    fun observeConfigWith(
        liveData: LiveData<*>,
        configEntry: ConfigEntry<*>,
        mapper: (Any?) -> Any?
    ) {
        @Suppress("UNCHECKED_CAST")
        val callback = BoundCallback(15, mapper, configEntry as ConfigEntry<Any>)
        val observer = FunctionObserver(callback, 11)
        liveData.observe(lifecycleRegistry, observer)
    }

    companion object {
        @JvmStatic
        fun setConfigValue(
            value: MutableLiveData<*>,
            data: MutableLiveData<*>?,
            configEntry: ConfigEntry<*>
        ) {
            // data is written only when it differs from isDefault(), while value is written every
            // time.
            if (data != null && data.value != configEntry.isDefault()) {
                BaseViewModel.updateLiveData(data, configEntry.isDefault())
            }
            BaseViewModel.updateLiveData(value, configEntry.value)
        }

        @JvmStatic
        fun setConfigValueMapped(
            value: MutableLiveData<*>,
            data: MutableLiveData<*>?,
            configEntry: ConfigEntry<*>,
            mapper: (Any?) -> Any?
        ) {
            if (data != null && data.value != configEntry.isDefault()) {
                BaseViewModel.updateLiveData(data, configEntry.isDefault())
            }
            // The mapper receives the whole entry, not just its value.
            BaseViewModel.updateLiveData(value, mapper.invoke(configEntry))
        }
    }
}
