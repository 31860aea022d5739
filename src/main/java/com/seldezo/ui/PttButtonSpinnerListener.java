/*
 * Selection listener shared by the spinners of PttButtonConfigureActivity; the variant says which
 * spinner it serves. Variant 0 maps the chosen position to a button mode and saves the button when
 * the mode changes. Variants 1, 2 and any other value pass the position to
 * onContactSpinnerItemSelected with the matching contact spinner and slot 0, 1 or 2. Clearing a
 * selection does nothing for any variant.
 */
package com.seldezo.ui;

import android.view.View;
import android.widget.AdapterView;

import app.account2.ButtonMode2;

public final class PttButtonSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final int variant;
    /**
     * The activity whose button, store and spinners every branch reads.
     */
    public final PttButtonConfigureActivity activity;

    public PttButtonSpinnerListener(PttButtonConfigureActivity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
        switch (this.variant) {
            case 0:
                return;
            case 1:
                return;
            case 2:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        ButtonMode2 mode;
        PttButtonConfigureActivity activity = this.activity;
        switch (this.variant) {
            case 0:
                int lastIndex = PttButtonConfigureActivity.lastIndex;
                // Position 0 is hold-to-talk and position 1 is toggle. Any other position disables
                // the button; for example, position 2 gives DISABLED.
                if (position == 0) {
                    mode = ButtonMode2.HOLD_TO_TALK;
                } else if (position != 1) {
                    mode = ButtonMode2.DISABLED;
                } else {
                    mode = ButtonMode2.TOGGLE;
                }
                // Saved only on a real change, so reselecting the current mode writes nothing.
                if (activity.button.getMode() != mode) {
                    activity.button.setStatus(mode);
                    activity.pttButtons.save(activity.button);
                    return;
                }
                return;
            case 1:
                // Slot 0 pairs with contactSpinner, slot 1 with secondContactSpinner and slot 2
                // with sosContactSpinner.
                PttButtonConfigureActivity.onContactSpinnerItemSelected(activity, activity.contactSpinner, position, 0);
                return;
            case 2:
                PttButtonConfigureActivity.onContactSpinnerItemSelected(activity, activity.secondContactSpinner, position, 1);
                return;
            default:
                PttButtonConfigureActivity.onContactSpinnerItemSelected(activity, activity.sosContactSpinner, position, 2);
                return;
        }
    }
}
