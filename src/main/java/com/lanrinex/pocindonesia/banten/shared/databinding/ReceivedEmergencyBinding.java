/*
 * Gives typed access to the pin button and to the location and name text views of the
 * received_emergency layout, which has a LinearLayout root. Both inflate overloads lead into bind.
 * bind finds the three children by id, throws if one is missing, and otherwise builds the binding
 * around the given root.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrinex.pocindonesia.R;
import com.seldezo.ui.ImageButtonEx;
import com.seldezo.ui.TextViewEx;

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
    // Inflating against the parent with attachToRoot false applies the parent's layout parameters.
    // Whether to attach is left to attachToParent, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.received_emergency, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceivedEmergencyBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so the code after the block can report which id failed.
    // Views are checked in the order locationPin, locationText, nameText, and only the first
    // missing one is named.
    missingId: {
      id = R.id.locationPin;
      ImageButtonEx locationPin = ViewBindings.findChildViewById(rootView, id);
      if (locationPin == null) {
        break missingId;
      }

      id = R.id.locationText;
      TextViewEx locationText = ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextViewEx nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      return new ReceivedEmergencyBinding((LinearLayout) rootView, locationPin, locationText,
          nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
