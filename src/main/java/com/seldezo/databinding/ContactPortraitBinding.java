/*
 * Wraps one inflated contact portrait layout so callers get each named child view as a typed,
 * non-null field instead of searching for it. Callers either inflate the layout through one of the
 * inflate methods, which both end in bind, or pass an already inflated root to bind directly. bind
 * looks up each child by id in a fixed order and builds the binding only when all are found.
 * Otherwise it throws, naming the first missing id. The fields are final and set once in the
 * private constructor, so a binding keeps pointing at the view tree it was bound to.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.ui.EmojiTextView;
import com.seldezo.ui.FrameLayoutEx;
import com.seldezo.ui.HistoryImageView;
import com.seldezo.ui.ImageButtonEx;
import com.seldezo.ui.ImageViewEx;
import com.seldezo.ui.LinearLayoutEx;
import com.seldezo.ui.ProfileImageView;
import com.seldezo.ui.SlidingLinearLayout;
import com.seldezo.ui.SwitchEx;
import com.seldezo.ui.TextViewEx;

import app.resources.ViewIds;
import app.resources.Layouts;

/**
 * Implements ViewBinding so generic code can reach the root view through getRoot without knowing
 * this layout's fields.
 */
public final class ContactPortraitBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind stores this same object in background too, so the two fields
   * always refer to one view.
   */
  @NonNull
  private final LinearLayoutEx rootView;

  /**
   * The root itself cast to LinearLayoutEx, not a child found by id, so it has no lookup and no
   * missing-id case in bind.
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
  public final SwitchEx contactDetailsSwitchConnect;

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
  public final TextViewEx label;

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
  public final Button sendLinkButton;

  @NonNull
  public final EmojiTextView text;

  @NonNull
  public final ProfileImageView thumbnail;

  @NonNull
  public final FrameLayoutEx thumbnailParent;

  @NonNull
  public final EmojiTextView transcriptionText;

  /**
   * Takes only views bind has already checked for null. Since the constructor is private, bind is
   * the sole way to build an instance, which keeps the NonNull promise on every field.
   */
  private ContactPortraitBinding(@NonNull LinearLayoutEx rootView,
      @NonNull LinearLayoutEx background, @NonNull ImageViewEx bonus,
      @NonNull AppCompatCheckBox check, @NonNull SlidingLinearLayout checkParent,
      @NonNull SwitchEx contactDetailsSwitchConnect, @NonNull ImageButtonEx contactPin,
      @NonNull LinearLayout counter, @NonNull TextViewEx counterText,
      @NonNull ProfileImageView crosslinkProfile, @NonNull EmojiTextView data,
      @NonNull TextViewEx desc, @NonNull ImageButtonEx details, @NonNull ImageViewEx infoExtra,
      @NonNull TextViewEx infoExtraText, @NonNull ImageViewEx infoIcon,
      @NonNull TextViewEx infoMore, @NonNull LinearLayout infoParent,
      @NonNull TextViewEx infoText, @NonNull TextViewEx label, @NonNull EmojiTextView more,
      @NonNull TextViewEx namePending, @NonNull TextViewEx nameText, @NonNull TextViewEx nameTitle,
      @NonNull HistoryImageView picture, @NonNull LinearLayout pictureParent,
      @NonNull Button sendLinkButton, @NonNull EmojiTextView text,
      @NonNull ProfileImageView thumbnail, @NonNull FrameLayoutEx thumbnailParent,
      @NonNull EmojiTextView transcriptionText) {
    this.rootView = rootView;
    this.background = background;
    this.bonus = bonus;
    this.check = check;
    this.checkParent = checkParent;
    this.contactDetailsSwitchConnect = contactDetailsSwitchConnect;
    this.contactPin = contactPin;
    this.counter = counter;
    this.counterText = counterText;
    this.crosslinkProfile = crosslinkProfile;
    this.data = data;
    this.desc = desc;
    this.details = details;
    this.infoExtra = infoExtra;
    this.infoExtraText = infoExtraText;
    this.infoIcon = infoIcon;
    this.infoMore = infoMore;
    this.infoParent = infoParent;
    this.infoText = infoText;
    this.label = label;
    this.more = more;
    this.namePending = namePending;
    this.nameText = nameText;
    this.nameTitle = nameTitle;
    this.picture = picture;
    this.pictureParent = pictureParent;
    this.sendLinkButton = sendLinkButton;
    this.text = text;
    this.thumbnail = thumbnail;
    this.thumbnailParent = thumbnailParent;
    this.transcriptionText = transcriptionText;
  }

  /**
   * Returns the same root that was passed to bind, typed as LinearLayoutEx rather than plain View.
   */
  @Override
  @NonNull
  public LinearLayoutEx getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached. The caller must add getRoot to a view tree itself.
   */
  @NonNull
  public static ContactPortraitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static ContactPortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the inflater build layout params from
    // the parent without adding the view yet. Attaching, if asked, happens in the next step, so
    // bind always receives the layout root rather than the parent.
    View root = inflater.inflate(Layouts.contact_portrait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose tree holds the contact portrait ids, not just one from inflate. The
   * root must be a LinearLayoutEx, or the cast below throws ClassCastException before any lookup
   * runs.
   */
  @NonNull
  public static ContactPortraitBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The root serves as the background view, so it is cast rather than looked up.
      LinearLayoutEx background = (LinearLayoutEx) rootView;
      // id is set before each lookup so that, at any break, it holds the id that was just not
      // found.
      id = ViewIds.bonus;
      // findChildViewById searches beneath rootView and returns null when no view has the id. The
      // variable's type drives the generic cast, so a view of another class fails with
      // ClassCastException rather than null.
      ImageViewEx bonus = ViewBindings.findChildViewById(rootView, id);
      if (bonus == null) {
        break missingId;
      }

      id = ViewIds.check;
      AppCompatCheckBox check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      // Example: if bonus and check are found but check_parent is not, the break leaves with id
      // equal to ViewIds.check_parent, and the exception names that id rather than any later one.
      id = ViewIds.check_parent;
      SlidingLinearLayout checkParent = ViewBindings.findChildViewById(rootView, id);
      if (checkParent == null) {
        break missingId;
      }

      id = ViewIds.contact_details_switch_connect;
      SwitchEx contactDetailsSwitchConnect = ViewBindings.findChildViewById(rootView, id);
      if (contactDetailsSwitchConnect == null) {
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

      id = ViewIds.label;
      TextViewEx label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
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

      id = ViewIds.send_link_button;
      Button sendLinkButton = ViewBindings.findChildViewById(rootView, id);
      if (sendLinkButton == null) {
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

      // The last lookup. A missing transcription_text still discards every view found above, since
      // no partial binding is ever returned.
      id = ViewIds.transcription_text;
      EmojiTextView transcriptionText = ViewBindings.findChildViewById(rootView, id);
      if (transcriptionText == null) {
        break missingId;
      }

      // Reached only when all 29 lookups succeeded. rootView is cast again for the root field,
      // giving it the same object as background.
      return new ContactPortraitBinding((LinearLayoutEx) rootView, background, bonus, check,
          checkParent, contactDetailsSwitchConnect, contactPin, counter, counterText,
          crosslinkProfile, data, desc, details, infoExtra, infoExtraText, infoIcon, infoMore,
          infoParent, infoText, label, more, namePending, nameText, nameTitle, picture,
          pictureParent, sendLinkButton, text, thumbnail, thumbnailParent, transcriptionText);
    }
    // getResourceName turns the numeric id left by the break into its resource name, for a
    // readable message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException signals a layout that lacks a required view. The message ends with
    // the resource name from the line above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
