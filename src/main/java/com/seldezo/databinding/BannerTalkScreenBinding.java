/*
 * Binds the talk-screen banner from Layouts.banner_talk_screen: a call-end button, an
 * ImageButtonEx, a profile image and primary and secondary text, all under a LinearLayout root
 * that is also exposed as dispatchBannerRoot. inflate creates the tree and calls bind, which
 * resolves five children in order and throws a NullPointerException naming the first absent one.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.ui.ImageButtonEx;
import com.seldezo.ui.ProfileImageView;

import app.resources.Layouts;
import app.resources.ViewIds;

public final class BannerTalkScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button callEndButton;

  @NonNull
  public final ImageButtonEx dispatchActions;

  /**
   * Not a child lookup: bind assigns the root view itself here, so this field and getRoot() return
   * the same LinearLayout.
   */
  @NonNull
  public final LinearLayout dispatchBannerRoot;

  @NonNull
  public final ProfileImageView driverCallProfile;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  private BannerTalkScreenBinding(@NonNull LinearLayout rootView, @NonNull Button callEndButton,
      @NonNull ImageButtonEx dispatchActions, @NonNull LinearLayout dispatchBannerRoot,
      @NonNull ProfileImageView driverCallProfile, @NonNull TextView primaryText,
      @NonNull TextView secondaryText) {
    this.rootView = rootView;
    this.callEndButton = callEndButton;
    this.dispatchActions = dispatchActions;
    this.dispatchBannerRoot = dispatchBannerRoot;
    this.driverCallProfile = driverCallProfile;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerTalkScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with parent only to get its layout params; the addView call does the attaching and
   * needs parent to be non-null whenever attachToParent is true.
   */
  @NonNull
  public static BannerTalkScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layouts.banner_talk_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerTalkScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = ViewIds.call_end_button;
      Button callEndButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (callEndButton == null) {
        break missingId;
      }

      id = ViewIds.dispatch_actions;
      ImageButtonEx dispatchActions = (ImageButtonEx) ViewBindings.findChildViewById(rootView, id);
      if (dispatchActions == null) {
        break missingId;
      }

      // Sits between the lookups but never assigns id, so it cannot change which resource a later
      // failure reports. A root that is not a LinearLayout throws ClassCastException here, after
      // the first two lookups.
      LinearLayout dispatchBannerRoot = (LinearLayout) rootView;

      id = ViewIds.driver_call_profile;
      ProfileImageView driverCallProfile =
          (ProfileImageView) ViewBindings.findChildViewById(rootView, id);
      if (driverCallProfile == null) {
        break missingId;
      }

      id = ViewIds.primary_text;
      TextView primaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = ViewIds.secondary_text;
      TextView secondaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      // Construction happens only after all five lookups succeed, so a partly bound instance is
      // never returned.
      return new BannerTalkScreenBinding((LinearLayout) rootView, callEndButton, dispatchActions,
          dispatchBannerRoot, driverCallProfile, primaryText, secondaryText);
    }
    // For example, a layout without secondary_text passes the first four checks and breaks with id
    // set to ViewIds.secondary_text, so the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
