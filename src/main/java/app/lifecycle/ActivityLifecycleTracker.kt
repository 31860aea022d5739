/*
 * Counts activity lifecycle callbacks in four ResultStore counters and, when updateMode is called,
 * turns those counts into an app mode and a restriction flag. The callbacks only move counters and
 * the weak current-activity reference, so nothing observable changes until updateMode runs.
 * updateMode derives the mode first and the restriction flag second, and notifies mode or state
 * listeners only when the value differs from the stored one. Each listener set is guarded by its
 * own lock.
 */
package app.lifecycle

import android.app.Activity
import app.account.ResultStore
import app.flow.Flow
import app.flow.FlowFactory
import app.inject.Provider2
import app.ui.ErrorReporter
import java.lang.ref.WeakReference

class ActivityLifecycleTracker(
    private val diagnosticsProvider: Provider2<*>
) : AppLifecycleMonitor, lifecycle.ForegroundTracker {

    private val modeFlow = FlowFactory.create(0)
    /**
     * The only counter built with modeFlow; the other three get null in that place.
     */
    private val resumedCounter = ResultStore(this, modeFlow)
    private val startedCounter = ResultStore(this, null)
    private val visibleCounter = ResultStore(this, null)
    private val createdCounter = ResultStore(this, null)

    private val modeListeners = HashSet<ModeListener>()
    private val stateListeners = HashSet<AppStateListener>()
    private var mode = LanguageInfo.Background
    /**
     * Weak, so holding it does not keep a finished activity reachable; replaced on every resume.
     */
    private var currentActivityRef: WeakReference<Activity>? = null
    private var isSuspended = false
    private var isBackgroundRestricted = false

    override fun getResumedCount(): Int = visibleCounter.count

    override fun getStartedCount(): Int = startedCounter.count

    override fun onActivityCreated(activity: Activity) {
        createdCounter.increment()
    }

    override fun getCreatedCount(): Int = createdCounter.count

    override fun isInForeground(): Boolean = isSuspended

    override fun addStateListener(events: AppStateListener) {
        synchronized(stateListeners) {
            stateListeners.add(events)
        }
    }

    override fun onActivityPaused(activity: Activity) {
        resumedCounter.decrementCount()
    }

    override fun addModeListener(events: ModeListener) {
        synchronized(modeListeners) {
            modeListeners.add(events)
        }
    }

    override fun removeModeListener(events: ModeListener) {
        synchronized(modeListeners) {
            modeListeners.remove(events)
        }
    }

    override fun getModeFlow(): Flow<Int> = modeFlow

    /**
     * Stop raises visibleCounter and start lowers it, so its count is stops minus starts, which
     * getResumedCount also returns.
     */
    override fun onActivityStopped(activity: Activity) {
        visibleCounter.increment()
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivityRef = WeakReference(activity)
        resumedCounter.increment()
    }

    override fun onActivityStarted(activity: Activity) {
        visibleCounter.decrementCount()
    }

    override fun getCurrentActivity(): Activity? = currentActivityRef?.get()

    override fun getMode(): LanguageInfo = mode

    override fun isInBackgroundWithUi(): Boolean = isBackgroundRestricted

    override fun isForeground(): Boolean = mode === LanguageInfo.Foreground

    /**
     * Save-state raises startedCounter and pre-create lowers it; getStartedCount reports the net
     * value.
     */
    override fun onActivitySaveInstanceState(activity: Activity) {
        startedCounter.increment()
    }

    override fun updateMode() {
        val hasVisible = resumedCounter.count > 0 || isSuspended
        val hasUi = visibleCounter.count > 0 && startedCounter.count > 0

        // Example: nothing resumed, not suspended, visibleCounter 1, startedCounter 0,
        // createdCounter 2: hasUi is false, so the mode becomes BackgroundWithUi.
        val newMode = when {
            hasVisible || hasUi -> LanguageInfo.Foreground
            createdCounter.count > 0 -> LanguageInfo.BackgroundWithUi
            else -> LanguageInfo.Background
        }

        // Listeners run while the modeListeners lock is held, so one that adds or removes a mode
        // listener from its callback alters the set mid-iteration.
        if (mode !== newMode) {
            mode = newMode
            synchronized(modeListeners) {
                for (listener in modeListeners) {
                    listener.onModeChanged(newMode)
                }
            }
        }

        // When evaluated, the provider's value is cast to ErrorReporter, and any other type throws
        // ClassCastException.
        val hasCreated = createdCounter.count > 0
        val hasUiVisible = visibleCounter.count > 0
        // The provider is only consulted when some activity is created or visible.
        val newRestricted = (hasCreated || hasUiVisible) &&
            (diagnosticsProvider.get() as ErrorReporter).getReplyTo() == null

        if (isBackgroundRestricted != newRestricted) {
            isBackgroundRestricted = newRestricted
            synchronized(stateListeners) {
                for (listener in stateListeners) {
                    listener.onRestrictionChanged(newRestricted)
                }
            }
        }
    }

    override fun setSuspended(value: Boolean) {
        isSuspended = value
    }

    override fun resetCounters() {
        createdCounter.clearAll()
        resumedCounter.clearAll()
        visibleCounter.clearAll()
        startedCounter.clearAll()
    }

    override fun onActivityPreCreated(activity: Activity) {
        startedCounter.decrementCount()
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Only the current activity's destruction clears the reference; destroying any other
        // activity leaves it set.
        if (activity == getCurrentActivity()) {
            currentActivityRef?.clear()
        }
        createdCounter.decrementCount()
    }

    override fun removeStateListener(events: AppStateListener) {
        synchronized(stateListeners) {
            stateListeners.remove(events)
        }
    }
}
