package browser

/**
 * Listens for events in an embedded browser window.
 */
public interface NavigationListener {

    /**
     * Called when an embedded browser window is closed.
     * @param url The URL.
     */
    public fun onClosed(url: String) {
    }

    /**
     * Called when an embedded browser window is loaded.
     * @param url The URL.
     */
    public fun onLoaded(url: String)

    /**
     * Called when an error occurs while opening an embedded browser window.
     * @param url The URL.
     * @param error The error info.
     */
    public fun onError(url: String, error: TabError)
}
