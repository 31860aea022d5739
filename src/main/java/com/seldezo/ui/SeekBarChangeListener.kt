package com.seldezo.ui

import android.widget.SeekBar
import androidx.lifecycle.MutableLiveData

/**
 * Seek bar listener of [AdvancedViewModelActivity.bindSeekBar]: the work is done by
 * [SeekBarProgressListener2], with the dispatcher of the optional progress target.
 */
class SeekBarChangeListener(onProgress: TargetLambda?, value: MutableLiveData<Int>) :
    SeekBar.OnSeekBarChangeListener by SeekBarProgressListener2(onProgress?.dispatcher, value)
