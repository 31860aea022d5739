/*
 * Runnable that calls back into AddPttButtonActivity: mode 0 refreshes the buttons, and any other
 * mode updates the Aina switch.
 */
package com.seldezo.ui;

public final class AddPttButtonTask implements Runnable {
    public final AddPttButtonActivity activity;
    public final int mode;

    public AddPttButtonTask(AddPttButtonActivity addPttButtonActivity, int mode) {
        this.mode = mode;
        this.activity = addPttButtonActivity;
    }

    @Override
    public final void run() {
        AddPttButtonActivity addPttButtonActivity = this.activity;
        // The mode is fixed at construction, so each run repeats the same action.
        switch (this.mode) {
            case 0:
                addPttButtonActivity.onButtonsChanged();
                return;
            default:
                addPttButtonActivity.updateAinaSwitch();
                return;
        }
    }
}
