/*
 * Holds a settings row made of a LinearLayout root, a title and a SpinnerEx. The inflate overloads
 * inflate the row detached, attach it when asked, then call bind. bind fetches the spinner and
 * then the title by ID, and throws with the resource name of whichever one is missing first.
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

import com.seldezo.ui.SpinnerEx;

import app.resources.Layouts;
import app.resources.ViewIds;

public final class SettingsControlSpinnerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SpinnerEx spinner;

  @NonNull
  public final TextView title;

  private SettingsControlSpinnerBinding(@NonNull LinearLayout rootView,
      @NonNull SpinnerEx spinner, @NonNull TextView title) {
    this.rootView = rootView;
    this.spinner = spinner;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsControlSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsControlSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the row itself for bind. The parent is used only
    // for layout params here and for the addView call below, which needs it to be non-null.
    View root = inflater.inflate(Layouts.settings_control_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsControlSpinnerBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first view that is missing.
    int id;
    // The spinner is checked before the title, so if both are absent the spinner's ID is the one
    // reported.
    missingId: {
      id = ViewIds.spinner;
      SpinnerEx spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // ClassCastException results if the inflated root is not a LinearLayout.
      return new SettingsControlSpinnerBinding((LinearLayout) rootView, spinner, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
