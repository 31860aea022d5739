package app.startup

import android.app.Application
import com.seldezo.ui.ForegroundTracker

/**
 * The start-up work that the application runs once its dependencies are made (see the start-up
 * action of DeferredAction2): the foreground tracker starts counting the app's activities, so
 * that whether the app is in the background (AppStateHolder, PromoContent) is known from the first
 * screen on.
 */
object AppStartup {

    /** The application that start-up ran for; a second call for the same one does nothing. */
    @Volatile
    private var started: Application? = null

    @JvmStatic
    fun onAppCreated(application: Application) {
        if (started === application) {
            return
        }
        started = application
        ForegroundTracker.get().register(application)
    }
}
