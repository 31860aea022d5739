/*
 * Click listener that dismisses the wrapped AlertDialog. All five branches call dismiss, so the
 * dialog closes whatever variant was given.
 */
package app.bralalia;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public final class DialogDismissListener implements DialogInterface.OnClickListener {

	public final int variant;
	public final AlertDialog dialog;

	public DialogDismissListener(AlertDialog alertDialog, int variant) {
		this.variant = variant;
		this.dialog = alertDialog;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		// The which argument is never read, so any button closes the dialog.
		switch (this.variant) {
			case 0:
				this.dialog.dismiss();
				break;
			case 1:
				this.dialog.dismiss();
				break;
			case 2:
				this.dialog.dismiss();
				break;
			case 3:
				this.dialog.dismiss();
				break;
			default:
				this.dialog.dismiss();
				break;
		}
	}
}
