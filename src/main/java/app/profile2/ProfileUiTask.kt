/*
 * Runs a profile callback after making sure the language list for the current app language is
 * loaded. Task id 0 checks a shared LanguageRegistry under a lock on its list. It runs the
 * callback at once when a fresh list is cached. Otherwise it requests the list and finishes
 * through a copy of itself with id 1, which hands the callback to the activity's UI thread.
 */
package app.profile2

import android.os.SystemClock
import app.account.LanguageRegistry
import app.account.ResponseCallback
import app.clock.UiRunner
import app.core.ApiEndpoints
import app.net.HttpClientImpl
import app.ui.AppServices
import com.seldezo.ui.ProfileActivity
import com.seldezo.ui.ProfileTask2

class ProfileUiTask(
    val activity: ProfileActivity,
    val callback: ProfileTask2,
    val taskId: Int
) : Runnable {
    override fun run() {
        when (this.taskId) {
            0 -> {
                val currentActivity = this.activity
                val profileTask = this.callback
                // Shared static registry, created empty on first use and reused by later tasks.
                if (ListenerAdapter.languageRegistry == null) {
                    ListenerAdapter.languageRegistry = LanguageRegistry(0)
                }
                val languageManager = AppServices.languageManager
                val currentLanguage = languageManager.getLanguageCode()
                val languageRegistry = ListenerAdapter.languageRegistry as LanguageRegistry
                var isCachedLocale = false
                synchronized(languageRegistry.languages) {
                    // Exact match with null taken as empty; a dirty or empty list still forces a
                    // request.
                    if ((currentLanguage ?: "") == (languageRegistry.defaultLanguage ?: "")) {
                        if (!languageRegistry.dirty && languageRegistry.languages.isNotEmpty()) {
                            isCachedLocale = true
                        }
                    }
                }
                if (isCachedLocale) {
                    // A cached list for the current language is used for 15 minutes
                    val lastUpdated = ListenerAdapter.languageRegistry!!.lastUpdated
                    // A zero stamp means never fetched. Example: stamp 10,000, now 500,000:
                    // 910,000 > 500,000, so the callback runs here, on the calling thread.
                    if (lastUpdated >= 1L && lastUpdated + 900000 > SystemClock.elapsedRealtime()) {
                        profileTask.run()
                        return
                    }
                }
                val languageRegistry2 = ListenerAdapter.languageRegistry as LanguageRegistry
                val wrapperListener = ProfileUiTask(currentActivity, profileTask, 1)
                synchronized(languageRegistry2.languages) {
                    if ((languageRegistry2.defaultLanguage ?: "").equals(currentLanguage, ignoreCase = true)) {
                        if (languageRegistry2.languages.isEmpty()) {
                            // An empty result is not requested again within a minute
                            val lastUpdated2 = languageRegistry2.lastUpdated
                            if (lastUpdated2 > 0 && lastUpdated2 + 60000 > SystemClock.elapsedRealtime()) {
                                UiRunner.post(wrapperListener, null)
                                return
                            }
                        }
                    } else {
                        // Another language marks the list stale for the first check.
                        languageRegistry2.dirty = true
                    }
                    languageRegistry2.defaultLanguage = currentLanguage
                    // Stamped before the request, so a run within a minute that still finds the
                    // list empty posts the callback instead of requesting again.
                    languageRegistry2.lastUpdated = SystemClock.elapsedRealtime()
                    val httpClient = HttpClientImpl()
                    httpClient.listener = ResponseCallback(languageRegistry2, currentLanguage, wrapperListener, 1)
                    httpClient.sendFile(ApiEndpoints.buildLangUrl("/languages/list", currentLanguage), null, true, true, null)
                }
            }
            else -> {
                this.activity.runOnUiThread(this.callback)
            }
        }
    }
}
