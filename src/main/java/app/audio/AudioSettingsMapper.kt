/*
 * Converts between stored config values and UI values for an AudioSettingsViewModel, or pushes
 * incoming values into its live fields, with kind fixed at construction. Input is either a raw Int
 * or a ConfigEntry holding an Int, and a mismatched type throws ClassCastException. Branches that
 * push values return Unit.
 */
package app.audio

import app.dispatch2.ConfigEntry

internal class AudioSettingsMapper(private val owner: AudioSettingsViewModel, private val kind: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                // Finds the AUDIO_MODE_OPTIONS index whose connect mode stores this value. Null
                // modes store 0, and -1 means no option matched.
                val value = (value as ConfigEntry<*>).value as Int
                var ret: Int = -1
                for (index in 0..2) {
                    // Stored setting value of the option's connect mode.
                    val mode = when (AudioSettingsViewModel.AUDIO_MODE_OPTIONS[index].mode?.ordinal) {
                        1 -> 1
                        2 -> 2
                        else -> 0
                    }
                    if (mode == value) {
                        ret = index
                        break
                    }
                }
                return ret
            }
            1 -> {
                val value = value as Int
                // Kinds 1 and 4 shift by -20, the inverse of kind 10 and the default branch: 35
                // becomes 15 and maps back to 35.
                return value - 20
            }
            2 -> {
                val value = value as Int
                owner.playbackAmplifierUpdates.value = value
                return Unit
            }
            3 -> {
                val value = value as Int
                // The label uses the shifted value, so position 20 is labelled as 0 together with
                // the current AGC setting.
                owner.playbackAmplifierValue.value = owner.formatDbLabel(value - 20, owner.playbackAgcSetting.value)
                return Unit
            }
            4 -> {
                val value = value as Int
                return value - 20
            }
            5 -> {
                val value = value as Int
                owner.recordSettingsUpdates.value = value
                return Unit
            }
            6 -> {
                value as Int
                // The incoming value is only type-checked; the result depends solely on whether
                // the auto-volume setting holds its default.
                return owner.autoVolumeSetting.isDefault()
            }
            7 -> {
                val value = value as Int
                owner.recordAmplifierValue.value = owner.formatDbLabel(value - 20, owner.recordAgcSetting.value)
                return Unit
            }
            8 -> {
                val value = value as Int
                var ret: Int = -1
                // Indices outside 0..2 leave ret at -1, which then falls back to the legacy
                // setting's default. Index 1 with an ordinal-2 mode stores 2.
                if (value >= 0) {
                    if (value < 3) {
                        ret = when (AudioSettingsViewModel.AUDIO_MODE_OPTIONS[value].mode?.ordinal) {
                            1 -> 1
                            2 -> 2
                            else -> 0
                        }
                    }
                }
                if (ret < 0) {
                    ret = (owner.legacyBtSetting.defaultValue as Int).toInt()
                }
                return ret
            }
            9 -> {
                val value = value as Int
                owner.recordSettingsLive.value = value
                return Unit
            }
            10 -> {
                val value = (value as ConfigEntry<*>).value as Int
                return value + 20
            }
            11 -> {
                val value = (value as ConfigEntry<*>).value as Int
                var ret: Int = value
                if (ret < 0) {
                    // Negative stored values become the environment's default volume, for example
                    // -1 becomes 80 with AudioSettingsDelegate.
                    ret = (owner.environment as AudioSettingsState).defaultVolume
                }
                return ret
            }
            12 -> {
                val value = (value as ConfigEntry<*>).value as Int
                // True once the stored value reaches minDb; equality counts as reached.
                return value >= owner.minDb
            }
            else -> {
                val value = (value as ConfigEntry<*>).value as Int
                return value + 20
            }
        }
    }
}
