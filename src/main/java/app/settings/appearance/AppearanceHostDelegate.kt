/*
 * Implements AppearanceHost by forwarding all environment members to the wrapped implementation
 * and computing only textScale itself.
 */
package app.settings.appearance

import app.ui.AppServices
import app.ui.UiManager
import app.ui.viewmodels.NotificationSettingsEnvironment
import app.ui.viewmodels.NotificationSettingsEnvironmentImpl

class AppearanceHostDelegate(
    val delegate: NotificationSettingsEnvironmentImpl
) : AppearanceHost, NotificationSettingsEnvironment by delegate {
    /**
     * Read again on each access from the UI manager's getOrientation result.
     */
    override val textScale: Int
        get() = (AppServices.uiManagerProvider.get() as UiManager).getOrientation()
}
