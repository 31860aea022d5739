/*
 * Binds the toolbar_view layout, whose root is a LinearLayoutEx, to fifteen typed child views.
 * inflate builds the tree from the layout and passes it to bind. bind looks up each child by id in
 * alphabetical order of the ids and passes them to the private constructor only if all fifteen are
 * found. The first absent child ends the lookups with a NullPointerException naming its id, so any
 * instance has every field non-null.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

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

import com.lanrinex.pocindonesia.R;
import com.seldezo.ui.ClearButtonEditText;
import com.seldezo.ui.ImageViewEx;
import com.seldezo.ui.LinearLayoutEx;
import com.seldezo.ui.ProfileImageView;
import com.seldezo.ui.TextViewEx;
import com.seldezo.ui.ViewFlipper;

public final class ToolbarViewBinding implements ViewBinding {
  /**
   * Typed as LinearLayoutEx, and bind casts the root to that type, so a layout with a root of any
   * other type fails the cast at the return in bind.
   */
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
   * Held as a plain View, so only View members are available on it without a cast.
   */
  @NonNull
  public final View actionbarTitleSpace;

  @NonNull
  public final TextViewEx actionbarTitleText;

  @NonNull
  public final LinearLayout actionbarTwoLine;

  /**
   * Private, so bind is the only caller, and every argument has already passed its null check in
   * the lookups.
   */
  private ToolbarViewBinding(@NonNull LinearLayoutEx rootView, @NonNull FrameLayout actionbarBlank,
      @NonNull ViewFlipper actionbarFlipper, @NonNull LinearLayout actionbarHeader,
      @NonNull ImageViewEx actionbarIncomingImage, @NonNull TextViewEx actionbarIncomingInfo,
      @NonNull TextViewEx actionbarIncomingName, @NonNull TextViewEx actionbarOneLineTitle,
      @NonNull ProfileImageView actionbarProfile, @NonNull ProgressBar actionbarProgress,
      @NonNull ClearButtonEditText actionbarSearch, @NonNull TextViewEx actionbarSubtitleText,
      @NonNull TextViewEx actionbarTitleSimple, @NonNull View actionbarTitleSpace,
      @NonNull TextViewEx actionbarTitleText, @NonNull LinearLayout actionbarTwoLine) {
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

  /**
   * The return type narrows ViewBinding's View to LinearLayoutEx, letting callers use its own
   * members without a cast.
   */
  @Override
  @NonNull
  public LinearLayoutEx getRoot() {
    return rootView;
  }

  /**
   * Inflates detached and with no parent for layout params, so the caller must add getRoot to a
   * container itself.
   */
  @NonNull
  public static ToolbarViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false even when a parent is given, so the inflater uses parent only for layout
    // params. The explicit addView below does the attaching, and it needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.toolbar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarViewBinding bind(@NonNull View rootView) {
    // Reassigned before each of the fifteen lookups. After a break it still holds the id whose
    // lookup returned null.
    int id;
    missingId: {
      // Each lookup searches below rootView, so these ids must belong to descendants, not to the
      // root itself.
      id = R.id.actionbar_blank;
      FrameLayout actionbarBlank = ViewBindings.findChildViewById(rootView, id);
      if (actionbarBlank == null) {
        break missingId;
      }

      id = R.id.actionbar_flipper;
      ViewFlipper actionbarFlipper = ViewBindings.findChildViewById(rootView, id);
      if (actionbarFlipper == null) {
        break missingId;
      }

      id = R.id.actionbar_header;
      LinearLayout actionbarHeader = ViewBindings.findChildViewById(rootView, id);
      if (actionbarHeader == null) {
        break missingId;
      }

      id = R.id.actionbar_incoming_image;
      ImageViewEx actionbarIncomingImage = ViewBindings.findChildViewById(rootView, id);
      if (actionbarIncomingImage == null) {
        break missingId;
      }

      id = R.id.actionbar_incoming_info;
      TextViewEx actionbarIncomingInfo = ViewBindings.findChildViewById(rootView, id);
      if (actionbarIncomingInfo == null) {
        break missingId;
      }

      id = R.id.actionbar_incoming_name;
      TextViewEx actionbarIncomingName = ViewBindings.findChildViewById(rootView, id);
      if (actionbarIncomingName == null) {
        break missingId;
      }

      id = R.id.actionbar_one_line_title;
      TextViewEx actionbarOneLineTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionbarOneLineTitle == null) {
        break missingId;
      }

      id = R.id.actionbar_profile;
      ProfileImageView actionbarProfile = ViewBindings.findChildViewById(rootView, id);
      if (actionbarProfile == null) {
        break missingId;
      }

      id = R.id.actionbar_progress;
      ProgressBar actionbarProgress = ViewBindings.findChildViewById(rootView, id);
      if (actionbarProgress == null) {
        break missingId;
      }

      id = R.id.actionbar_search;
      ClearButtonEditText actionbarSearch = ViewBindings.findChildViewById(rootView, id);
      if (actionbarSearch == null) {
        break missingId;
      }

      id = R.id.actionbar_subtitle_text;
      TextViewEx actionbarSubtitleText = ViewBindings.findChildViewById(rootView, id);
      if (actionbarSubtitleText == null) {
        break missingId;
      }

      id = R.id.actionbar_title_simple;
      TextViewEx actionbarTitleSimple = ViewBindings.findChildViewById(rootView, id);
      if (actionbarTitleSimple == null) {
        break missingId;
      }

      id = R.id.actionbar_title_space;
      View actionbarTitleSpace = ViewBindings.findChildViewById(rootView, id);
      if (actionbarTitleSpace == null) {
        break missingId;
      }

      id = R.id.actionbar_title_text;
      TextViewEx actionbarTitleText = ViewBindings.findChildViewById(rootView, id);
      if (actionbarTitleText == null) {
        break missingId;
      }

      id = R.id.actionbar_two_line;
      LinearLayout actionbarTwoLine = ViewBindings.findChildViewById(rootView, id);
      if (actionbarTwoLine == null) {
        break missingId;
      }

      // The labelled block is left either by this return or by a break. Reaching the code after
      // the block means some lookup failed.
      return new ToolbarViewBinding((LinearLayoutEx) rootView, actionbarBlank, actionbarFlipper,
          actionbarHeader, actionbarIncomingImage, actionbarIncomingInfo, actionbarIncomingName,
          actionbarOneLineTitle, actionbarProfile, actionbarProgress, actionbarSearch,
          actionbarSubtitleText, actionbarTitleSimple, actionbarTitleSpace, actionbarTitleText,
          actionbarTwoLine);
    }
    // Example: if actionbar_blank through actionbar_search are all found but
    // actionbar_subtitle_text is not, lookup stops there and the message names
    // actionbar_subtitle_text. The later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
