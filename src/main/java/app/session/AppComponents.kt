package app.session

import app.inject.Provider2
import app.ui.AppServices
import app.ui.UiManager
import java.util.Optional

class AppComponents(
    @JvmField val networkEnvironment: Provider2,
    @JvmField val optionalExternalConfigSetup: Optional<*>,
    @JvmField val pttBusProvider: Provider2,
    @JvmField val server: Provider2,
    @JvmField val config: Provider2,
    @JvmField val accounts: Provider2,
) {
    companion object {
        @JvmField
        var initialized: Boolean = false

        @JvmStatic
        fun resetProfiles() {
            // Returns without posting the task or showing the message when h is null.
            val prefs = kotlin.reflect.d0_2.h ?: return
            // The message is shown only after the reset task has been posted.
            prefs.postTask(ClientAction(0, prefs))
            val ui = AppServices.uiManagerProvider.get() as UiManager
            ui.showMessage("Profiles were reset!")
        }
    }
}
