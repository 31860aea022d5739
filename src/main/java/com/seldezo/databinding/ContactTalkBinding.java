/*
 * Binds the contact_talk layout to typed, non-null fields through the same inflate, bind and
 * private constructor path used for the other contact rows. inflate creates the tree and
 * optionally adds it to a parent, and bind then finds each required child by id. A missing child
 * ends in a NullPointerException that names the resource, so no partly filled instance is ever
 * returned.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.ui.FrameLayoutEx;
import com.seldezo.ui.ImageViewEx;
import com.seldezo.ui.LinearLayoutEx;
import com.seldezo.ui.ProfileImageView;
import com.seldezo.ui.TextViewEx;

import app.resources.Layouts;
import app.resources.ViewIds;

/**
 * Holds a narrower set of views than the small portrait row. For example, it has no check box,
 * picture or background field.
 */
public final class ContactTalkBinding implements ViewBinding {
  /**
   * Root of the tree, typed LinearLayoutEx through the cast done in bind.
   */
  @NonNull
  private final LinearLayoutEx rootView;

  @NonNull
  public final ImageViewEx bonus;

  @NonNull
  public final LinearLayout counter;

  @NonNull
  public final TextViewEx counterText;

  @NonNull
  public final ProfileImageView crosslinkProfile;

  @NonNull
  public final ImageViewEx infoExtra;

  @NonNull
  public final ImageViewEx infoIcon;

  @NonNull
  public final TextViewEx infoMore;

  @NonNull
  public final LinearLayout infoParent;

  @NonNull
  public final TextViewEx infoText;

  @NonNull
  public final TextViewEx namePending;

  @NonNull
  public final TextViewEx nameText;

  @NonNull
  public final TextViewEx nameTitle;

  @NonNull
  public final ProfileImageView thumbnail;

  @NonNull
  public final FrameLayoutEx thumbnailParent;

  /**
   * Only bind calls this, after every lookup has succeeded.
   */
  private ContactTalkBinding(@NonNull LinearLayoutEx rootView, @NonNull ImageViewEx bonus,
      @NonNull LinearLayout counter, @NonNull TextViewEx counterText,
      @NonNull ProfileImageView crosslinkProfile, @NonNull ImageViewEx infoExtra,
      @NonNull ImageViewEx infoIcon, @NonNull TextViewEx infoMore,
      @NonNull LinearLayout infoParent, @NonNull TextViewEx infoText,
      @NonNull TextViewEx namePending, @NonNull TextViewEx nameText, @NonNull TextViewEx nameTitle,
      @NonNull ProfileImageView thumbnail, @NonNull FrameLayoutEx thumbnailParent) {
    this.rootView = rootView;
    this.bonus = bonus;
    this.counter = counter;
    this.counterText = counterText;
    this.crosslinkProfile = crosslinkProfile;
    this.infoExtra = infoExtra;
    this.infoIcon = infoIcon;
    this.infoMore = infoMore;
    this.infoParent = infoParent;
    this.infoText = infoText;
    this.namePending = namePending;
    this.nameText = nameText;
    this.nameTitle = nameTitle;
    this.thumbnail = thumbnail;
    this.thumbnailParent = thumbnailParent;
  }

  @Override
  @NonNull
  public LinearLayoutEx getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflating with no parent and no attach.
   */
  @NonNull
  public static ContactTalkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, because addView is called on it directly.
   */
  @NonNull
  public static ContactTalkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, while attaching is deferred to the explicit addView
    // below.
    View root = inflater.inflate(Layouts.contact_talk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups search the root's descendants. A found view whose class differs from the declared
   * local type throws ClassCastException on assignment.
   */
  @NonNull
  public static ContactTalkBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the failing id is still available after a break.
    int id;
    missingId: {
      // Setting id before each lookup lets the error path report the exact view that was missing.
      id = ViewIds.bonus;
      ImageViewEx bonus = ViewBindings.findChildViewById(rootView, id);
      if (bonus == null) {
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

      id = ViewIds.info_extra;
      ImageViewEx infoExtra = ViewBindings.findChildViewById(rootView, id);
      if (infoExtra == null) {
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

      // Unlike the small portrait binding, the root is cast only here, after all lookups. A root
      // that is not a LinearLayoutEx therefore surfaces as a missing-child error first if any
      // child is absent. Otherwise it surfaces as a ClassCastException at this point.
      return new ContactTalkBinding((LinearLayoutEx) rootView, bonus, counter, counterText,
          crosslinkProfile, infoExtra, infoIcon, infoMore, infoParent, infoText, namePending,
          nameText, nameTitle, thumbnail, thumbnailParent);
    }
    // Example: if info_text is absent, id equals ViewIds.info_text and its resource name is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
