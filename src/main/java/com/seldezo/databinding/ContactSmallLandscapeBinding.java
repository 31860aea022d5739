/*
 * Gives typed, final references to the views of the contact_small_landscape layout so callers need
 * no id lookups or casts of their own. The inflate methods build the view tree from that layout
 * and hand its root to bind. bind finds each required descendant by id, stops at the first one
 * that is absent and throws, and otherwise passes all views to the private constructor. The root
 * view is cast to LinearLayoutEx and stored twice, as the private root and as the public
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
 * Instances come only from bind, directly or through inflate, because the constructor is private.
 * So every field of a returned binding holds a non-null view from one tree.
 */
public final class ContactSmallLandscapeBinding implements ViewBinding {
  /**
   * The same object as background. It stays private and is reached through getRoot, which the
   * ViewBinding interface requires.
   */
  @NonNull
  private final LinearLayoutEx rootView;

  /**
   * Not a child lookup: bind casts the root itself into this field, so a root that is not a
   * LinearLayoutEx fails with ClassCastException before any id is checked.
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

  /**
   * Only stores its arguments. bind passes the root as both of the first two arguments, and all
   * null checks happen before this call.
   */
  private ContactSmallLandscapeBinding(@NonNull LinearLayoutEx rootView,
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
    // Returns the stored root with no lookup, so repeated calls give the same view.
    return rootView;
  }

  @NonNull
  public static ContactSmallLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no parent to build layout params from, so the
    // returned root is detached and has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactSmallLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here even when the caller asks for attachment. Passing parent still
    // lets the inflater build layout params suited to that container, and the returned view is
    // then the layout's own root, not parent.
    View root = inflater.inflate(Layouts.contact_small_landscape, parent, false);
    if (attachToParent) {
      // Adding after inflation gives the same attachment the inflater would do, while root keeps
      // pointing at the layout's root for bind.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree with this layout's ids, not just one from inflate. The lookups run in a
   * fixed order, so when several ids are missing only the first in that order is reported.
   */
  @NonNull
  public static ContactSmallLandscapeBinding bind(@NonNull View rootView) {
    // The root view doubles as the background view.
    LinearLayoutEx background = (LinearLayoutEx) rootView;
    int id;
    // Each failed lookup leaves this labeled block early. The only way out without an exception is
    // the return at the end of the block.
    missingId: {
      id = ViewIds.bonus;
      // findChildViewById is generic, so the result is cast to the declared type on assignment. A
      // view with this id but of another class throws ClassCastException instead of breaking to
      // the missing-id path.
      ImageViewEx bonus = ViewBindings.findChildViewById(rootView, id);
      if (bonus == null) {
        break missingId;
      }
      id = ViewIds.check;
      AppCompatCheckBox check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }
      // Example: if bonus and check are found but check_parent is not, id holds
      // ViewIds.check_parent when the break runs, and the message names check_parent.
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
      // The last required lookup. Only after it succeeds can the constructor run with all views
      // found.
      id = ViewIds.transcription_text;
      EmojiTextView transcriptionText = ViewBindings.findChildViewById(rootView, id);
      if (transcriptionText == null) {
        break missingId;
      }

      // The root is passed as both rootView and background because bind cast it into background
      // above.
      return new ContactSmallLandscapeBinding(background, background, bonus, check,
          checkParent, contactPin, counter, counterText, crosslinkProfile, data, desc, details,
          featureLabel, featureLabelParent, infoExtra, infoExtraText, infoIcon, infoMore,
          infoParent, infoText, more, namePending, nameText, nameTitle, picture, pictureParent,
          text, thumbnail, thumbnailParent, transcriptionText);
    }
    // Reached only through a break. getResourceName turns the stored id into its full
    // package:type/name form, and it throws Resources.NotFoundException if the id has no resource
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the first missing view in lookup order. Views checked after it are not inspected.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
