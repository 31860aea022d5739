package util;

import android.widget.SeekBar;

/**
 * A seek bar listener whose callbacks do nothing, for listeners that care about progress only.
 */
public abstract class Listener implements SeekBar.OnSeekBarChangeListener {
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
