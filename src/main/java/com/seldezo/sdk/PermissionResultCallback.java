/*
 * Finishes the PermissionsActivity when the granted and denied permission sets are updated. Kind
 * 0, kind 1 and any other kind all act the same, and neither set is read.
 */
package com.seldezo.sdk;

import com.seldezo.ui.SeldezoActivityBase;

import java.util.Set;

import app.ui.PermissionsListener;

public final class PermissionResultCallback
  implements PermissionsListener
{
  public final int kind;
  public final PermissionsActivity activity;
  
  public PermissionResultCallback(PermissionsActivity paramPermissionsActivity, int kind)
  {
    this.kind = kind;
    this.activity = paramPermissionsActivity;
  }
  
  @Override
  public final void onPermissionsUpdated(Set paramSet1, Set paramSet2)
  {
    SeldezoActivityBase localActivity = this.activity;
    switch (this.kind)
    {
    case 0: 
      localActivity.finish();
      return;
    case 1: 
      localActivity.finish();
      return;
    default: 
      localActivity.finish();
      return;
    }
  }
}
