/*
 * Forwards seek bar moves into VolumeViewModel.volume, so the bar position drives that live value.
 * Touch start and stop are ignored.
 */
package alerts;

import android.widget.SeekBar;

public final class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
   public final VolumeViewModel viewModel;

   public VolumeSeekListener(VolumeViewModel viewModel) {
      this.viewModel = viewModel;
   }

   @Override
   public final void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
      VolumeViewModel viewModel = this.viewModel;
      // Progress is passed through unscaled. fromUser is not checked, so changes made in code are
      // forwarded as well.
      if (viewModel != null) {
         viewModel.volume.setValue(progress);
      }
   }

   @Override
   public final void onStartTrackingTouch(SeekBar bar) {
   }

   @Override
   public final void onStopTrackingTouch(SeekBar bar) {
   }
}
