/*
 * Resumes an image pick after permissions change. With storage permission, the chooser is shown
 * for the stored intent and items, but only while the activity is still active. Without it, the
 * activity either shows a storage error or finishes.
 */
package com.seldezo.ui;

import android.content.Intent;

import app.ui.PermissionsListener;
import app.ui.PermissionsManager;

import java.util.List;
import java.util.Set;

public final class PickCompleteListener
  implements PermissionsListener
{
  public final ImagePickActivity activity;
  public final Intent intent;
  public final List items;
  public final boolean finishOnCancel;
  public final PermissionsManager pickerState;
  
  public PickCompleteListener(ImagePickActivity activity, PermissionsManager pickerState, List items, Intent intent, boolean finishOnCancel)
  {
    this.activity = activity;
    this.pickerState = pickerState;
    this.items = items;
    this.intent = intent;
    this.finishOnCancel = finishOnCancel;
  }
  
  @Override
  public void onPermissionsUpdated(Set granted, Set revoked)
  {
    ImagePickActivity pickActivity = activity;
    if (pickerState.hasStoragePermission())
    {
      // An inactive activity is left alone even when permission is granted.
      if (pickActivity.isActive())
      {
        pickActivity.showChooser(intent, items);
      }
    }
    else if (finishOnCancel)
    {
      // finishOnCancel true keeps the activity open and shows the error; false finishes the
      // activity instead.
      pickActivity.showStoragePermissionError();
    }
    else
    {
      pickActivity.finish();
    }
  }
}
