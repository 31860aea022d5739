/*
 * Wraps the change password layout: a LinearLayout root with a forgot password button, plus a
 * label and an EditText for each of the old and new passwords. The inflate overloads build the
 * tree from Layouts.activity_change_password and hand its root to bind. Bind finds the five
 * children in order and either returns a new instance holding them or throws naming the first one
 * not found.
 */
package com.seldezo.databinding;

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

import app.resources.Layouts;
import app.resources.ViewIds;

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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from it while still returning
    // the new root, which bind needs; attaching is then done by hand.
    View root = inflater.inflate(Layouts.activity_change_password, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // A break leaves id set to the lookup that failed, so the code after the block names that
    // view; lookups after it are skipped.
    missingId: {
      id = ViewIds.forgot_password;
      Button forgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgotPassword == null) {
        break missingId;
      }

      id = ViewIds.new_password_label;
      TextView newPasswordLabel = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordLabel == null) {
        break missingId;
      }

      id = ViewIds.new_password_value;
      EditText newPasswordValue = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordValue == null) {
        break missingId;
      }

      id = ViewIds.old_password_label;
      TextView oldPasswordLabel = ViewBindings.findChildViewById(rootView, id);
      if (oldPasswordLabel == null) {
        break missingId;
      }

      id = ViewIds.old_password_value;
      EditText oldPasswordValue = ViewBindings.findChildViewById(rootView, id);
      if (oldPasswordValue == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivityChangePasswordBinding((LinearLayout) rootView, forgotPassword,
          newPasswordLabel, newPasswordValue, oldPasswordLabel, oldPasswordValue);
    }
    // Example: with old_password_label absent, the first three lookups succeed, id holds
    // ViewIds.old_password_label, and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
