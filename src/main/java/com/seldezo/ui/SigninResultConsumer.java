/*
 * Consumer behind three sign-in screen updates, chosen by mode: mode 0 takes an AccountError, mode
 * 1 a list of pending selections, and any other mode a ProgressInfo that shows or hides the
 * progress dialog.
 */
package com.seldezo.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.chat.AccountError;
import app.ui.SignInManager;

import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

public final class SigninResultConsumer implements Consumer {
	public final int mode;
	public final SigninActivity activity;

	public SigninResultConsumer(SigninActivity activity, int mode) {
		this.mode = mode;
		this.activity = activity;
	}

	@Override
	public final void accept(Object obj) {
		SigninActivity activity = this.activity;
		switch (this.mode) {
            case 0: {
                AccountError error = (AccountError) obj;
                String[] providers = SigninActivity.ssoProviderNames;
                activity.getClass();
                // A null error leaves the error state and the sign-in workflow untouched.
                if (error != null) {
                    int errorCode = error.getErrorCode();
                    String message = error.getMessageText();
                    // Code and message are stored before logout and finishWorkflow, so
                    // updateErrorText, called last, shows this error.
                    activity.errorState.code = errorCode;
                    activity.errorState.message = message;
                    activity.signInManager.get().logout("sign in failed");
                    activity.signInManager.get().finishWorkflow();
                    activity.updateErrorText();
                }
                return;
            }
            case 1:
                activity.pendingSelections = (List) obj;
                // The selections are stored before updateNavigation is called with true, so the
                // refreshed navigation sees them.
                activity.updateNavigation(true);
                return;
            default: {
                ProgressInfo progress = (ProgressInfo) obj;
                // Progress updates are ignored while the activity is not active; otherwise a null
                // progress hides the dialog.
                if (activity.isActive()) {
                    if (progress == null) {
                        activity.hideProgress();
                    } else {
                        UiTaskRunnable2 task;
                        // A cancel action is attached only when showCancel is set; it wraps the
                        // sign-in manager, which requireNonNull insists is present.
                        if (progress.showCancel) {
                            SignInManager manager = activity.signInManager.get();
                            Objects.requireNonNull(manager);
                            task = new UiTaskRunnable2(manager, 17);
                        } else {
                            task = null;
                        }

                        activity.showDialogWithMessage(progress.text, null, task);
                        AlertDialogHelper dialogHolder = activity.dialogHolder;
                        if (dialogHolder != null) {
                            AlertDialog dialog = dialogHolder.alertDialog;
                            // Button -1 is AlertDialog's positive button; enableCancel enables or
                            // disables it, but only when the helper built the dialog with a
                            // positive button.
                            if (dialog != null && dialogHolder.hasPositiveButton) {
                                View button = dialog.getButton(-1);
                                if (button != null) {
                                    button.setEnabled(progress.enableCancel);
                                }
                            }
                        }
                    }
                }
                return;
            }
        }
	}
}
