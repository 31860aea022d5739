package app.emergencies

import org.json.JSONArray

/**
 * A request that loads a channel's emergencies: whether it finished, the list that it loaded and
 * the error text when it failed.
 */
interface EmergencyListSource {
    fun isLoaded(): Boolean

    fun getJson(): JSONArray?

    fun getError(): String?
}
