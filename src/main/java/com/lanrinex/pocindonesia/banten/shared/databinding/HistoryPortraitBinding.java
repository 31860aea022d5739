/*
 * Gives typed access to the 23 views inside the history_portrait layout and to its LinearLayoutEx
 * root. Both inflate overloads build the view tree from R.layout.history_portrait and hand it to
 * bind. bind looks up each required id below the root and stops at the first one it cannot find;
 * otherwise it passes every view to the private constructor. Because bind is the only path to that
 * constructor, an instance exists only when every view was found, so callers can use the fields
 * without null checks. A missing view surfaces as a NullPointerException that names its resource
 * id.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrinex.pocindonesia.R;
import com.seldezo.ui.EmojiTextView;
import com.seldezo.ui.FrameLayoutEx;
import com.seldezo.ui.HistoryImageView;
import com.seldezo.ui.ImageViewEx;
import com.seldezo.ui.LinearLayoutEx;
import com.seldezo.ui.ProfileImageView;
import com.seldezo.ui.RoundedFrameLayout;
import com.seldezo.ui.SeekBarEx;
import com.seldezo.ui.SlidingLinearLayout;
import com.seldezo.ui.TextViewEx;

/**
 * View binding for {@code history_portrait.xml}.
 */
public final class HistoryPortraitBinding implements ViewBinding {
  /**
   * Each of the 23 public fields below is set once, by the constructor, from a view that bind has
   * already checked for null. They all point into the same tree as rootView.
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
  public final Button infoButton;

  @NonNull
  public final ImageViewEx infoExtra;

  @NonNull
  public final TextViewEx infoMore;

  @NonNull
  public final LinearLayout infoParent;

  @NonNull
  public final TextViewEx infoText;

  @NonNull
  public final TextViewEx label;

  @NonNull
  public final ConstraintLayout messageConstraints;

  @NonNull
  public final EmojiTextView more;

  @NonNull
  public final TextViewEx nameMore;

  @NonNull
  public final TextViewEx nameText;

  @NonNull
  public final TextViewEx nameVotesDown;

  @NonNull
  public final TextViewEx nameVotesUp;

  @NonNull
  public final HistoryImageView picture;

  @NonNull
  public final RoundedFrameLayout pictureParent;

  @NonNull
  public final ImageViewEx pin;

  @NonNull
  public final SeekBarEx seek;

  @NonNull
  public final EmojiTextView text;

  @NonNull
  public final ProfileImageView thumbnail;

  @NonNull
  public final FrameLayoutEx thumbnailParent;

  /**
   * Kept private and reached through getRoot, which returns it typed as LinearLayoutEx rather than
   * as a plain View.
   */
  @NonNull
  private final LinearLayoutEx rootView;

  /**
   * Private, so instances come only from bind. The arguments arrive in the order bind collects
   * them and are stored without further checks.
   */
  private HistoryPortraitBinding(@NonNull LinearLayoutEx rootView,
      @NonNull AppCompatCheckBox check, @NonNull SlidingLinearLayout checkParent,
      @NonNull EmojiTextView data, @NonNull TextViewEx desc, @NonNull Button infoButton,
      @NonNull ImageViewEx infoExtra, @NonNull TextViewEx infoMore,
      @NonNull LinearLayout infoParent, @NonNull TextViewEx infoText, @NonNull TextViewEx label,
      @NonNull ConstraintLayout messageConstraints, @NonNull EmojiTextView more,
      @NonNull TextViewEx nameMore, @NonNull TextViewEx nameText, @NonNull TextViewEx nameVotesDown,
      @NonNull TextViewEx nameVotesUp, @NonNull HistoryImageView picture,
      @NonNull RoundedFrameLayout pictureParent, @NonNull ImageViewEx pin, @NonNull SeekBarEx seek,
      @NonNull EmojiTextView text, @NonNull ProfileImageView thumbnail,
      @NonNull FrameLayoutEx thumbnailParent) {
    this.rootView = rootView;
    this.check = check;
    this.checkParent = checkParent;
    this.data = data;
    this.desc = desc;
    this.infoButton = infoButton;
    this.infoExtra = infoExtra;
    this.infoMore = infoMore;
    this.infoParent = infoParent;
    this.infoText = infoText;
    this.label = label;
    this.messageConstraints = messageConstraints;
    this.more = more;
    this.nameMore = nameMore;
    this.nameText = nameText;
    this.nameVotesDown = nameVotesDown;
    this.nameVotesUp = nameVotesUp;
    this.picture = picture;
    this.pictureParent = pictureParent;
    this.pin = pin;
    this.seek = seek;
    this.text = text;
    this.thumbnail = thumbnail;
    this.thumbnailParent = thumbnailParent;
  }

