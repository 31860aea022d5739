/*
 * Writes a seek bar's progress into the session host of a GF929ButtonConfigurePage's delegate,
 * then refreshes the matching label on that page. Kind 0 handles sensitivity, and any other kind
 * handles voice tailoring.
 */
package app.settings.ptt;

import android.widget.SeekBar;

import app.clock.Listener;

import app.dispatch2.ConfigStore;

import devices.GF929ButtonConfigurePage;

import com.seldezo.ui.PttButtonConfigureActivity;

public final class VoxSeekListener extends Listener {
    public final int kind;
    public final GF929ButtonConfigurePage activityRef;

    public VoxSeekListener(GF929ButtonConfigurePage voxAdjustmentsActivity, int i) {
        this.kind = i;
        this.activityRef = voxAdjustmentsActivity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so progress set from code is stored as well.
        switch (this.kind) {
            case 0:
                PttButtonConfigureActivity activityRef = (PttButtonConfigureActivity) this.activityRef.delegate;
                if (activityRef != null) {
                    ConfigStore dispatcherRef = activityRef.getSessionHost();
                    if (dispatcherRef != null) {
                        // Progress is stored unchanged, with no scaling.
                        dispatcherRef.putInt("voxSensitivity", progress);
                    }
                }
                // The label is refreshed even when there was no delegate or session host to store
                // the value.
                this.activityRef.updateSensitivityLabel();
                break;
            default:
                PttButtonConfigureActivity activityRef1 = (PttButtonConfigureActivity) this.activityRef.delegate;
                if (activityRef1 != null) {
                    ConfigStore dispatcherRef1 = activityRef1.getSessionHost();
                    if (dispatcherRef1 != null) {
                        dispatcherRef1.putInt("voxVoiceTailoring", progress);
                    }
                }
                // Also runs when the write above was skipped.
                this.activityRef.updateVoiceTailoringLabel();
                break;
        }
    }
}
