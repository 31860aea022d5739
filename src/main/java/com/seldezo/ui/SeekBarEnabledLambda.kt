package com.seldezo.ui

import android.widget.SeekBar
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * Recomputes whether a seek bar is enabled. As with [AdvancedViewModelActivity.bindText]'s last two
 * flags, the first flag of [AdvancedViewModelActivity.bindSeekBar] disables the bar while it holds
 * true (the appearance screen's server-managed text size) and the second enables it only while it
 * holds true (the audio screen's "automatic gain off"); a flag that is not given imposes no
 * condition. Kind 0 observes the first flag and reads [other] as the second; other kinds observe
 * the second flag and read [other] as the first.
 */
class SeekBarEnabledLambda(
    @JvmField val seekBar: SeekBar,
    @JvmField val other: LiveData<Boolean>?,
    @JvmField val kind: Int
) : Observer<Boolean?> {

    override fun onChanged(value: Boolean?) {
        seekBar.isEnabled = if (kind == 0) {
            value != true && other?.value != false
        } else {
            value != false && other?.value != true
        }
    }
}
