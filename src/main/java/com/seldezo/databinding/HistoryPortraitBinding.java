/*
 * Binds the history_portrait layout to typed fields: the root and 32 required child views are
 * looked up once and kept as final references, so callers reach them as fields instead of
 * repeating id lookups. Control runs from inflate, which builds the view tree without attaching
 * it, optionally adds it to a parent, and then hands the root to bind. bind can also be called
 * directly on a tree inflated elsewhere. bind either finds every child and builds the object
 * through the private constructor, or throws on the first absent id, so a constructed binding
 * never holds a null field. The object keeps no other state and does not change after
 * construction.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.ui.EmojiTextView;
import com.seldezo.ui.FrameLayoutEx;
import com.seldezo.ui.HistoryImageView;
import com.seldezo.ui.ImageButtonEx;
import com.seldezo.ui.ImageViewEx;
import com.seldezo.ui.LinearLayoutEx;
import com.seldezo.ui.ProfileImageView;
import com.seldezo.ui.RoundedFrameLayout;
import com.seldezo.ui.SlidingLinearLayout;
import com.seldezo.ui.TextViewEx;

import app.resources.Layouts;
import app.resources.ViewIds;

/**
 * Instances come only from bind, since the constructor is private, so every instance has passed
 * its presence checks.
 */
public final class HistoryPortraitBinding implements ViewBinding {
  /**
   * Root of the bound tree, typed as LinearLayoutEx because bind casts the view it is given to
   * that class; callers reach it through getRoot.
   */
  @NonNull
  private final LinearLayoutEx rootView;

  /**
   * The public view fields are final and assigned once. Each matches one id that bind required to
   * be present, so none of them is null after construction.
   */
  @NonNull
  public final AppCompatCheckBox check;

  @NonNull
  public final SlidingLinearLayout checkParent;

  @NonNull
  public final EmojiTextView data;

  @NonNull
  public final TextViewEx desc;

  @NonNull
  public final ImageViewEx historyEndIcon;

  @NonNull
  public final ImageViewEx historyPinIcon;

  @NonNull
  public final ImageViewEx iconRight;

  @NonNull
  public final Button infoButton;

  @NonNull
  public final ImageViewEx infoExtra;

  @NonNull
  public final TextViewEx infoExtraText;

  @NonNull
  public final TextViewEx infoMore;

  @NonNull
  public final LinearLayout infoParent;

  @NonNull
  public final TextViewEx infoText;

  @NonNull
  public final TextViewEx label;

  @NonNull
  public final Space marginBottom;

  @NonNull
  public final Space marginRight;

  @NonNull
  public final Space marginTop;

  @NonNull
  public final ConstraintLayout messageConstraints;

  @NonNull
  public final EmojiTextView more;

  @NonNull
  public final TextViewEx nameMore;

  @NonNull
  public final LinearLayout nameParent;

  @NonNull
  public final TextViewEx nameText;

  @NonNull
  public final HistoryImageView picture;

  @NonNull
  public final RoundedFrameLayout pictureParent;

  @NonNull
  public final FrameLayout pictureParentContainer;

  @NonNull
  public final SeekBar seek;

  @NonNull
  public final EmojiTextView text;

  @NonNull
  public final ProfileImageView thumbnail;

  @NonNull
  public final FrameLayoutEx thumbnailParent;

  @NonNull
  public final EmojiTextView transcriptionStatus;

  @NonNull
  public final EmojiTextView transcriptionText;

  @NonNull
  public final ImageButtonEx translationToggle;

