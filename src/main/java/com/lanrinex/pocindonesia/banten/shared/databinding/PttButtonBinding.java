/*
 * Wraps the ptt_button layout and exposes each of its children as a final field. The root is a
 * RelativeLayout holding three contact text views, a mode and a name text view, two images and a
 * LinearLayout for the name. inflate creates the layout and hands its root to bind, and bind can
 * also be used on its own for a view inflated elsewhere. bind resolves the eight children in a
 * fixed order and stops at the first absent one, so an instance is only constructed when all of
 * them exist.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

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

import com.lanrinex.pocindonesia.R;
import com.seldezo.ui.ImageViewEx;

public final class PttButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView buttonContact1;

  @NonNull
  public final TextView buttonContact2;

  @NonNull
  public final TextView buttonContact3;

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

  /**
   * Stores the views that bind has already resolved; the root is kept private and reached through
   * getRoot.
   */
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
    // Inflates without a parent, so the root gets no layout parameters from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PttButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is done by hand after inflating with attachToRoot false, so the binding wraps the
    // inflated view itself rather than the parent. If attachToParent is true and the parent is
    // null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.ptt_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PttButtonBinding bind(@NonNull View rootView) {
    int id;
    // id is written before each lookup, so when a break leaves the block it still names the view
    // that was not found. For example, if buttonMode is absent, the three contacts and buttonImage
    // were found, id equals R.id.buttonMode, and the message ends with that id's resource name.
    missingId: {
      id = R.id.buttonContact1;
      TextView buttonContact1 = ViewBindings.findChildViewById(rootView, id);
      if (buttonContact1 == null) {
        break missingId;
      }

      id = R.id.buttonContact2;
      TextView buttonContact2 = ViewBindings.findChildViewById(rootView, id);
      if (buttonContact2 == null) {
        break missingId;
      }

      id = R.id.buttonContact3;
      TextView buttonContact3 = ViewBindings.findChildViewById(rootView, id);
      if (buttonContact3 == null) {
        break missingId;
      }

      id = R.id.buttonImage;
      ImageViewEx buttonImage = ViewBindings.findChildViewById(rootView, id);
      if (buttonImage == null) {
        break missingId;
      }

      id = R.id.buttonMode;
      TextView buttonMode = ViewBindings.findChildViewById(rootView, id);
      if (buttonMode == null) {
        break missingId;
      }

      id = R.id.buttonName;
      TextView buttonName = ViewBindings.findChildViewById(rootView, id);
      if (buttonName == null) {
        break missingId;
      }

      id = R.id.buttonSecondaryImage;
      ImageViewEx buttonSecondaryImage = ViewBindings.findChildViewById(rootView, id);
      if (buttonSecondaryImage == null) {
        break missingId;
      }

      id = R.id.nameLayout;
      LinearLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      // The cast requires the bound view's root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new PttButtonBinding((RelativeLayout) rootView, buttonContact1, buttonContact2,
          buttonContact3, buttonImage, buttonMode, buttonName, buttonSecondaryImage, nameLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
