/*
 * Inflates or wraps a contact row layout and exposes its child views as typed, non-null fields.
 * The flow is inflate, then bind, then the private constructor: inflate builds the view tree from
 * Layouts.contact_small_portrait, and bind looks up each required child by id. If any lookup
 * fails, bind throws instead of building an object. So every instance that exists holds a
 * reference for every field. The root view is exposed twice, once through getRoot and once as the
 * background field.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.ui.ConstrainedFrameLayout;
import com.seldezo.ui.EmojiTextView;
import com.seldezo.ui.FrameLayoutEx;
import com.seldezo.ui.HistoryImageView;
import com.seldezo.ui.ImageButtonEx;
import com.seldezo.ui.ImageViewEx;
import com.seldezo.ui.LinearLayoutEx;
import com.seldezo.ui.ProfileImageView;
import com.seldezo.ui.SlidingLinearLayout;
import com.seldezo.ui.TextViewEx;

import app.resources.Layouts;
import app.resources.ViewIds;

/**
 * Instances come only from bind, so the view tree they describe has already been checked for every
 * required id.
 */
public final class ContactSmallPortraitBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; it is the same object as background.
   */
  @NonNull
  private final LinearLayoutEx rootView;

  /**
   * Not a child lookup: bind casts the root itself to LinearLayoutEx and stores it here as well as
   * in rootView.
   */
  @NonNull
  public final LinearLayoutEx background;

  @NonNull
  public final ImageViewEx bonus;

  @NonNull
  public final AppCompatCheckBox check;

  @NonNull
  public final SlidingLinearLayout checkParent;

  @NonNull
  public final ImageButtonEx contactPin;

  @NonNull
  public final LinearLayout counter;

  @NonNull
  public final TextViewEx counterText;

  @NonNull
  public final ProfileImageView crosslinkProfile;

  @NonNull
  public final EmojiTextView data;

  @NonNull
  public final TextViewEx desc;

  @NonNull
  public final ImageButtonEx details;

  @NonNull
  public final TextViewEx featureLabel;

  @NonNull
  public final ConstrainedFrameLayout featureLabelParent;

  @NonNull
  public final ImageViewEx infoExtra;

  @NonNull
  public final TextViewEx infoExtraText;

  @NonNull
  public final ImageViewEx infoIcon;

  @NonNull
  public final TextViewEx infoMore;

  @NonNull
  public final LinearLayout infoParent;

  @NonNull
  public final TextViewEx infoText;

  @NonNull
  public final EmojiTextView more;

  @NonNull
  public final TextViewEx namePending;

  @NonNull
  public final TextViewEx nameText;

  @NonNull
  public final TextViewEx nameTitle;

  @NonNull
  public final HistoryImageView picture;

  @NonNull
  public final LinearLayout pictureParent;

  @NonNull
  public final EmojiTextView text;

  @NonNull
  public final ProfileImageView thumbnail;

  @NonNull
  public final FrameLayoutEx thumbnailParent;

  @NonNull
  public final EmojiTextView transcriptionText;

  private ContactSmallPortraitBinding(@NonNull LinearLayoutEx rootView,
      @NonNull LinearLayoutEx background, @NonNull ImageViewEx bonus,
      @NonNull AppCompatCheckBox check, @NonNull SlidingLinearLayout checkParent,
      @NonNull ImageButtonEx contactPin, @NonNull LinearLayout counter,
      @NonNull TextViewEx counterText, @NonNull ProfileImageView crosslinkProfile,
      @NonNull EmojiTextView data, @NonNull TextViewEx desc, @NonNull ImageButtonEx details,
      @NonNull TextViewEx featureLabel, @NonNull ConstrainedFrameLayout featureLabelParent,
      @NonNull ImageViewEx infoExtra, @NonNull TextViewEx infoExtraText,
      @NonNull ImageViewEx infoIcon, @NonNull TextViewEx infoMore,
      @NonNull LinearLayout infoParent, @NonNull TextViewEx infoText, @NonNull EmojiTextView more,
      @NonNull TextViewEx namePending, @NonNull TextViewEx nameText, @NonNull TextViewEx nameTitle,
      @NonNull HistoryImageView picture, @NonNull LinearLayout pictureParent,
      @NonNull EmojiTextView text, @NonNull ProfileImageView thumbnail,
      @NonNull FrameLayoutEx thumbnailParent, @NonNull EmojiTextView transcriptionText) {
    this.rootView = rootView;
    this.background = background;
    this.bonus = bonus;
    this.check = check;
    this.checkParent = checkParent;
    this.contactPin = contactPin;
    this.counter = counter;
    this.counterText = counterText;
    this.crosslinkProfile = crosslinkProfile;
    this.data = data;
    this.desc = desc;
    this.details = details;
    this.featureLabel = featureLabel;
    this.featureLabelParent = featureLabelParent;
    this.infoExtra = infoExtra;
    this.infoExtraText = infoExtraText;
    this.infoIcon = infoIcon;
    this.infoMore = infoMore;
    this.infoParent = infoParent;
    this.infoText = infoText;
    this.more = more;
    this.namePending = namePending;
    this.nameText = nameText;
    this.nameTitle = nameTitle;
    this.picture = picture;
    this.pictureParent = pictureParent;
    this.text = text;
    this.thumbnail = thumbnail;
    this.thumbnailParent = thumbnailParent;
    this.transcriptionText = transcriptionText;
  }

  @Override
  @NonNull
  public LinearLayoutEx getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build layout params for, so the root's XML
   * layout attributes are not turned into LayoutParams until it is added somewhere.
   */
  @NonNull
  public static ContactSmallPortraitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static ContactSmallPortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build matching layout params, but attaching is left
    // false and done by hand. This means the attached case and the detached case both end in the
    // same bind call.
    View root = inflater.inflate(Layouts.contact_small_portrait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayoutEx, or the cast at the start throws ClassCastException before
   * any child is looked up. Children are found with ViewBindings.findChildViewById, which searches
   * below the root and not the root itself. Its result is assigned to the declared type, so a view
   * with the right id but another class fails with ClassCastException.
   */
  @NonNull
  public static ContactSmallPortraitBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed.
    int id;
    // Each failed lookup breaks out of this block with id set to the missing view. Falling through
    // to the end of the block cannot happen, because the block ends in a return.
    missingId: {
      // Cast first, so a wrongly typed root is reported before any missing child.
      LinearLayoutEx background = (LinearLayoutEx) rootView;

      // The id is stored before each lookup; this order is what lets the error message name the
      // exact view that was not found.
      id = ViewIds.bonus;
      ImageViewEx bonus = ViewBindings.findChildViewById(rootView, id);
      if (bonus == null) {
        break missingId;
      }

      id = ViewIds.check;
      AppCompatCheckBox check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = ViewIds.check_parent;
      SlidingLinearLayout checkParent = ViewBindings.findChildViewById(rootView, id);
      if (checkParent == null) {
        break missingId;
      }

      id = ViewIds.contact_pin;
      ImageButtonEx contactPin = ViewBindings.findChildViewById(rootView, id);
      if (contactPin == null) {
        break missingId;
      }

      id = ViewIds.counter;
      LinearLayout counter = ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }

      id = ViewIds.counter_text;
      TextViewEx counterText = ViewBindings.findChildViewById(rootView, id);
      if (counterText == null) {
        break missingId;
      }

      id = ViewIds.crosslink_profile;
      ProfileImageView crosslinkProfile = ViewBindings.findChildViewById(rootView, id);
      if (crosslinkProfile == null) {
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

      id = ViewIds.details;
      ImageButtonEx details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = ViewIds.feature_label;
      TextViewEx featureLabel = ViewBindings.findChildViewById(rootView, id);
      if (featureLabel == null) {
        break missingId;
      }

      id = ViewIds.feature_label_parent;
      ConstrainedFrameLayout featureLabelParent = ViewBindings.findChildViewById(rootView, id);
      if (featureLabelParent == null) {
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

      id = ViewIds.info_icon;
      ImageViewEx infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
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

      id = ViewIds.more;
      EmojiTextView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = ViewIds.name_pending;
      TextViewEx namePending = ViewBindings.findChildViewById(rootView, id);
      if (namePending == null) {
        break missingId;
      }

      id = ViewIds.name_text;
      TextViewEx nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = ViewIds.name_title;
      TextViewEx nameTitle = ViewBindings.findChildViewById(rootView, id);
      if (nameTitle == null) {
        break missingId;
      }

      id = ViewIds.picture;
      HistoryImageView picture = ViewBindings.findChildViewById(rootView, id);
      if (picture == null) {
        break missingId;
      }

      id = ViewIds.picture_parent;
      LinearLayout pictureParent = ViewBindings.findChildViewById(rootView, id);
      if (pictureParent == null) {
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

      id = ViewIds.transcription_text;
      EmojiTextView transcriptionText = ViewBindings.findChildViewById(rootView, id);
      if (transcriptionText == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. The root is passed twice, as
      // rootView and as background.
      return new ContactSmallPortraitBinding((LinearLayoutEx) rootView, background, bonus, check,
          checkParent, contactPin, counter, counterText, crosslinkProfile, data, desc, details,
          featureLabel, featureLabelParent, infoExtra, infoExtraText, infoIcon, infoMore,
          infoParent, infoText, more, namePending, nameText, nameTitle, picture, pictureParent,
          text, thumbnail, thumbnailParent, transcriptionText);
    }
    // Example: if the check lookup fails, id still equals ViewIds.check, and getResourceName
    // returns its full name in the form package:id/entry. An id unknown to the resources would
    // throw Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view always ends in this exception, so bind never returns null and callers need no
    // null check on the result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