  /**
   * Only stores its arguments, which must arrive in the order bind passes them; many parameters
   * share a type, so a swap between two EmojiTextView or TextViewEx arguments would still compile.
   */
  private HistoryPortraitBinding(@NonNull LinearLayoutEx rootView,
      @NonNull AppCompatCheckBox check, @NonNull SlidingLinearLayout checkParent,
      @NonNull EmojiTextView data, @NonNull TextViewEx desc, @NonNull ImageViewEx historyEndIcon,
      @NonNull ImageViewEx historyPinIcon, @NonNull ImageViewEx iconRight,
      @NonNull Button infoButton, @NonNull ImageViewEx infoExtra, @NonNull TextViewEx infoExtraText,
      @NonNull TextViewEx infoMore, @NonNull LinearLayout infoParent, @NonNull TextViewEx infoText,
      @NonNull TextViewEx label, @NonNull Space marginBottom, @NonNull Space marginRight,
      @NonNull Space marginTop, @NonNull ConstraintLayout messageConstraints,
      @NonNull EmojiTextView more, @NonNull TextViewEx nameMore,
      @NonNull LinearLayout nameParent, @NonNull TextViewEx nameText,
      @NonNull HistoryImageView picture, @NonNull RoundedFrameLayout pictureParent,
      @NonNull FrameLayout pictureParentContainer, @NonNull SeekBar seek,
      @NonNull EmojiTextView text, @NonNull ProfileImageView thumbnail,
      @NonNull FrameLayoutEx thumbnailParent, @NonNull EmojiTextView transcriptionStatus,
      @NonNull EmojiTextView transcriptionText, @NonNull ImageButtonEx translationToggle) {
    this.rootView = rootView;
    this.check = check;
    this.checkParent = checkParent;
    this.data = data;
    this.desc = desc;
    this.historyEndIcon = historyEndIcon;
    this.historyPinIcon = historyPinIcon;
    this.iconRight = iconRight;
    this.infoButton = infoButton;
    this.infoExtra = infoExtra;
    this.infoExtraText = infoExtraText;
    this.infoMore = infoMore;
    this.infoParent = infoParent;
    this.infoText = infoText;
    this.label = label;
    this.marginBottom = marginBottom;
    this.marginRight = marginRight;
    this.marginTop = marginTop;
    this.messageConstraints = messageConstraints;
    this.more = more;
    this.nameMore = nameMore;
    this.nameParent = nameParent;
    this.nameText = nameText;
    this.picture = picture;
    this.pictureParent = pictureParent;
    this.pictureParentContainer = pictureParentContainer;
    this.seek = seek;
    this.text = text;
    this.thumbnail = thumbnail;
    this.thumbnailParent = thumbnailParent;
    this.transcriptionStatus = transcriptionStatus;
    this.transcriptionText = transcriptionText;
    this.translationToggle = translationToggle;
  }

  @Override
  @NonNull
  public LinearLayoutEx getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryPortraitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryPortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the call returns the layout's own root rather
    // than the parent, and that root is what bind needs; the parent, when given, only supplies
    // layout params here.
    View root = inflater.inflate(Layouts.history_portrait, parent, false);
    // A non-null parent is required when attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryPortraitBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id and is reported below.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it still names the view that failed. For
      // example, if check is found but check_parent is not, id holds ViewIds.check_parent when
      // control leaves the block, and the message names that view.
      id = ViewIds.check;
      // findChildViewById searches below the root and returns null when no view has the id; that
      // null is the only signal used to leave the block.
      AppCompatCheckBox check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = ViewIds.check_parent;
      SlidingLinearLayout checkParent = ViewBindings.findChildViewById(rootView, id);
      if (checkParent == null) {
        break missingId;
      }

      id = ViewIds.data;
      EmojiTextView data = ViewBindings.findChildViewById(rootView, id);
      if (data == null) {
        break missingId;
      }

      id = ViewIds.desc;
      TextViewEx desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = ViewIds.historyEndIcon;
      ImageViewEx historyEndIcon = ViewBindings.findChildViewById(rootView, id);
      if (historyEndIcon == null) {
        break missingId;
      }

      id = ViewIds.historyPinIcon;
      ImageViewEx historyPinIcon = ViewBindings.findChildViewById(rootView, id);
      if (historyPinIcon == null) {
        break missingId;
      }

      id = ViewIds.icon_right;
      ImageViewEx iconRight = ViewBindings.findChildViewById(rootView, id);
      if (iconRight == null) {
        break missingId;
      }

      id = ViewIds.info_button;
      Button infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = ViewIds.info_extra;
      ImageViewEx infoExtra = ViewBindings.findChildViewById(rootView, id);
      if (infoExtra == null) {
        break missingId;
      }

