/*
 * Binds the send-alert layout: a LinearLayout root plus two labels, an EmojiEditText and a
 * SpinnerEx, each held in a final field. inflate builds the tree and delegates to bind. bind looks
 * up the four children by ID in a fixed order and either returns a fully populated binding or
 * throws, naming the first ID it could not find.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.ui.EmojiEditText;
import com.seldezo.ui.SpinnerEx;

import app.resources.Layouts;
import app.resources.ViewIds;

public final class ActivitySendAlertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alertInfo;

  @NonNull
  public final EmojiEditText data;

  @NonNull
  public final SpinnerEx type;

  @NonNull
  public final TextView typeInfo;

  private ActivitySendAlertBinding(@NonNull LinearLayout rootView, @NonNull TextView alertInfo,
      @NonNull EmojiEditText data, @NonNull SpinnerEx type, @NonNull TextView typeInfo) {
    this.rootView = rootView;
    this.alertInfo = alertInfo;
    this.data = data;
    this.type = type;
    this.typeInfo = typeInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySendAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySendAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent keeps parent-derived layout params, while attachToParent decides separately
    // whether the view is added. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(Layouts.activity_send_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySendAlertBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.alert_info;
      TextView alertInfo = ViewBindings.findChildViewById(rootView, id);
      if (alertInfo == null) {
        break missingId;
      }

      id = ViewIds.data;
      // The lookup is generic, so a view found under this ID but of another class throws
      // ClassCastException at this assignment instead of yielding null.
      EmojiEditText data = ViewBindings.findChildViewById(rootView, id);
      if (data == null) {
        break missingId;
      }

      id = ViewIds.type;
      SpinnerEx type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      id = ViewIds.type_info;
      TextView typeInfo = ViewBindings.findChildViewById(rootView, id);
      if (typeInfo == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a LinearLayout.
      return new ActivitySendAlertBinding((LinearLayout) rootView, alertInfo, data, type, typeInfo);
    }
    // This point is reached only through a break. If alert_info and type are both absent, the
    // break happens at alert_info, so that is the ID reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
