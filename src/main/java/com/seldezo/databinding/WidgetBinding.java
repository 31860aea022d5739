/*
 * Holds every view of the widget layout: a RelativeLayout root with a name and status text, two
 * profile images in a wrapper frame, a progress bar, open and send-picture image buttons, and a
 * talk group layout. inflate creates the layout detached, adds it to the parent when asked, and
 * calls bind. bind looks up the nine child views by ID one after another and throws, naming the
 * first missing ID, before constructing anything. The root is exposed twice, as getRoot() and as
 * widgetRoot.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.Layouts;
import app.resources.ViewIds;

public final class WidgetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageButton openSeldezo;

  @NonNull
  public final ImageView profile1;

  @NonNull
  public final ImageView profile2;

  @NonNull
  public final FrameLayout profileWrapper;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ImageButton sendPicture;

  @NonNull
  public final TextView status;

  @NonNull
  public final LinearLayout talkGroup;

  /**
   * Refers to the same RelativeLayout that getRoot() returns, because bind passes the root view
   * for both arguments.
   */
  @NonNull
  public final RelativeLayout widgetRoot;

  private WidgetBinding(@NonNull RelativeLayout rootView, @NonNull TextView name,
      @NonNull ImageButton openSeldezo, @NonNull ImageView profile1, @NonNull ImageView profile2,
      @NonNull FrameLayout profileWrapper, @NonNull ProgressBar progress,
      @NonNull ImageButton sendPicture, @NonNull TextView status, @NonNull LinearLayout talkGroup,
      @NonNull RelativeLayout widgetRoot) {
    this.rootView = rootView;
    this.name = name;
    this.openSeldezo = openSeldezo;
    this.profile1 = profile1;
    this.profile2 = profile2;
    this.profileWrapper = profileWrapper;
    this.progress = progress;
    this.sendPicture = sendPicture;
    this.status = status;
    this.talkGroup = talkGroup;
    this.widgetRoot = widgetRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attach false makes inflate return the widget's own root for bind. The parent only lends
    // layout params here and must be non-null for the addView call when attachToParent is true.
    View root = inflater.inflate(Layouts.widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first view that is missing.
    int id;
    // Nine lookups run in the order name, open_seldezo, profile1, profile2, profile_wrapper,
    // progress, send_picture, status, talk_group. If several views are missing, the one reported
    // is the earliest in that list. For example, if profile2 and status are both absent, the
    // message names profile2.
    missingId: {
      id = ViewIds.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = ViewIds.open_seldezo;
      ImageButton openSeldezo = ViewBindings.findChildViewById(rootView, id);
      if (openSeldezo == null) {
        break missingId;
      }

      id = ViewIds.profile1;
      ImageView profile1 = ViewBindings.findChildViewById(rootView, id);
      if (profile1 == null) {
        break missingId;
      }

      id = ViewIds.profile2;
      ImageView profile2 = ViewBindings.findChildViewById(rootView, id);
      if (profile2 == null) {
        break missingId;
      }

      id = ViewIds.profile_wrapper;
      FrameLayout profileWrapper = ViewBindings.findChildViewById(rootView, id);
      if (profileWrapper == null) {
        break missingId;
      }

      id = ViewIds.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = ViewIds.send_picture;
      ImageButton sendPicture = ViewBindings.findChildViewById(rootView, id);
      if (sendPicture == null) {
        break missingId;
      }

      id = ViewIds.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = ViewIds.talk_group;
      LinearLayout talkGroup = ViewBindings.findChildViewById(rootView, id);
      if (talkGroup == null) {
        break missingId;
      }

      // widgetRoot is not looked up by ID. It is the root view itself, cast, so its presence is
      // never checked and it cannot trigger the missing-view error.
      RelativeLayout widgetRoot = (RelativeLayout) rootView;

      // Both this cast and the one above throw ClassCastException if the root is not a
      // RelativeLayout.
      return new WidgetBinding((RelativeLayout) rootView, name, openSeldezo, profile1, profile2,
          profileWrapper, progress, sendPicture, status, talkGroup, widgetRoot);
    }
    // The numeric ID left by the last failed lookup is turned into its resource name for the
    // message. getResourceName throws Resources.NotFoundException if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
