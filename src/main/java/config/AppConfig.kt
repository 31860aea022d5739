package config

import kotlinx.coroutines.flow.StateFlow

/** The display settings that the session state and the contact rows read. */
interface AppConfig {
    /** Whether messages show their author's name. */
    fun getShowAuthorNames(): StateFlow<Boolean>
}
