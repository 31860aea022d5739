package tokens

import android.content.Context
import client.AppConfigurationHolder

/** Reads the push token that the app holds now (the settings' GCM id); null or empty when none. */
class PushTokenReader(private val context: Context) {
    fun read(): String? {
        val settings = AppConfigurationHolder.instance ?: return null
        return settings.getGcmId().getLocalValue()
    }
}
