/*
 * After each edit, copies a field's text into one of three invite view model values, chosen by the
 * kind given at construction.
 */
package app.invite3;

import android.text.Editable;

import app.clock.TextWatcherAdapter;

import com.seldezo.plugininvite.InviteViewModel;

public final class InviteTextWatcher extends TextWatcherAdapter {
    public final int kind;
    public final InviteViewModel viewModel;

    public InviteTextWatcher(InviteViewModel inviteViewModel, int kind) {
        this.kind = kind;
        this.viewModel = inviteViewModel;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // A null Editable is stored as the empty string, so this method never writes null into the
        // view model.
        String string2 = editable != null ? editable.toString() : null;
        if (string2 == null) {
            string2 = "";
        }
        InviteViewModel inviteViewModel = this.viewModel;
        // Kind 0 feeds phone, 1 feeds destination, and any other value feeds the name that the
        // send reads.
        switch (this.kind) {
            case 0:
                inviteViewModel.phoneField.setValue(string2);
                return;
            case 1:
                inviteViewModel.getEmailField().setValue(string2);
                return;
            default:
                inviteViewModel.getPrepopulatedName().setValue(string2);
                return;
        }
    }
}
