/*
 * Holds typed references to the seventeen views of the contact_talk layout: its root plus sixteen
 * required descendants. A caller either inflates the layout through one of the inflate methods,
 * which then pass the new root to bind, or hands an already inflated root straight to bind. bind
 * looks up each view by id in a fixed order and throws at the first one that is absent, so the
 * private constructor is reached only when every field can be filled.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrinex.pocindonesia.R;
import com.seldezo.ui.FrameLayoutEx;
import com.seldezo.ui.ImageViewEx;
import com.seldezo.ui.LinearLayoutEx;
import com.seldezo.ui.ProfileImageView;
import com.seldezo.ui.TextViewEx;

public final class ContactTalkBinding implements ViewBinding {
  /**
   * The layout root itself, kept private and returned by getRoot; its type is LinearLayoutEx
   * because bind casts the root to that class.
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
  public final TextViewEx nameVotesDown;

  @NonNull
  public final TextViewEx nameVotesUp;

  @NonNull
  public final ProfileImageView thumbnail;

  @NonNull
  public final FrameLayoutEx thumbnailParent;

  /**
   * Private so that bind is the only caller, and only after every lookup has returned a non-null
   * view; the arguments are stored in the same order as the fields.
   */
  private ContactTalkBinding(@NonNull LinearLayoutEx rootView, @NonNull ImageViewEx bonus,
      @NonNull LinearLayout counter, @NonNull TextViewEx counterText,
      @NonNull ProfileImageView crosslinkProfile, @NonNull ImageViewEx infoExtra,
      @NonNull ImageViewEx infoIcon, @NonNull TextViewEx infoMore,
      @NonNull LinearLayout infoParent, @NonNull TextViewEx infoText,
      @NonNull TextViewEx namePending, @NonNull TextViewEx nameText,
      @NonNull TextViewEx nameTitle, @NonNull TextViewEx nameVotesDown,
      @NonNull TextViewEx nameVotesUp, @NonNull ProfileImageView thumbnail,
      @NonNull FrameLayoutEx thumbnailParent) {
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
    this.nameVotesDown = nameVotesDown;
    this.nameVotesUp = nameVotesUp;
    this.thumbnail = thumbnail;
    this.thumbnailParent = thumbnailParent;
  }

  /**
   * Returns the root passed to bind, typed as LinearLayoutEx rather than plain View.
   */
  @Override
  @NonNull
  public LinearLayoutEx getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ContactTalkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent is dereferenced to add the view, so a parent must be
   * supplied in that case.
   */
  @NonNull
  public static ContactTalkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false applies the parent's layout parameters to the root
    // but still returns the layout root rather than the parent, and bind needs the layout root.
    View root = inflater.inflate(R.layout.contact_talk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view inflated from contact_talk, and throws NullPointerException naming the first
   * required id that cannot be found.
   */
  @NonNull
  public static ContactTalkBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still holds the id that failed.
    int id;
    // Each null lookup breaks out of this labelled block, and success returns from inside it. For
    // example, if bonus and counter are found but counter_text is not, id is R.id.counter_text at
    // the break, so the message carries that name and the later ids are never searched.
    missingId: {
      id = R.id.bonus;
      // ViewBindings.findChildViewById searches the root's children and their descendants, not the
      // root itself, and returns null when nothing matches.
      ImageViewEx bonus = ViewBindings.findChildViewById(rootView, id);
      if (bonus == null) {
        break missingId;
      }

      id = R.id.counter;
      LinearLayout counter = ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }

      id = R.id.counter_text;
      TextViewEx counterText = ViewBindings.findChildViewById(rootView, id);
      if (counterText == null) {
        break missingId;
      }

      id = R.id.crosslink_profile;
      ProfileImageView crosslinkProfile = ViewBindings.findChildViewById(rootView, id);
      if (crosslinkProfile == null) {
        break missingId;
      }

      id = R.id.info_extra;
      ImageViewEx infoExtra = ViewBindings.findChildViewById(rootView, id);
      if (infoExtra == null) {
        break missingId;
      }

      id = R.id.info_icon;
      ImageViewEx infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.info_more;
      TextViewEx infoMore = ViewBindings.findChildViewById(rootView, id);
      if (infoMore == null) {
        break missingId;
      }

      id = R.id.info_parent;
      LinearLayout infoParent = ViewBindings.findChildViewById(rootView, id);
      if (infoParent == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextViewEx infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.name_pending;
      TextViewEx namePending = ViewBindings.findChildViewById(rootView, id);
      if (namePending == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextViewEx nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.name_title;
      TextViewEx nameTitle = ViewBindings.findChildViewById(rootView, id);
      if (nameTitle == null) {
        break missingId;
      }

      id = R.id.name_votes_down;
      TextViewEx nameVotesDown = ViewBindings.findChildViewById(rootView, id);
      if (nameVotesDown == null) {
        break missingId;
      }

      id = R.id.name_votes_up;
      TextViewEx nameVotesUp = ViewBindings.findChildViewById(rootView, id);
      if (nameVotesUp == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ProfileImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.thumbnail_parent;
      FrameLayoutEx thumbnailParent = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailParent == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayoutEx, even when all
      // children were found.
      return new ContactTalkBinding((LinearLayoutEx) rootView, bonus, counter, counterText,
          crosslinkProfile, infoExtra, infoIcon, infoMore, infoParent, infoText, namePending,
          nameText, nameTitle, nameVotesDown, nameVotesUp, thumbnail, thumbnailParent);
    }
    // Turns the failed numeric id into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
