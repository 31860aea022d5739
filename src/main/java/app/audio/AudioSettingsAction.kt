package app.audio

import app.ui.viewmodels.ConfigViewModel

/**
 * kind selects the action; kind 0 and any kind above 6 update record state.
 */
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
                // Same search as AudioSettingsMapper kind 0: stored mode to option index, -1 when
                // nothing matches.
                ConfigViewModel.setConfigValueMapped(owner.autoVolumeSettingLive, owner.recordLive, owner.legacyBtSetting) { entry ->
                    val entryValue = entry.value as Int
                    var ret = -1
                    for (i in 0..2) {
                        // Stored setting value of the option's connect mode.
                        val mode = when (AudioSettingsViewModel.AUDIO_MODE_OPTIONS[i].first.ordinal) {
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
                // Both targets derive from autoVolumeSetting: a volume with negatives replaced by
                // defaultVolume, and whether it reaches minDb.
                val t = owner.autoVolumeSetting
                ConfigViewModel.setConfigValueMapped(owner.playbackSettingsFlow, null, t) { entry ->
                    if ((entry.value as Int) < 0) (owner.environment as AudioSettingsState).defaultVolume else (entry.value as Int)
                }

                ConfigViewModel.setConfigValueMapped(owner.amplifierFlow, null, t) { entry ->
                    (entry.value as Int) >= owner.minDb
                }
            }
            // Kinds 5 and 6 perform the same playback update.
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
