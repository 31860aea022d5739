/*
 * Binds the push-to-talk button layout, whose root is a RelativeLayout, to eight typed children:
 * three contact text slots, a mode label, a name label inside nameLayout, and a primary and a
 * secondary ImageViewEx. inflate produces the tree and calls bind. bind checks the children one by
 * one in a fixed order and constructs the holder only when all eight exist. Otherwise it throws a
 * NullPointerException that names the first missing id.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.ui.ImageViewEx;

import app.resources.Layouts;
import app.resources.ViewIds;

public final class PttButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The three contact text fields are separate views checked in numeric order, not a list, so
   * adding a fourth slot requires a new field, a new lookup and a new constructor argument.
   */
  @NonNull
  public final TextView buttonContact1;

  @NonNull
  public final TextView buttonContact2;

  @NonNull
  public final TextView buttonContact3;

  /**
   * buttonImage and buttonSecondaryImage use the custom ImageViewEx type, so the layout must
   * declare that class for these ids; the typed lookup result is assigned without any check here.
   */
  @NonNull
  public final ImageViewEx buttonImage;

  @NonNull
  public final TextView buttonMode;

  @NonNull
  public final TextView buttonName;

  @NonNull
  public final ImageViewEx buttonSecondaryImage;

  @NonNull
  public final LinearLayout nameLayout;

  private PttButtonBinding(@NonNull RelativeLayout rootView, @NonNull TextView buttonContact1,
      @NonNull TextView buttonContact2, @NonNull TextView buttonContact3,
      @NonNull ImageViewEx buttonImage, @NonNull TextView buttonMode, @NonNull TextView buttonName,
      @NonNull ImageViewEx buttonSecondaryImage, @NonNull LinearLayout nameLayout) {
    this.rootView = rootView;
    this.buttonContact1 = buttonContact1;
    this.buttonContact2 = buttonContact2;
    this.buttonContact3 = buttonContact3;
    this.buttonImage = buttonImage;
    this.buttonMode = buttonMode;
    this.buttonName = buttonName;
    this.buttonSecondaryImage = buttonSecondaryImage;
    this.nameLayout = nameLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PttButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PttButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so this returns the RelativeLayout root, not the parent.
    View root = inflater.inflate(Layouts.ptt_button, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PttButtonBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order runs buttonContact1 to nameLayout, and id is set before each step. If
    // buttonContact1 and buttonContact2 exist but buttonContact3 does not, the break leaves id on
    // buttonContact3 and the later lookups are skipped.
    missingId: {
      id = ViewIds.buttonContact1;
      TextView buttonContact1 = ViewBindings.findChildViewById(rootView, id);
      if (buttonContact1 == null) {
        break missingId;
      }

      id = ViewIds.buttonContact2;
      TextView buttonContact2 = ViewBindings.findChildViewById(rootView, id);
      if (buttonContact2 == null) {
        break missingId;
      }

      id = ViewIds.buttonContact3;
      TextView buttonContact3 = ViewBindings.findChildViewById(rootView, id);
      if (buttonContact3 == null) {
        break missingId;
      }

      id = ViewIds.buttonImage;
      ImageViewEx buttonImage = ViewBindings.findChildViewById(rootView, id);
      if (buttonImage == null) {
        break missingId;
      }

      id = ViewIds.buttonMode;
      TextView buttonMode = ViewBindings.findChildViewById(rootView, id);
      if (buttonMode == null) {
        break missingId;
      }

      id = ViewIds.buttonName;
      TextView buttonName = ViewBindings.findChildViewById(rootView, id);
      if (buttonName == null) {
        break missingId;
      }

      id = ViewIds.buttonSecondaryImage;
      ImageViewEx buttonSecondaryImage = ViewBindings.findChildViewById(rootView, id);
      if (buttonSecondaryImage == null) {
        break missingId;
      }

      id = ViewIds.nameLayout;
      LinearLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new PttButtonBinding((RelativeLayout) rootView, buttonContact1, buttonContact2,
          buttonContact3, buttonImage, buttonMode, buttonName, buttonSecondaryImage, nameLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
