/*
 * Binds the overlay layout, whose root is an OverlayButton, to typed fields for a button, two
 * images and a text view. bind checks the four children in a fixed order and throws on the first
 * one that is missing. Otherwise it casts the root and builds the holder; inflate reaches the same
 * path after creating the tree.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.ui.ImageButtonEx;
import com.seldezo.ui.overlay.OverlayButton;

import app.resources.Layouts;
import app.resources.ViewIds;

public final class OverlayBinding implements ViewBinding {
  @NonNull
  private final OverlayButton rootView;

  @NonNull
  public final ImageButtonEx button;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView iconBack;

  @NonNull
  public final TextView text;

  private OverlayBinding(@NonNull OverlayButton rootView, @NonNull ImageButtonEx button,
      @NonNull ImageView icon, @NonNull ImageView iconBack, @NonNull TextView text) {
    this.rootView = rootView;
    this.button = button;
    this.icon = icon;
    this.iconBack = iconBack;
    this.text = text;
  }

  @Override
  @NonNull
  public OverlayButton getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false here, so the result is the layout root. parent, if given, only
    // supplies layout params.
    View root = inflater.inflate(Layouts.overlay, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverlayBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it on the first missing view. For
    // example, if button and icon exist but icon_back does not, the message names icon_back.
    missingId: {
      id = ViewIds.button;
      ImageButtonEx button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.icon_back;
      ImageView iconBack = ViewBindings.findChildViewById(rootView, id);
      if (iconBack == null) {
        break missingId;
      }

      id = ViewIds.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // A root that is not an OverlayButton throws ClassCastException here rather than a
      // missing-view error.
      return new OverlayBinding((OverlayButton) rootView, button, icon, iconBack, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
