/*
 * Keeps a process-wide set of deprecated event names and a list of per-event deprecated
 * parameters, filled by loadDeprecations from the restrictive data setting of the app settings
 * query. filterEvents uses only the name set, so loadDeprecations must run first for any event to
 * be dropped. Both methods return at once while CrashGuard reports this class as crashing, and
 * they route unexpected throwables to CrashGuard.
 */
package analytics

import com.facebook.internal.j0_2
import com.facebook.internal.AppSettingsQuery
import com.facebook.FacebookSdk

import org.json.JSONObject

import app.util2.AppEvent
import app.crash.CrashGuard

/**
 * Internal class for deciding which events are deprecated and should be dropped
 */
object EventFilter {
    /**
     * Gate for filterEvents; while it is false, event lists pass through unchanged.
     */
    @JvmField
    var enabled = false

    @JvmField
    val deprecatedParams = ArrayList<DeprecatedParam>()

    /**
     * Filled by loadDeprecations and never cleared there, so names from earlier loads stay in
     * effect.
     */
    @JvmField
    val deprecatedEvents = HashSet<String>()

    /**
     * Removes in place every event whose name is in deprecatedEvents.
     */
    @JvmStatic
    fun filterEvents(events: ArrayList<AppEvent>) {
        if (CrashGuard.isCrashing(EventFilter::class.java)) {
            return
        }

        try {
            if (!enabled) {
                return
            }

            // The iterator's remove drops entries in place without a
            // ConcurrentModificationException.
            val iterator = events.iterator()

            while (iterator.hasNext()) {
                val e = iterator.next()
                if (deprecatedEvents.contains(e.name)) {
                    iterator.remove()
                }
            }
        } catch (th: Throwable) {
            CrashGuard.handleThrowable(EventFilter::class.java, th)
        }
    }

    @Synchronized
    fun loadDeprecations() {
        if (CrashGuard.isCrashing(this)) {
            return
        }

        try {
            val settings = AppSettingsQuery.queryAppSettings(FacebookSdk.getApplicationId(), false)

            // A missing or empty setting leaves both collections as they were.
            if (settings == null || settings.restrictiveDataSetting == null || settings.restrictiveDataSetting.length <= 0) {
                return
            }

            val jSONObject = JSONObject(settings.restrictiveDataSetting)
            // Only the parameter list is rebuilt on each load, while deprecatedEvents keeps
            // accumulating.
            deprecatedParams.clear()
            val keys = jSONObject.keys()
            while (keys.hasNext()) {
                val s = keys.next()
                // getJSONObject throws when the value is not an object, and the Exception catch
                // then ends the load, keeping the entries added so far.
                val jSONObject2 = jSONObject.getJSONObject(s)
                if (jSONObject2 != null) {
                    // An event flagged as deprecated goes only into the name set and gets no
                    // DeprecatedParam entry.
                    if (jSONObject2.optBoolean("is_deprecated_event")) {
                        deprecatedEvents.add(s)
                    } else {
                        val optJSONArray = jSONObject2.optJSONArray("deprecated_param")

                        // An entry without deprecated_param still yields a DeprecatedParam with an empty
                        // list.
                        val deprecatedParam = DeprecatedParam()
                        deprecatedParam.eventName = s
                        deprecatedParam.params = arrayListOf<String>()
                        if (optJSONArray != null) {
                            deprecatedParam.params = j0_2.stringList(optJSONArray)
                        }
                        deprecatedParams.add(deprecatedParam)
                    }
                }
            }
        } catch (e: Exception) {
            // Malformed settings are ignored.
        } catch (th: Throwable) {
            CrashGuard.handleThrowable(this, th)
        }
    }
}
