// Stand-in for Firebase Remote Config's FirebaseRemoteConfig (com.google.firebase.remoteconfig, not
// served): a fetch reads the config values ({"entries": {key: value}}) from the config backend whose
// URL the system property firebase.remoteconfig.url names (the local server's web services answer
// them from their data, see stubs/server); without one the fetch fails. activate makes the fetched
// values active, and a read answers the active value, else the default set by setDefaultsAsync
// (false, "" or 0 for a key without either).
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseException
import java.net.URL
import java.util.concurrent.Executors
import org.json.JSONObject

class FirebaseRemoteConfig private constructor() {
    private val defaults = HashMap<String, String>()
    private val active = HashMap<String, String>()
    @Volatile
    private var fetched: Map<String, String>? = null
    private val executor = Executors.newSingleThreadExecutor { Thread(it, "remote config").apply { isDaemon = true } }
    @Volatile
    private var settings: FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder().build()

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> {
        this.settings = settings
        return Tasks.forResult<Void>(null)
    }

    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void> {
        synchronized(this.defaults) {
            this.defaults.clear()
            for ((key, value) in defaults) {
                this.defaults[key] = value.toString()
            }
        }
        return Tasks.forResult<Void>(null)
    }

    /** Each fetch goes to the backend, on a thread of its own. */
    fun fetch(minimumFetchIntervalInSeconds: Long): Task<Void> = Tasks.call<Void>(executor) {
        val backend = System.getProperty(BACKEND) ?: throw FirebaseException("No remote config backend")
        val connection = URL(backend).openConnection().apply {
            connectTimeout = (settings.fetchTimeoutInSeconds * 1000).toInt()
            readTimeout = connectTimeout
        }
        val entries = JSONObject(connection.getInputStream().bufferedReader().use { it.readText() }).optJSONObject("entries") ?: JSONObject()
        fetched = entries.keys().asSequence().associateWith { entries.get(it).toString() }
        null
    }

    fun fetch(): Task<Void> = fetch(settings.minimumFetchIntervalInSeconds)

    /** The values of the last fetch become the active ones; false when nothing new was fetched. */
    fun activate(): Task<Boolean> = Tasks.forResult(fetched?.let { values ->
        synchronized(active) { active.clear(); active.putAll(values) }
        fetched = null
        true
    } ?: false)

    fun fetchAndActivate(): Task<Boolean> = fetch().onSuccessTask { activate() }

    fun getString(key: String): String = synchronized(active) { active[key] } ?: synchronized(defaults) { defaults[key] } ?: ""

    fun getBoolean(key: String): Boolean = when (getString(key).lowercase()) {
        "1", "true", "t", "yes", "y", "on" -> true
        else -> false
    }

    fun getLong(key: String): Long = getString(key).toLongOrNull() ?: 0L

    fun getDouble(key: String): Double = getString(key).toDoubleOrNull() ?: 0.0

    companion object {
        private val instance = FirebaseRemoteConfig()

        /** The system property that holds the config backend's fetch URL. */
        const val BACKEND = "firebase.remoteconfig.url"

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }
}
