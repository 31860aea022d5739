/*
 * Adds fixed volume bounds and feature availability on top of a notification settings environment,
 * forwarding every NotificationSettingsEnvironment member to the wrapped implementation.
 */
package app.audio

import app.dispatch2.FirebaseFlags
import app.ui.viewmodels.NotificationSettingsEnvironment
import app.ui.viewmodels.NotificationSettingsEnvironmentImpl
import kotlin.reflect.d0_2

class AudioSettingsDelegate(private val delegate: NotificationSettingsEnvironmentImpl) : NotificationSettingsEnvironment by delegate, AudioSettingsState {

    /** The settings environment that this delegate forwards to. */
    val environment: NotificationSettingsEnvironmentImpl
        get() = delegate

	override val minVolume: Int
        get() = 0

    override val maxVolume: Int
        get() = 100

    /**
     * True when either the autoVolume flag reads true or isServerConnected is true; a null on
     * either side counts as false.
     */
    override val isFeatureAvailable: Boolean
        get() = FirebaseFlags.instance.autoVolume.get() == true || d0_2.h?.isServerConnected == true

    override val isActive: Boolean
        get() = d0_2.h?.isServerConnected == true

    override val defaultVolume: Int
        get() = 80

    /**
     * -1 lies below minVolume, so it cannot collide with a real volume in 0..100.
     */
    override val unsetValue: Int
        get() = -1
}
