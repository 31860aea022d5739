/*
 * Lazily supplies either the activity's ViewModel store or its default creation extras, chosen by
 * kind at construction.
 */
package app.audio

import com.seldezo.ui.settings.audio.SettingsAudioActivity

internal class ActivityViewModelStoreProvider(private val activity: SettingsAudioActivity, private val kind: Int) : () -> Any {

    override fun invoke(): Any {
        // Kind 0 yields the store; every other kind, such as 1, yields the creation extras.
        return when (kind) {
            0 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
