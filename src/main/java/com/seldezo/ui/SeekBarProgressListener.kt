package com.seldezo.ui

import android.widget.SeekBar

class SeekBarProgressListener(
    val seekBar: SeekBar,
    val kind: Int
) : (Int) -> Unit {

    /**
     * Both branches set the progress the same way, so kind changes nothing.
     */
    override fun invoke(value: Int) {
        when (kind) {
            0 -> {
                seekBar.progress = value
            }
            else -> {
                seekBar.progress = value
            }
        }
    }
}
