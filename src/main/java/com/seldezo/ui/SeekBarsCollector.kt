/*
 * Coroutine body that collects the activity view model's sensitivity values while its scope lives,
 * passing each one to a UiStateCollector together with both seek bars.
 */
package com.seldezo.ui

import android.widget.SeekBar
import kotlinx.coroutines.CoroutineScope

public class SeekBarsCollector (private val viewModel: VoiceCommandsActivity, private val seekBarForStartSensitivity: SeekBar, private val seekBarForStopSensitivity: SeekBar) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
       viewModel.viewModel.sensitivityValues.collect(UiStateCollector(3, seekBarForStartSensitivity, seekBarForStopSensitivity))
    }
}
