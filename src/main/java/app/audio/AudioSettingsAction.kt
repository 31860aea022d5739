/*
 * Runs one of several settings-update actions against an AudioSettingsViewModel, with the branch
 * fixed at construction by kind. Some branches re-evaluate record or playback state. Others write
 * config values through ConfigViewModel, sometimes converting the stored entry with a mapping
 * lambda before it reaches the target.
 */
package app.audio

import app.dispatch2.ConfigEntry
import app.ui.viewmodels.ConfigViewModel

internal class AudioSettingsAction(private val owner: AudioSettingsViewModel, private val kind: Int) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                owner.updateRecordState()
            }
            1 -> {
                ConfigViewModel.setConfigValue(owner.legacyBtLive, owner.noiseSuppressionEnabled, owner.noiseSuppressionSetting)
            }
            2 -> {
                ConfigViewModel.setConfigValue(owner.legacyBtEnabledLive, owner.smartEnabled, owner.smartSetting)
            }
            3 -> {
                // Maps the stored connect-mode value to the index of the matching entry in
                // AUDIO_MODE_OPTIONS, or to -1 when no option matches. A mode with ordinal 2
                // stores 2, while a null or ordinal-0 mode counts as 0.
                ConfigViewModel.setConfigValueMapped(owner.autoVolumeSettingLive, owner.autoVolumeEnabled, owner.legacyBtSetting) { entry ->
                    val entryValue = (entry as ConfigEntry<*>).value as Int
                    var ret = -1
                    for (i in 0..2) {
                        // Stored setting value of the option's connect mode.
                        val mode = when (AudioSettingsViewModel.AUDIO_MODE_OPTIONS[i].mode?.ordinal) {
                            1 -> 1
                            2 -> 2
                            else -> 0
                        }
                        if (mode == entryValue) {
                            ret = i
                            break
                        }
                    }
                    ret
                }
            }
            4 -> {
                val t = owner.autoVolumeSetting
                // Both mappings read the same auto-volume setting. The first replaces any negative
                // stored value with the environment's default volume. The second reports whether
                // the stored value reaches minDb.
                ConfigViewModel.setConfigValueMapped(owner.amplifierFlow, null, t) { entry ->
                    val stored = (entry as ConfigEntry<*>).value as Int
                    if (stored < 0) (owner.environment as AudioSettingsState).defaultVolume else stored
                }

                ConfigViewModel.setConfigValueMapped(owner.settingsLoaded, null, t) { entry ->
                    ((entry as ConfigEntry<*>).value as Int) >= owner.minDb
                }
            }
            5 -> {
                owner.updatePlaybackState()
            }
            6 -> {
                owner.updatePlaybackState()
            }
            else -> {
                owner.updateRecordState()
            }
        }
    }
}
