package settings

import app.dispatch2.ConfigEntry
import app.dispatch2.ConfigStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The recents list's settings, read from the settings store and kept up to date as its entries
 * change: location messages are kept while locations may be sent, and conversations show while ad
 * hoc conversations are on.
 */
class ConfigStoreAppConfig(store: ConfigStore) : AppConfig {
    private val saveLocations = store.getEnableSendLocation().asStateFlow()

    private val showConversations = store.getAdHocConversations().asStateFlow()

    override fun getSaveLocations(): StateFlow<Boolean> = saveLocations

    override fun getShowConversations(): StateFlow<Boolean> = showConversations

    private fun ConfigEntry<Boolean>.asStateFlow(): StateFlow<Boolean> {
        val flow = MutableStateFlow(value)
        addObserver { flow.value = value }
        return flow
    }
}
