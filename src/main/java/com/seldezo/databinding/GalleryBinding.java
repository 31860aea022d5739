/*
 * Binds the views of the gallery layout to typed fields, so callers reach the approve and decline
 * buttons, the admin and contact containers, the info icon and the edge and separator views
 * without repeated lookups. Either inflate overload creates the view tree and passes it to bind.
 * bind can also be called on a tree inflated elsewhere; it looks up each required child by id and
 * builds the immutable holder. A missing child stops construction with an exception naming that
 * id, so a holder only exists when every field is non-null.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.ui.GalleryImageView;
import com.seldezo.ui.SlidingFrameLayout;

import app.resources.Layouts;
import app.resources.ViewIds;

public final class GalleryBinding implements ViewBinding {
  /**
   * Exposed through getRoot. bind casts the passed view to this type, so the layout's top element
   * must be a SlidingFrameLayout or bind throws ClassCastException.
   */
  @NonNull
  private final SlidingFrameLayout rootView;

  @NonNull
  public final LinearLayout admin;

  @NonNull
  public final Button approve;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final View contactBottomEdge;

  @NonNull
  public final LinearLayout contactParent;

  @NonNull
  public final Button decline;

  @NonNull
  public final View imageBottomEdge;

  @NonNull
  public final GalleryImageView infoIcon;

  @NonNull
  public final View separator;

  private GalleryBinding(@NonNull SlidingFrameLayout rootView, @NonNull LinearLayout admin,
      @NonNull Button approve, @NonNull LinearLayout buttons, @NonNull View contactBottomEdge,
      @NonNull LinearLayout contactParent, @NonNull Button decline, @NonNull View imageBottomEdge,
      @NonNull GalleryImageView infoIcon, @NonNull View separator) {
    this.rootView = rootView;
    this.admin = admin;
    this.approve = approve;
    this.buttons = buttons;
    this.contactBottomEdge = contactBottomEdge;
    this.contactParent = contactParent;
    this.decline = decline;
    this.imageBottomEdge = imageBottomEdge;
    this.infoIcon = infoIcon;
    this.separator = separator;
  }

  @Override
  @NonNull
  public SlidingFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached; the caller must add it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // False is passed so the inflater only takes layout params from parent, and attaching is done
    // explicitly below; with attachToParent true, parent must be non-null or addView fails.
    View root = inflater.inflate(Layouts.gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryBinding bind(@NonNull View rootView) {
    // Always holds the id being looked up, so after a break it names the first view that was not
    // found.
    int id;
    // Lookups run in field order and the first null breaks out of the block; views after it are
    // never looked up.
    missingId: {
      id = ViewIds.admin;
      LinearLayout admin = ViewBindings.findChildViewById(rootView, id);
      if (admin == null) {
        break missingId;
      }

      id = ViewIds.approve;
      Button approve = ViewBindings.findChildViewById(rootView, id);
      if (approve == null) {
        break missingId;
      }

      id = ViewIds.buttons;
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = ViewIds.contactBottomEdge;
      View contactBottomEdge = ViewBindings.findChildViewById(rootView, id);
      if (contactBottomEdge == null) {
        break missingId;
      }

      id = ViewIds.contact_parent;
      LinearLayout contactParent = ViewBindings.findChildViewById(rootView, id);
      if (contactParent == null) {
        break missingId;
      }

      id = ViewIds.decline;
      Button decline = ViewBindings.findChildViewById(rootView, id);
      if (decline == null) {
        break missingId;
      }

      id = ViewIds.imageBottomEdge;
      View imageBottomEdge = ViewBindings.findChildViewById(rootView, id);
      if (imageBottomEdge == null) {
        break missingId;
      }

      id = ViewIds.info_icon;
      GalleryImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = ViewIds.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded, so the cast of rootView happens after the id
      // checks.
      return new GalleryBinding((SlidingFrameLayout) rootView, admin, approve, buttons,
          contactBottomEdge, contactParent, decline, imageBottomEdge, infoIcon, separator);
    }
    // Turns the numeric id into its resource name in package:type/entry form, so the message names
    // the view instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
