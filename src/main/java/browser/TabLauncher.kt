package browser

import android.app.Activity
import androidx.annotation.MainThread

/**
 * An embedded browser window launcher.
 */
public interface TabLauncher {

    /**
     * Opens the specified URL in the embedded browser window.
     * @param url The URL.
     * @param activity An [Activity] with the valid lifecycle.
     * @param events A [NavigationListener] to listen for events.
     */
    @MainThread
    public fun launch(url: String, activity: Activity, events: NavigationListener?)

    /**
     * Returns the launched URL.
     */
    public fun getUrl(): String?

    /**
     * Cancels any pending load and releases the connection.
     */
    @MainThread
    public fun release()
}