  /**
   * Returns the outermost view, which the caller places on screen itself when inflate did not
   * attach it.
   */
  @Override
  @NonNull
  public LinearLayoutEx getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and nothing attached, so the root gets no layout params from a
   * container and the caller must add getRoot() itself.
   */
  @NonNull
  public static HistoryPortraitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null, because addView is called on it directly.
   */
  @NonNull
  public static HistoryPortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always given false, so parent only supplies layout params here. Attaching is
    // done explicitly below so that the inflated view, not the parent, is what reaches bind.
    View root = inflater.inflate(R.layout.history_portrait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a failed lookup throws with the view already added to
    // parent.
    return bind(root);
  }

  /**
   * Lookups run in a fixed order, from check first to thumbnailParent last. The first absent id
   * ends the labeled block, and none of the later ids are tried.
   */
  @NonNull
  public static HistoryPortraitBinding bind(@NonNull View rootView) {
    // Declared outside the block so that, after a break, it still holds the id of the view that
    // was missing.
    int id;
    // A break jumps past the constructor call to the error code after the block. Java keeps labels
    // and local variables in separate namespaces, so the String of the same name below does not
    // clash.
    missingId: {
      // Setting id before each lookup keeps the message accurate. For example, if check and
      // checkParent are found but R.id.data is not, id still equals R.id.data when control leaves
      // the block.
      id = R.id.check;
      AppCompatCheckBox check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.check_parent;
      SlidingLinearLayout checkParent = ViewBindings.findChildViewById(rootView, id);
      if (checkParent == null) {
        break missingId;
      }

      id = R.id.data;
      EmojiTextView data = ViewBindings.findChildViewById(rootView, id);
      if (data == null) {
        break missingId;
      }

      id = R.id.desc;
      TextViewEx desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.info_button;
      Button infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.info_extra;
      ImageViewEx infoExtra = ViewBindings.findChildViewById(rootView, id);
      if (infoExtra == null) {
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

      id = R.id.label;
      TextViewEx label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.message_constraints;
      ConstraintLayout messageConstraints = ViewBindings.findChildViewById(rootView, id);
      if (messageConstraints == null) {
        break missingId;
      }

      id = R.id.more;
      EmojiTextView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.name_more;
      TextViewEx nameMore = ViewBindings.findChildViewById(rootView, id);
      if (nameMore == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextViewEx nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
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

      id = R.id.picture;
      HistoryImageView picture = ViewBindings.findChildViewById(rootView, id);
      if (picture == null) {
        break missingId;
      }

      id = R.id.picture_parent;
      RoundedFrameLayout pictureParent = ViewBindings.findChildViewById(rootView, id);
      if (pictureParent == null) {
        break missingId;
      }

      id = R.id.pin;
      ImageViewEx pin = ViewBindings.findChildViewById(rootView, id);
      if (pin == null) {
        break missingId;
      }

      id = R.id.seek;
      SeekBarEx seek = ViewBindings.findChildViewById(rootView, id);
      if (seek == null) {
        break missingId;
      }

      id = R.id.text;
      EmojiTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ProfileImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all 23 views were found.
      id = R.id.thumbnail_parent;
      FrameLayoutEx thumbnailParent = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailParent == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayoutEx and runs only after every lookup has
      // succeeded.
      return new HistoryPortraitBinding((LinearLayoutEx) rootView, check, checkParent, data, desc,
          infoButton, infoExtra, infoMore, infoParent, infoText, label, messageConstraints, more,
          nameMore, nameText, nameVotesDown, nameVotesUp, picture, pictureParent, pin, seek, text,
          thumbnail, thumbnailParent);
    }
    // Reached only through a break. getResourceName turns the failed numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix joined to that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