      id = ViewIds.info_extra_text;
      TextViewEx infoExtraText = ViewBindings.findChildViewById(rootView, id);
      if (infoExtraText == null) {
        break missingId;
      }

      id = ViewIds.info_more;
      TextViewEx infoMore = ViewBindings.findChildViewById(rootView, id);
      if (infoMore == null) {
        break missingId;
      }

      id = ViewIds.info_parent;
      LinearLayout infoParent = ViewBindings.findChildViewById(rootView, id);
      if (infoParent == null) {
        break missingId;
      }

      id = ViewIds.info_text;
      TextViewEx infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = ViewIds.label;
      TextViewEx label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ViewIds.margin_bottom;
      Space marginBottom = ViewBindings.findChildViewById(rootView, id);
      if (marginBottom == null) {
        break missingId;
      }

      id = ViewIds.margin_right;
      Space marginRight = ViewBindings.findChildViewById(rootView, id);
      if (marginRight == null) {
        break missingId;
      }

      id = ViewIds.margin_top;
      Space marginTop = ViewBindings.findChildViewById(rootView, id);
      if (marginTop == null) {
        break missingId;
      }

      id = ViewIds.message_constraints;
      ConstraintLayout messageConstraints = ViewBindings.findChildViewById(rootView, id);
      if (messageConstraints == null) {
        break missingId;
      }

      id = ViewIds.more;
      EmojiTextView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = ViewIds.name_more;
      TextViewEx nameMore = ViewBindings.findChildViewById(rootView, id);
      if (nameMore == null) {
        break missingId;
      }

      id = ViewIds.name_parent;
      LinearLayout nameParent = ViewBindings.findChildViewById(rootView, id);
      if (nameParent == null) {
        break missingId;
      }

      id = ViewIds.name_text;
      TextViewEx nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = ViewIds.picture;
      HistoryImageView picture = ViewBindings.findChildViewById(rootView, id);
      if (picture == null) {
        break missingId;
      }

      id = ViewIds.picture_parent;
      RoundedFrameLayout pictureParent = ViewBindings.findChildViewById(rootView, id);
      if (pictureParent == null) {
        break missingId;
      }

      id = ViewIds.picture_parent_container;
      FrameLayout pictureParentContainer = ViewBindings.findChildViewById(rootView, id);
      if (pictureParentContainer == null) {
        break missingId;
      }

      id = ViewIds.seek;
      SeekBar seek = ViewBindings.findChildViewById(rootView, id);
      if (seek == null) {
        break missingId;
      }

      id = ViewIds.text;
      EmojiTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = ViewIds.thumbnail;
      ProfileImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = ViewIds.thumbnail_parent;
      FrameLayoutEx thumbnailParent = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailParent == null) {
        break missingId;
      }

      id = ViewIds.transcription_status;
      EmojiTextView transcriptionStatus = ViewBindings.findChildViewById(rootView, id);
      if (transcriptionStatus == null) {
        break missingId;
      }

      id = ViewIds.transcription_text;
      EmojiTextView transcriptionText = ViewBindings.findChildViewById(rootView, id);
      if (transcriptionText == null) {
        break missingId;
      }

      id = ViewIds.translation_toggle;
      ImageButtonEx translationToggle = ViewBindings.findChildViewById(rootView, id);
      if (translationToggle == null) {
        break missingId;
      }

      // Reached only when all 32 lookups succeeded, which is why every argument passed here is
      // non-null.
      return new HistoryPortraitBinding((LinearLayoutEx) rootView, check, checkParent, data, desc,
          historyEndIcon, historyPinIcon, iconRight, infoButton, infoExtra, infoExtraText,
          infoMore, infoParent, infoText, label, marginBottom, marginRight, marginTop,
          messageConstraints, more, nameMore, nameParent, nameText, picture, pictureParent,
          pictureParentContainer, seek, text, thumbnail, thumbnailParent, transcriptionStatus,
          transcriptionText, translationToggle);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name, so the message shows a readable view name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends binding with an exception and never yields a partly filled binding, so
    // callers need no null checks on the result or its fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
