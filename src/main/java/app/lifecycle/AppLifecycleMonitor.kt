/*
 * Contract for tracking activities: lifecycle callbacks feed counts, updateMode turns them into a
 * mode, and listeners or getModeFlow expose the result.
 */
package app.lifecycle

import android.app.Activity
import app.flow.Flow

interface AppLifecycleMonitor {
    fun addModeListener(events: ModeListener)
    fun addStateListener(events: AppStateListener)
    fun getCreatedCount(): Int
    fun getCurrentActivity(): Activity?
    fun getMode(): LanguageInfo
    fun getModeFlow(): Flow<Int>
    fun getResumedCount(): Int
    fun getStartedCount(): Int
    fun isForeground(): Boolean
    fun isInBackgroundWithUi(): Boolean
    fun isInForeground(): Boolean
    fun onActivityCreated(activity: Activity)
    fun onActivityDestroyed(activity: Activity)
    fun onActivityPaused(activity: Activity)
    fun onActivityPreCreated(activity: Activity)
    fun onActivityResumed(activity: Activity)
    fun onActivitySaveInstanceState(activity: Activity)
    fun onActivityStarted(activity: Activity)
    fun onActivityStopped(activity: Activity)
    fun removeModeListener(events: ModeListener)
    fun removeStateListener(events: AppStateListener)
    fun resetCounters()
    /**
     * ActivityLifecycleTracker also returns this value from isInForeground.
     */
    fun setSuspended(value: Boolean)
    /**
     * In ActivityLifecycleTracker the callbacks and setSuspended change no mode or restriction
     * until this is called.
     */
    fun updateMode()
}
