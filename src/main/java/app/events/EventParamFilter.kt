/*
 * Strips configured parameter keys from event bundles before they are logged. loadConfig rebuilds
 * two rule sets from the app settings: one set of keys dropped from every event and a map from
 * event name to keys dropped only for that event. filterBundle reads both sets, removes any key
 * that matches, and records the removed keys as a JSON array string under "_filteredKey" in the
 * same bundle. Nothing is filtered until enabled is set true, and loadConfig never sets it.
 */
package app.events

import android.os.Bundle
import com.facebook.internal.j0_2
import com.facebook.internal.AppSettingsQuery
import com.facebook.FacebookSdk
import org.json.JSONArray
import safety.BlockedChannel

object EventParamFilter {
    /**
     * When false, filterBundle leaves every bundle untouched, whatever rules are loaded.
     */
    @JvmField
    var enabled = false
    /**
     * Despite its name, keys in this set are removed from every event's bundle; it is filled from
     * the "_MTSDK_Default_" rule.
     */
    @JvmField
    var allowedKeys = HashSet<String>()
    /**
     * Maps an event name to further keys that are removed only from that event's bundle.
     */
    @JvmField
    var keyFilters = HashMap<String, HashSet<String>>()

    @JvmStatic
    fun filterBundle(bundle: Bundle?, eventName: String) {
        if (BlockedChannel.isBlocked(EventParamFilter::class.java)) {
            return
        }
        try {
            if (enabled && bundle != null) {
                // Returns early when no rule could match, so no "_filteredKey" entry is added.
                if (allowedKeys.isEmpty() && !keyFilters.containsKey(eventName)) {
                    return
                }
                val removedKeys = JSONArray()
                try {
                    val customKeys: Set<String>? = keyFilters[eventName]
                    // Iterates a copy of the key set because keys are removed from the bundle
                    // inside the loop.
                    for (key in ArrayList(bundle.keySet())) {
                        if (BlockedChannel.isBlocked(this)) {
                            continue
                        }
                        try {
                            // A key is removed when it is in the default set or in the event's own set
                            if (!allowedKeys.contains(key)) {
                                if (customKeys == null || customKeys.isEmpty()) {
                                    continue
                                }
                                if (!customKeys.contains(key)) {
                                    continue
                                }
                            }
                        } catch (t: Throwable) {
                            BlockedChannel.handleThrowable(this, t)
                            continue
                        }
                        bundle.remove(key)
                        removedKeys.put(key)
                    }
                } catch (e: Exception) {
                    // Filtering stops on error; keys removed so far are still reported
                }
                // Example: default set {"a"}, keyFilters["buy"] = {"b"}, bundle {a, b, c} for
                // "buy" leaves {c} and adds "_filteredKey" = ["a","b"].
                if (removedKeys.length() > 0) {
                    bundle.putString("_filteredKey", removedKeys.toString())
                }
            }
        } catch (t: Throwable) {
            BlockedChannel.handleThrowable(EventParamFilter::class.java, t)
        }
    }

    fun loadConfig() {
        if (BlockedChannel.isBlocked(this)) {
            return
        }
        try {
            val appId = FacebookSdk.getApplicationId()
            // A null settings result returns here, before the reset below, so the previously
            // loaded rules stay in effect.
            val uiConfig = AppSettingsQuery.queryAppSettings(appId, false) ?: return
            try {
                // Both sets are replaced before parsing, so an empty or missing rule list clears
                // all filtering.
                allowedKeys = HashSet()
                keyFilters = HashMap()
                val rules = uiConfig.macaRuleMatchingSetting
                if (rules == null || rules.length() == 0) {
                    return
                }
                for (i in 0 until rules.length()) {
                    val groupObject = rules.getJSONObject(i)
                    val hasKey = groupObject.has("key")
                    val hasValue = groupObject.has("value")
                    // Entries lacking either "key" or "value" are skipped silently.
                    if (hasKey && hasValue) {
                        val key = groupObject.getString("key")
                        val value = groupObject.getJSONArray("value")
                        value?.let {
                            val keys = j0_2.stringSet(it)
                            keys?.let {
                                // A later rule with the same key overwrites an earlier one rather
                                // than merging.
                                if ("_MTSDK_Default_" == key) {
                                    allowedKeys = keys
                                } else {
                                    keyFilters[key] = keys
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Malformed settings are ignored
            }
        } catch (t: Throwable) {
            BlockedChannel.handleThrowable(this, t)
        }
    }
}
