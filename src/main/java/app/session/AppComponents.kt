package app.session

import app.clock.IntentUtils
import app.inject.Provider2
import app.ui.AppServices
import app.ui.UiManager
import java.util.Optional

class AppComponents(
    @JvmField val networkEnvironment: Provider2<*>,
    @JvmField val optionalExternalConfigSetup: Optional<*>,
    @JvmField val pttBusProvider: Provider2<*>,
    @JvmField val server: Provider2<*>,
    @JvmField val config: Provider2<*>,
    @JvmField val accounts: Provider2<*>,
) {
    /** The config store and the server connection under the names that the debug actions use. */
    val configStore2: Provider2<*> get() = config
    val transport: Provider2<*> get() = server

    companion object {
        @JvmField
        var initialized: Boolean = false

        /** Set once the profiles were reset; the sign-in screens then offer the developer menu. */
        @JvmField
        var profilesReset: Boolean = false

        /** True in a debuggable build, where the sign-up screens offer the developer menu. */
        @JvmStatic
        val isDebug: Boolean
            get() = IntentUtils.isDebugBuild()

        @JvmStatic
        fun resetProfiles() {
            // Returns without posting the task or showing the message when h is null.
            val prefs = kotlin.reflect.d0_2.h ?: return
            // The message is shown only after the reset task has been posted.
            prefs.postTask(ClientActionTask(0, prefs))
            profilesReset = true
            val ui = AppServices.uiManagerProvider.get() as UiManager
            ui.showToast("Profiles were reset!")
        }
    }
}
