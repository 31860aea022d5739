/*
 * Gives typed access to the change-password layout: its root LinearLayout, the old and new
 * password labels and fields, and the forgot-password button. Both inflate overloads end in bind.
 * bind looks up each child by id in a fixed order and either returns a complete binding or throws,
 * naming the first id it could not find.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrinex.pocindonesia.R;

public final class ActivityChangePasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button forgotPassword;

  @NonNull
  public final TextView newPasswordLabel;

  @NonNull
  public final EditText newPasswordValue;

  @NonNull
  public final TextView oldPasswordLabel;

  @NonNull
  public final EditText oldPasswordValue;

  /**
   * Private so that an instance only comes from bind, after all five children have been found.
   */
  private ActivityChangePasswordBinding(@NonNull LinearLayout rootView,
      @NonNull Button forgotPassword, @NonNull TextView newPasswordLabel,
      @NonNull EditText newPasswordValue, @NonNull TextView oldPasswordLabel,
      @NonNull EditText oldPasswordValue) {
    this.rootView = rootView;
    this.forgotPassword = forgotPassword;
    this.newPasswordLabel = newPasswordLabel;
    this.newPasswordValue = newPasswordValue;
    this.oldPasswordLabel = oldPasswordLabel;
    this.oldPasswordValue = oldPasswordValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no parent-derived layout params and leaves it unattached, so
    // the caller must add getRoot() to a window or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params. Attaching is
    // always deferred to the addView below. If attachToParent is true and parent is null, that
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
    // Each step sets id before its lookup, so after a break id still names the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.forgot_password;
      Button forgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgotPassword == null) {
        break missingId;
      }

      id = R.id.new_password_label;
      TextView newPasswordLabel = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordLabel == null) {
        break missingId;
      }

      id = R.id.new_password_value;
      EditText newPasswordValue = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordValue == null) {
        break missingId;
      }

      id = R.id.old_password_label;
      TextView oldPasswordLabel = ViewBindings.findChildViewById(rootView, id);
      if (oldPasswordLabel == null) {
        break missingId;
      }

      id = R.id.old_password_value;
      EditText oldPasswordValue = ViewBindings.findChildViewById(rootView, id);
      if (oldPasswordValue == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout, or this cast throws a ClassCastException.
      return new ActivityChangePasswordBinding((LinearLayout) rootView, forgotPassword,
          newPasswordLabel, newPasswordValue, oldPasswordLabel, oldPasswordValue);
    }
    // Example: if only new_password_value is absent, the first two lookups succeed and the break
    // leaves id at R.id.new_password_value. The message then ends with a name of the form
    // package:id/new_password_value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
