/*
 * Binds the custom app bar layout, inflated from Layouts.appbar_custom, into fifteen required
 * views under a LinearLayoutEx root. These are a ViewFlipper, a FrameLayout, two LinearLayouts,
 * six TextViewEx, an ImageViewEx, a ProfileImageView, a ProgressBar, a ClearButtonEditText and one
 * plain View. inflate creates the tree and calls bind, which resolves each child in alphabetical
 * id order and builds the binding only when all fifteen are present. All fields are final, so a
 * binding always points at the views of the one tree it was built from.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.ui.ClearButtonEditText;
import com.seldezo.ui.ImageViewEx;
import com.seldezo.ui.LinearLayoutEx;
import com.seldezo.ui.ProfileImageView;
import com.seldezo.ui.TextViewEx;
import com.seldezo.ui.ViewFlipper;

import app.resources.Layouts;
import app.resources.ViewIds;

public final class AppbarCustomBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutEx rootView;

  @NonNull
  public final FrameLayout actionbarBlank;

  @NonNull
  public final ViewFlipper actionbarFlipper;

  @NonNull
  public final LinearLayout actionbarHeader;

  @NonNull
  public final ImageViewEx actionbarIncomingImage;

  @NonNull
  public final TextViewEx actionbarIncomingInfo;

  @NonNull
  public final TextViewEx actionbarIncomingName;

  @NonNull
  public final TextViewEx actionbarOneLineTitle;

  @NonNull
  public final ProfileImageView actionbarProfile;

  @NonNull
  public final ProgressBar actionbarProgress;

  @NonNull
  public final ClearButtonEditText actionbarSearch;

  @NonNull
  public final TextViewEx actionbarSubtitleText;

  @NonNull
  public final TextViewEx actionbarTitleSimple;

  /**
   * Typed as plain View, so any view class with this id satisfies bind.
   */
  @NonNull
  public final View actionbarTitleSpace;

  @NonNull
  public final TextViewEx actionbarTitleText;

  @NonNull
  public final LinearLayout actionbarTwoLine;

  /**
   * Takes sixteen arguments: the root first, then the children in the same alphabetical order in
   * which bind finds them. Swapping two arguments of the same type, such as two of the six
   * TextViewEx or the two LinearLayout parameters, would still compile but would wire fields to
   * the wrong views.
   */
  private AppbarCustomBinding(@NonNull LinearLayoutEx rootView,
      @NonNull FrameLayout actionbarBlank, @NonNull ViewFlipper actionbarFlipper,
      @NonNull LinearLayout actionbarHeader, @NonNull ImageViewEx actionbarIncomingImage,
      @NonNull TextViewEx actionbarIncomingInfo, @NonNull TextViewEx actionbarIncomingName,
      @NonNull TextViewEx actionbarOneLineTitle, @NonNull ProfileImageView actionbarProfile,
      @NonNull ProgressBar actionbarProgress, @NonNull ClearButtonEditText actionbarSearch,
      @NonNull TextViewEx actionbarSubtitleText, @NonNull TextViewEx actionbarTitleSimple,
      @NonNull View actionbarTitleSpace, @NonNull TextViewEx actionbarTitleText,
      @NonNull LinearLayout actionbarTwoLine) {
    this.rootView = rootView;
    this.actionbarBlank = actionbarBlank;
    this.actionbarFlipper = actionbarFlipper;
    this.actionbarHeader = actionbarHeader;
    this.actionbarIncomingImage = actionbarIncomingImage;
    this.actionbarIncomingInfo = actionbarIncomingInfo;
    this.actionbarIncomingName = actionbarIncomingName;
    this.actionbarOneLineTitle = actionbarOneLineTitle;
    this.actionbarProfile = actionbarProfile;
    this.actionbarProgress = actionbarProgress;
    this.actionbarSearch = actionbarSearch;
    this.actionbarSubtitleText = actionbarSubtitleText;
    this.actionbarTitleSimple = actionbarTitleSimple;
    this.actionbarTitleSpace = actionbarTitleSpace;
    this.actionbarTitleText = actionbarTitleText;
    this.actionbarTwoLine = actionbarTwoLine;
  }

  @Override
  @NonNull
  public LinearLayoutEx getRoot() {
    return rootView;
  }

  @NonNull
  public static AppbarCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent only to get its layout params, then attaches the view itself when
   * attachToParent is true, which requires parent to be non-null. The result always passes through
   * bind.
   */
  @NonNull
  public static AppbarCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layouts.appbar_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppbarCustomBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The block runs fifteen lookup steps, and each one reassigns id before searching, so any
    // break names exactly the view that failed. A layout without actionbar_progress, for example,
    // stops at the ninth step with id equal to ViewIds.actionbar_progress.
    missingId: {
      id = ViewIds.actionbar_blank;
      FrameLayout actionbarBlank = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionbarBlank == null) {
        break missingId;
      }

      id = ViewIds.actionbar_flipper;
      ViewFlipper actionbarFlipper = (ViewFlipper) ViewBindings.findChildViewById(rootView, id);
      if (actionbarFlipper == null) {
        break missingId;
      }

      id = ViewIds.actionbar_header;
      LinearLayout actionbarHeader = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionbarHeader == null) {
        break missingId;
      }

      id = ViewIds.actionbar_incoming_image;
      ImageViewEx actionbarIncomingImage =
          (ImageViewEx) ViewBindings.findChildViewById(rootView, id);
      if (actionbarIncomingImage == null) {
        break missingId;
      }

      id = ViewIds.actionbar_incoming_info;
      TextViewEx actionbarIncomingInfo = (TextViewEx) ViewBindings.findChildViewById(rootView, id);
      if (actionbarIncomingInfo == null) {
        break missingId;
      }

      id = ViewIds.actionbar_incoming_name;
      TextViewEx actionbarIncomingName = (TextViewEx) ViewBindings.findChildViewById(rootView, id);
      if (actionbarIncomingName == null) {
        break missingId;
      }

      id = ViewIds.actionbar_one_line_title;
      TextViewEx actionbarOneLineTitle = (TextViewEx) ViewBindings.findChildViewById(rootView, id);
      if (actionbarOneLineTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view with this id is not a ProfileImageView;
      // only a null result leads to the missing-view message.
      id = ViewIds.actionbar_profile;
      ProfileImageView actionbarProfile =
          (ProfileImageView) ViewBindings.findChildViewById(rootView, id);
      if (actionbarProfile == null) {
        break missingId;
      }

      id = ViewIds.actionbar_progress;
      ProgressBar actionbarProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (actionbarProgress == null) {
        break missingId;
      }

      id = ViewIds.actionbar_search;
      ClearButtonEditText actionbarSearch =
          (ClearButtonEditText) ViewBindings.findChildViewById(rootView, id);
      if (actionbarSearch == null) {
        break missingId;
      }

      id = ViewIds.actionbar_subtitle_text;
      TextViewEx actionbarSubtitleText = (TextViewEx) ViewBindings.findChildViewById(rootView, id);
      if (actionbarSubtitleText == null) {
        break missingId;
      }

      id = ViewIds.actionbar_title_simple;
      TextViewEx actionbarTitleSimple = (TextViewEx) ViewBindings.findChildViewById(rootView, id);
      if (actionbarTitleSimple == null) {
        break missingId;
      }

      id = ViewIds.actionbar_title_space;
      // Unlike the other lookups, this result is not cast, matching the View-typed field; a null
      // still stops binding.
      View actionbarTitleSpace = ViewBindings.findChildViewById(rootView, id);
      if (actionbarTitleSpace == null) {
        break missingId;
      }

      id = ViewIds.actionbar_title_text;
      TextViewEx actionbarTitleText = (TextViewEx) ViewBindings.findChildViewById(rootView, id);
      if (actionbarTitleText == null) {
        break missingId;
      }

      id = ViewIds.actionbar_two_line;
      LinearLayout actionbarTwoLine = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionbarTwoLine == null) {
        break missingId;
      }

      // Reached only when all fifteen children are non-null. rootView is cast to LinearLayoutEx
      // here, so a root of another class throws ClassCastException after every lookup has already
      // succeeded.
      return new AppbarCustomBinding((LinearLayoutEx) rootView, actionbarBlank, actionbarFlipper,
          actionbarHeader, actionbarIncomingImage, actionbarIncomingInfo, actionbarIncomingName,
          actionbarOneLineTitle, actionbarProfile, actionbarProgress, actionbarSearch,
          actionbarSubtitleText, actionbarTitleSimple, actionbarTitleSpace, actionbarTitleText,
          actionbarTwoLine);
    }
    // This resource lookup runs only on the failure path, and the thrown NullPointerException
    // carries the resource name instead of the raw int id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
