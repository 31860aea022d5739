/*
 * Holds integer waveform levels for JSON use through Moshi.
 */
package com.seldezo.ui.history

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WaveformData(
    val levels: List<Int>
)
