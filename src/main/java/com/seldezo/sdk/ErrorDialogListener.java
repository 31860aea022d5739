/*
 * Handles a click on a PermissionsActivity dialog by dismissing the dialog and finishing the
 * activity. For kind 0, when includePermissionByFlag() returns true, it first opens the app's
 * settings page for its own package name.
 */
package com.seldezo.sdk;

import android.content.DialogInterface;

import com.seldezo.ui.AlertDialogHelper;
import com.seldezo.ui.ViewUtils;

public final class ErrorDialogListener
  implements DialogInterface.OnClickListener
{
  public final int kind;
  public final PermissionsActivity activity;
  public final AlertDialogHelper dialog;
  
  public ErrorDialogListener(PermissionsActivity paramPermissionsActivity, AlertDialogHelper paramAlertDialogHelper, int kind)
  {
    this.kind = kind;
    this.activity = paramPermissionsActivity;
    this.dialog = paramAlertDialogHelper;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int which)
  {
    // The which argument is never read, so every dialog button has the same effect.
    AlertDialogHelper localDialog = this.dialog;
    PermissionsActivity localPermissionsActivity = this.activity;
    switch (this.kind)
    {
    case 0: 
      localDialog.dismissDialog();
      if (localPermissionsActivity.includePermissionByFlag()) {
        ViewUtils.openAppSettings(localPermissionsActivity, localPermissionsActivity.getPackageName());
      }
      // Runs whether or not the settings page was opened, so kind 0 also ends the activity.
      localPermissionsActivity.finish();
      return;
    default: 
      localDialog.dismissDialog();
      localPermissionsActivity.finish();
      return;
    }
  }
}
