/*
 * Requests fine and background location permission from the current top activity, and reports
 * whether both are held. Permission state is read fresh from the shared permissions provider on
 * every call. Every request path first writes "backgroundLocationTrackingShown" into the current
 * account's settings, and wasTrackingShown reads that flag back. requestLocationPermissions stops
 * early when there is no activity or both permissions are held. Otherwise it sends the user to app
 * settings or starts a system request, and falls back to settings if that request cannot start.
 * The remaining members hand out app-wide services.
 */
package locationtracking

import android.os.SystemClock
import app.account3.AccountManager2
import app.bus.CodeEventSource
import app.localization.LocalizedStrings
import app.ui.LogSink
import app.ui.AppServices
import com.airbnb.lottie.model.animatable.g
import com.seldezo.ui.Svc
import com.seldezo.ui.UiHelpers
import com.seldezo.ui.SeldezoActivity
import io.grpc.internal.t_2
import provider.Provider2
import text.TextEvents

/**
 * LocationTrackingPermissions defines methods for requesting location permissions from the UI.
 */
class LocationTrackingPermissions(private val accountsProvider: Provider2<AccountManager2>): g(7), LocationTrackingPresenter {
    override fun requestLocationPermissions() {
        val activity: SeldezoActivity? = SeldezoActivity.getCurrent()
        if (activity == null) {
            AppServices.logger.error("(BKLOCATION) No top activity")
            return
        }
        // The request is skipped only when both fine and background are held; with fine alone the
        // code goes on, so background can still be asked for.
        if ((isFineLocationGranted && arePermissionsGranted())) {
            AppServices.logger.info("(BKLOCATION) Location permissions are granted, no need to request them")
            return
        }
        // The settings route is considered only while fine location is missing; with fine held and
        // background missing, the code goes straight to the system request.
        if (!isFineLocationGranted) {
            val permissionsProvider = AppServices.permissionsProvider.get()
            if (permissionsProvider.shouldRequestFineLocation(activity)) {
                AppServices.logger.info("(BKLOCATION) Location permission is silently denied, showing app settings")
                // The flag is written before leaving for settings, so wasTrackingShown reports
                // true even if the user never comes back.
                accountsProvider.get().getCurrent().settings.setBoolean("backgroundLocationTrackingShown", true)
                UiHelpers.openAppSettings(activity, activity.getPackageName())
                return
            }
        }
        // This write matches the one on the settings path, so every path past the two early
        // returns marks the prompt as shown.
        accountsProvider.get().getCurrent().settings.setBoolean("backgroundLocationTrackingShown", true)
        AppServices.logger.info("(BKLOCATION) Location permissions are not fully granted, requesting them")
        // The elapsed-realtime value is taken right before the request and goes, with the
        // activity, into the t_2 object given as the request's third argument.
        val ts = SystemClock.elapsedRealtime()
        val requestStarted: Boolean = activity.requestPermissions(false, setOf("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_BACKGROUND_LOCATION"), t_2(ts, activity))
        // A false return means no system request was started, so app settings is the only route
        // left.
        if (!requestStarted) {
            AppServices.logger.info("(BKLOCATION) System denied the location permission, showing app settings")
            UiHelpers.openAppSettings(activity, activity.getPackageName())
        }
    }

    /**
     * This is true only when both fine and background location are held. Nothing is cached, so
     * each call asks the provider again.
     */
    override fun arePermissionsGranted(): Boolean {
        return AppServices.permissionsProvider.get().let { it.hasFineLocationPermission() && it.hasBackgroundLocationPermission() }
    }

    /**
     * An account that never reached a request path reads the default, false.
     */
    override fun wasTrackingShown(): Boolean {
        return accountsProvider.get().getCurrent().settings.getBoolean("backgroundLocationTrackingShown", false)
    }

    /**
     * When Svc.instance is null the call does nothing; otherwise the running instance is asked to
     * updateForeground.
     */
    override fun stopLocationService() {
        Svc.instance?.updateForeground()
    }

    override val isFineLocationGranted: Boolean
        get() = AppServices.permissionsProvider.get().hasFineLocationPermission()

    /**
     * The bus provider's value is cast at each read; a value of another type throws
     * ClassCastException here.
     */
    override val navigator: CodeEventSource
        get() = AppServices.pttBusProvider.get() as CodeEventSource

    override val dispatcher: LogSink
        get() = AppServices.logger

    override val strings: LocalizedStrings?
        get() = AppServices.languageManager

    /** The permission state needs no loading, so a listener hears at once that it finished. */
    override fun addEventListener(events: TextEvents) {
        events.onFinished()
    }

    /** Nothing is pending to be released. */
    override fun release() {
    }
}
