/*
 * Seek bar listener that splits progress reporting. While the user drags and a callback exists,
 * each change goes to the callback, and the final progress is written once to the live data when
 * the drag ends. Changes outside a drag, or during a drag without a callback, go straight to the
 * live data.
 */
package com.seldezo.ui;

import android.widget.SeekBar;

import androidx.lifecycle.MutableLiveData;

public final class SeekBarProgressListener2 implements SeekBar.OnSeekBarChangeListener {
    public boolean tracking;
    public final CallbackDispatcher callback;
    public final MutableLiveData<Integer> liveProgress;

    public SeekBarProgressListener2(CallbackDispatcher callbackDispatcher, MutableLiveData<Integer> mutableLiveData) {
        this.callback = callbackDispatcher;
        this.liveProgress = mutableLiveData;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // While the user drags, the callback gets the progress instead of the live data
        if (this.tracking) {
            CallbackDispatcher callbackDispatcher = this.callback;
            if (callbackDispatcher != null) {
                callbackDispatcher.invoke(progress);
                return;
            }
        }
        this.liveProgress.setValue(Integer.valueOf(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.tracking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.tracking = false;
        // Without a callback, every drag change has already reached the live data, so the final
        // write is skipped.
        if (this.callback != null && seekBar != null) {
            this.liveProgress.setValue(Integer.valueOf(seekBar.getProgress()));
        }
    }
}
