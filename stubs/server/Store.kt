/*
 * Part of the stand-in for the app's login and supernode servers (see LocalServer): the accounts
 * with their passwords, contacts and keys, and the channels with their members, kept in one JSON
 * file that is rewritten on each change, so that a restart keeps them.
 *
 * An account is a plain one unless its entry holds "work": the sign-in answer fields of a work
 * account (its network, its role, the features that are on and the settings that its network sets,
 * such as its emergency channel), which the sign-in answer carries. The reports that users sent
 * are kept under "reports", the values of the app's remote config under "remote_config".
 * A channel is a dispatch channel when its entry holds "is_dispatch": 1; its "calls" are its dispatch calls.
 */
package server

import java.io.File
import org.json.JSONArray
import org.json.JSONObject

class Store(private val file: File) {
    private val data: JSONObject = if (file.exists()) JSONObject(file.readText()) else JSONObject()
    val keys = ServerKeys(data.optString("key"))

    init {
        data.put("key", keys.serializedPrivate)
        for (name in listOf("accounts", "channels")) if (!data.has(name)) data.put(name, JSONObject())
        if (!data.has("reports")) data.put("reports", JSONArray())
        save()
    }

    private val accounts get() = data.getJSONObject("accounts")
    private val channels get() = data.getJSONObject("channels")

    @Synchronized
    fun save() {
        file.absoluteFile.parentFile.mkdirs()
        val temp = File(file.path + ".tmp")
        temp.writeText(data.toString(1))
        temp.renameTo(file)
    }

    /** The remote config values by key, which the config backend hands the app. */
    fun remoteConfig(): JSONObject = data.optJSONObject("remote_config") ?: JSONObject()

    /** The account of the name (any case), or null. */
    @Synchronized
    fun account(name: String?): JSONObject? = name?.let { accounts.optJSONObject(it.lowercase()) }

    @Synchronized
    fun addAccount(name: String, password: String, email: String, phone: String): JSONObject {
        val account = JSONObject().put("name", name).put("password", password).put("email", email).put("phone", phone)
            .put("contacts", JSONArray()).put("requests", JSONArray())
        accounts.put(name.lowercase(), account)
        save()
        return account
    }

    @Synchronized
    fun accountNames(): List<String> = accounts.keys().asSequence().map { accounts.getJSONObject(it).getString("name") }.toList()

    @Synchronized
    fun channel(name: String?): JSONObject? = name?.let { channels.optJSONObject(it.lowercase()) }

    @Synchronized
    fun putChannel(name: String, channel: JSONObject?) {
        if (channel == null) channels.remove(name.lowercase()) else channels.put(name.lowercase(), channel.put("name", name))
        save()
    }

    @Synchronized
    fun channelNames(): List<String> = channels.keys().asSequence().map { channels.getJSONObject(it).getString("name") }.toList()

    /** The channel's share key, which it gets the first time that it is asked for. */
    @Synchronized
    fun shareKey(channel: JSONObject): String {
        if (!channel.has("key")) {
            channel.put("key", java.util.UUID.randomUUID().toString().replace("-", "").take(12))
            save()
        }
        return channel.getString("key")
    }

    /** Keeps a problem or abuse report that reached the web services. */
    @Synchronized
    fun addReport(report: JSONObject) {
        data.getJSONArray("reports").put(report)
        save()
    }

    /** Keeps the form of a trial start that reached the web services. */
    @Synchronized
    fun addTrial(form: JSONObject) {
        (data.optJSONArray("trials") ?: JSONArray().also { data.put("trials", it) }).put(form)
        save()
    }

    companion object {
        /** The strings of the account's or channel's list [key]. */
        fun list(entry: JSONObject, key: String): List<String> {
            val array = entry.optJSONArray(key) ?: return emptyList()
            return (0 until array.length()).map { array.getString(it) }
        }

        /** Adds or removes [name] (any case) in the list [key]; whether the list changed. */
        fun edit(entry: JSONObject, key: String, name: String, add: Boolean): Boolean {
            val names = list(entry, key)
            val has = names.any { it.equals(name, ignoreCase = true) }
            if (has == add) return false
            entry.put(key, JSONArray(if (add) names + name else names.filterNot { it.equals(name, ignoreCase = true) }))
            return true
        }
    }
}
