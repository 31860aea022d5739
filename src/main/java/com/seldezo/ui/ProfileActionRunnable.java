/*
 * Kind 0 closes the profile screen with result code 22; any other kind resets the edit state,
 * refreshes the menu and updates the fields, in that order. The casts throw if the adapter's
 * argument is not a ProfileActivity.
 */
package com.seldezo.ui;

/**
 * Runs one of two ProfileActivity actions, chosen by kind. callbackAdapter.argument must be a
 * ProfileActivity.
 */
public final class ProfileActionRunnable implements Runnable {

    public final int kind;

    public final CallbackAdapter callbackAdapter;

    public ProfileActionRunnable(CallbackAdapter callbackAdapter, int kind) {
        this.kind = kind;
        this.callbackAdapter = callbackAdapter;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CallbackAdapter callbackAdapter = this.callbackAdapter;
        switch (this.kind) {
            case 0:
                com.seldezo.ui.ProfileActivity profileActivity = (com.seldezo.ui.ProfileActivity) callbackAdapter.getArgument();
                // The result must be set before finish so that the caller receives 22.
                profileActivity.setResult(22);
                profileActivity.finish();
                break;
            default:
                com.seldezo.ui.ProfileActivity.Companion registry = com.seldezo.ui.ProfileActivity.Companion;
                com.seldezo.ui.ProfileActivity profileActivity2 = (com.seldezo.ui.ProfileActivity) callbackAdapter.getArgument();
                // Resetting first means the menu and fields are rebuilt from the reset state.
                profileActivity2.resetEditState();
                profileActivity2.refreshMenu();
                profileActivity2.updateFields(true);
                break;
        }
    }
}
