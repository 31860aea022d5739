/*
 * Gives typed access to three views of the Layouts.received_emergency layout: an ImageButtonEx and
 * two TextViewEx under a LinearLayout root. inflate builds the tree from the layout and passes the
 * root to bind, and bind can also be called on an existing tree. bind finds each view in turn and
 * throws on the first one missing, so a returned instance always has all fields set.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.ui.ImageButtonEx;
import com.seldezo.ui.TextViewEx;

import app.resources.Layouts;
import app.resources.ViewIds;

public final class ReceivedEmergencyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButtonEx locationPin;

  @NonNull
  public final TextViewEx locationText;

  @NonNull
  public final TextViewEx nameText;

  private ReceivedEmergencyBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButtonEx locationPin, @NonNull TextViewEx locationText,
      @NonNull TextViewEx nameText) {
    this.rootView = rootView;
    this.locationPin = locationPin;
    this.locationText = locationText;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceivedEmergencyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceivedEmergencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the root gets matching layout parameters. Attaching happens separately
    // below, and it requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(Layouts.received_emergency, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceivedEmergencyBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block skips the constructor call and falls through to the error path, with
    // id still naming the failed lookup. For example, if locationPin and locationText are found
    // but nameText is not, the message names ViewIds.nameText.
    missingId: {
      id = ViewIds.locationPin;
      ImageButtonEx locationPin = ViewBindings.findChildViewById(rootView, id);
      if (locationPin == null) {
        break missingId;
      }

      id = ViewIds.locationText;
      TextViewEx locationText = ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      id = ViewIds.nameText;
      TextViewEx nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or this cast throws ClassCastException.
      return new ReceivedEmergencyBinding((LinearLayout) rootView, locationPin, locationText,
          nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
