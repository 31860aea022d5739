package com.seldezo.ui

import android.widget.SeekBar
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * Recomputes whether a seek bar is enabled: it is while the enabled flag is set and the focused
 * flag is cleared; a flag that is not given imposes no condition. Kind 0 observes the enabled flag
 * and reads [other] as the focused one; other kinds observe the focused flag and read [other] as
 * the enabled one.
 */
class SeekBarEnabledLambda(
    @JvmField val seekBar: SeekBar,
    @JvmField val other: LiveData<Boolean>?,
    @JvmField val kind: Int
) : Observer<Boolean?> {

    override fun onChanged(value: Boolean?) {
        seekBar.isEnabled = if (kind == 0) {
            value == true && (other == null || other.value == false)
        } else {
            (other == null || other.value == true) && value == false
        }
    }
}
