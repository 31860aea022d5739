/*
 * Reacts to edits of text fields on several screens, with target cast according to kind: sign-in
 * (0), sign-up (1), shift name search (2), SSO sign-in (3), two-factor (4) and profile update for
 * any other kind. Kinds 0, 1 and 3 clear an error state; the others copy the edited text into a
 * view model value, using an empty string when the Editable is null. target must match the kind or
 * the cast fails.
 */
package com.seldezo.ui;

import android.text.Editable;

import com.seldezo.core.twofa.TwoFactorViewModel;
import com.seldezo.ui.profileupdate.ProfileUpdateViewModel;
import com.seldezo.ui.shareddevicesplugin.StartShiftViewModel;
import common.TextWatcherAdapter;
import app.brirafen.fragment.SignInSsoFragment;

public final class TextChangeListener extends TextWatcherAdapter {
	public final int kind;
	public final Object target;

	public TextChangeListener(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String text;

		switch (kind) {
			case 0:
				SigninActivity signinActivity = (SigninActivity) target;
				// The pending error is cleared only while suppressTextChanges is set; otherwise
				// the edit has no effect.
				if (signinActivity.suppressTextChanges) {
					signinActivity.viewModel.pendingError = null;
				}
				break;

			case 1:
				((SignupFragment) target).clearUsernameError();
				break;

			case 2:
				if (s == null || (text = s.toString()) == null) {
					text = "";
				}

				StartShiftViewModel svm = (StartShiftViewModel) target;
				svm.nameQuery.setValue(text);
				break;

			case 3:
				((SignInSsoFragment) target).getViewModel().setNetworkError(null);
				break;

			case 4:
				if (s == null || (text = s.toString()) == null) {
					text = "";
				}

				TwoFactorViewModel vm = (TwoFactorViewModel) target;
				vm.errorText.setValue(text);

				break;

			default:
				if (s == null || (text = s.toString()) == null) {
					text = "";
				}

				ProfileUpdateViewModel p = (ProfileUpdateViewModel) target;
				p.profileValue.setValue(text);

				break;
		}
	}
}
