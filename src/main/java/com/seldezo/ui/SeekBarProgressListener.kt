/*
 * Sets the SeekBar's progress from each value, whether it arrives as a LiveData change or a direct
 * call; both kind codes do the same.
 */
package com.seldezo.ui

import android.widget.SeekBar
import androidx.lifecycle.Observer

class SeekBarProgressListener(
    val seekBar: SeekBar,
    val kind: Int
) : (Int) -> Unit, Observer<Int> {

    override fun onChanged(value: Int) = invoke(value)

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
