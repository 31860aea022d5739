package settings

import kotlinx.coroutines.flow.StateFlow

/** The settings that the recents list reads. */
interface AppConfig {
    /** Whether location messages are kept in the recents list. */
    fun getSaveLocations(): StateFlow<Boolean>

    /** Whether conversations are shown. */
    fun getShowConversations(): StateFlow<Boolean>
}
