/*
 * Supplies the settings activity's default ViewModel factory on demand, reading it afresh on each
 * invocation.
 */
package app.audio

import com.seldezo.ui.settings.audio.SettingsAudioActivity

internal class ActivityViewModelFactoryProvider(private val activity: SettingsAudioActivity) : () -> Any {

    override fun invoke(): Any {
        return activity.defaultViewModelProviderFactory
    }
}
