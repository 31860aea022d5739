/*
 * Launches the emergency alert screen, asks for fine location when a screen attaches and location
 * sending is on, and reports emergency start and end to analytics. trackExit and onCountdownResult
 * are thin entry points that forward their arguments to the two report methods. Each report method
 * fetches the analytics sink from analyticsProvider on every call and sends one event.
 */
package app.core

import app.analytics.AnalyticsSink
import android.Manifest
import android.app.Activity
import android.app.ActivityOptions
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import app.analytics.MutableEvent
import app.clock.TimeSource
import app.dispatch2.ConfigStore
import app.emergency.ExitMethod
import app.emergency.InitiateResult
import app.emergency.ShiftEventKind
import app.localization.LocalizedStrings
import app.messages.ServiceClient
import app.ui.AppController
import app.ui.LogSink
import app.ui.PermissionsManager
import com.seldezo.ui.SendEmergencyAlertActivity
import com.seldezo.ui.ServiceFactory2

class EmergencyManager(
    val uiManager: AppController,
    val config: ConfigStore,
    val permissions: PermissionsManager,
    val logger: LogSink,
    val analyticsProvider: ServiceFactory2,
    val messageEnvironment: ServiceClient,
    val languageManager: LocalizedStrings,
    val time: TimeSource)
{
    /** The UI controller, under the name that the emergency manager uses. */
    val ui: AppController get() = uiManager

    /** What sends an emergency's location: the message environment. */
    val locationSender: ServiceClient get() = messageEnvironment

    /**
     * The arguments pass unchanged to reportEmergencyEnded, so nothing is sent when emergencyId is
     * null.
     */
    fun trackExit(exitMethod: ExitMethod, emergencyId: String?, startupTime: Long, networkName: String?, exitedAfterInitiation: Boolean) =
        reportEmergencyEnded(exitMethod, emergencyId, startupTime, networkName, exitedAfterInitiation)

    fun onCountdownResult(initiateResult: InitiateResult, button: ShiftEventKind?) = reportEmergencyInitiated(initiateResult, button)

    /**
     * A screen came to the front while emergencies are enabled: an emergency alert sends the
     * sender's location, so the screen asks for the location permission when it is missing and
     * may still be asked for.
     */
    fun attach(activity: Activity)
    {
        // All three conditions must hold: sending location is on, fine location is not yet
        // granted, and the permissions manager says this activity may still ask. Short-circuiting
        // means the permission checks run only when the setting is on.
        if (config.getSendLocationEntry().value && !permissions.hasFineLocationPermission() && permissions.shouldRequestFineLocation(activity))
        {
            permissions.requestPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }

    fun startEmergencyActivity(context: Context)
    {
        val intent = Intent(context, SendEmergencyAlertActivity::class.java)
        // NEW_TASK lets the intent start from a context that is not an activity; NO_ANIMATION
        // shows the alert screen without a transition.
        val uninitializedFlags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION
        intent.addFlags(uninitializedFlags)

        // version-specific activity options
        val options = ActivityOptions.makeBasic()
        // Allows a background activity start for the pending intent. On UPSIDE_DOWN_CAKE exactly,
        // the sender-side mode is set. From VANILLA_ICE_CREAM on, the creator-side mode is set
        // instead. Earlier versions get plain basic options.
        run {
            val version = Build.VERSION.SDK_INT
            if (version == Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
            {
                options.setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED)
            }

            if (version >= Build.VERSION_CODES.VANILLA_ICE_CREAM)
            {
                options.setPendingIntentCreatorBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED)
            }
        }

        // IMMUTABLE keeps the sender from altering the intent. UPDATE_CURRENT with request code 0
        // reuses one pending intent and refreshes it on each call.
        val codes = PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        val pendingIntent = PendingIntent.getActivity(context, 0, intent, codes, options.toBundle())
        try
        {
            pendingIntent.send()
        }
        catch (e: PendingIntent.CanceledException)
        {
            // When the pending intent is canceled, the error is logged and the same intent is
            // started directly, without the background start options.
            logger.logError("(EMERGENCY) Failed to start an emergency activity using pending intent", e)
            context?.startActivity(intent)
        }
    }

    //region analytics methods

    fun reportEmergencyEnded(
        exitMethod: ExitMethod,
        emergencyId: String?,
        startupTime: Long,
        networkName: String?,
        exitedAfterInitiation: Boolean)
    {
        // Only exits that carry an emergency id are reported; others return before any analytics
        // work.
        if (emergencyId == null)
        {
            return
        }

        // The duration is measured since startupTime on the same clock, so startupTime must come
        // from time.uptimeMillis; e.g. a start at 10000 and an end at 72500 give 62500.
        val sessionTime = time.uptimeMillis() - startupTime
        // The cast throws ClassCastException if the factory returns anything other than an
        // AnalyticsSink.
        val analytics = analyticsProvider.get() as AnalyticsSink
        val exitMethodName = exitMethod.name
        // report that the emergency has officially ended.
        val ev = MutableEvent(EPIC, 0)
        ev.addProperty2("exit_method", exitMethodName)
        ev.addProperty2("duration", sessionTime)
        ev.addProperty2("emergency_id", emergencyId)
        ev.addProperty2("network", networkName)
        ev.addProperty2("ended_by_initiator", exitedAfterInitiation)
        analytics.sendEvent(ev)
    }

    fun reportEmergencyInitiated(initiateResult: InitiateResult, button: ShiftEventKind?)
    {
        val emergencyId: String? = null

        val analytics = analyticsProvider.get() as AnalyticsSink
        // report that the emergency has been initiated.
        val ev = MutableEvent(INIT, 0)
        ev.addProperty2("outcome", initiateResult.outcomeName())
        // The button property is null when no button is given.
        ev.addProperty2("button", button?.buttonName())
        ev.addProperty2("emergency_id", emergencyId)
        analytics.sendEvent(ev)
    }


    companion object
    {
        private const val EPIC = "emergency_mode_ended"
        private const val INIT = "emergency_mode_initiated"
    }
    //endregion
}
