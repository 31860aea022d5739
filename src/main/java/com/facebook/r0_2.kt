package com.facebook

/**
 * The analytics SDK's user settings as the app's automatic event logging reads them; each call
 * hands on to the served FacebookSdk. [a] makes sure the settings can be read, [g] is the
 * automatic logging of app events.
 */
object r0_2 {
    @JvmField
    val a = Settings()

    @JvmField
    val g = AutoLogAppEvents()

    class Settings {
        /** Throws FacebookSdkNotInitializedException when the SDK has not been started yet. */
        fun e() {
            if (!FacebookSdk.isInitialized()) {
                throw FacebookSdkNotInitializedException()
            }
        }
    }

    class AutoLogAppEvents {
        /** Whether app events are logged automatically. */
        fun a(): Boolean = FacebookSdk.getAutoLogAppEventsEnabled()
    }
}
