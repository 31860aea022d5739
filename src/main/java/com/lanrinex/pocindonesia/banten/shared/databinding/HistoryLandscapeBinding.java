/*
 * Binds the history_landscape layout, whose root is a LinearLayoutEx, to 24 typed public fields,
 * one per view id looked up in that layout. inflate creates the view tree and hands its root to
 * bind. bind looks each view up in a fixed order and stops at the first one it cannot find,
 * throwing a NullPointerException that names that id. The private constructor is reached only
 * after all 24 lookups have succeeded. Every field is final and set once, so a binding keeps
 * referring to the same views for its whole life.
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
import androidx.constraintlayout.widget.Guideline;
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

public final class HistoryLandscapeBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it with the narrower LinearLayoutEx
   * type rather than plain View.
   */
  @NonNull
  private final LinearLayoutEx rootView;

  @NonNull
  public final AppCompatCheckBox check;

  @NonNull
  public final SlidingLinearLayout checkParent;

  /**
   * data, more and text are EmojiTextView, while eight other text fields are TextViewEx. Each
   * declared type must match the class the layout uses for that id, or the typed assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final EmojiTextView data;

  @NonNull
  public final TextViewEx desc;

  /**
   * A ConstraintLayout Guideline is a positioning aid that draws nothing. It is still a required
   * lookup here, so dropping its id from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guideline;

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
   * Takes rootView and then the 24 views in field order. Eight parameters share TextViewEx, three
   * share EmojiTextView and two share ImageViewEx, so swapping two same-typed arguments still
   * compiles but wires the wrong view.
   */
  private HistoryLandscapeBinding(@NonNull LinearLayoutEx rootView,
      @NonNull AppCompatCheckBox check, @NonNull SlidingLinearLayout checkParent,
      @NonNull EmojiTextView data, @NonNull TextViewEx desc, @NonNull Guideline guideline,
      @NonNull Button infoButton, @NonNull ImageViewEx infoExtra, @NonNull TextViewEx infoMore,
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
    this.guideline = guideline;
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

  @Override
  @NonNull
  public LinearLayoutEx getRoot() {
    return rootView;
  }

  /**
   * Looks up the views in field order, storing each id in id before its lookup, so a break always
   * leaves id naming the view that was not found. Views after that one are not searched.
   */
  @NonNull
  public static HistoryLandscapeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.check;
      // The result is assigned to a typed local. A view found under this id but of a different
      // class throws ClassCastException here instead of yielding null.
      AppCompatCheckBox check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.check_parent;
      SlidingLinearLayout checkParent = ViewBindings.findChildViewById(rootView, id);
      if (checkParent == null) {
        break missingId;
      }

      // Example: if check and checkParent are found but data is not, the break leaves id equal to
      // R.id.data. The exception then reads Missing required view with ID: followed by a name of
      // the form <package>:id/data.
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

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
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

      // Containers such as messageConstraints, checkParent, infoParent and pictureParent are
      // required in the same way as the leaf views.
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

      // This is the final lookup; control reaches the return only once thumbnailParent is found.
      id = R.id.thumbnail_parent;
      FrameLayoutEx thumbnailParent = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailParent == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which is also the lookup order above.
      // The cast requires the bound root to be a LinearLayoutEx, otherwise it throws
      // ClassCastException.
      return new HistoryLandscapeBinding((LinearLayoutEx) rootView, check, checkParent, data, desc,
          guideline, infoButton, infoExtra, infoMore, infoParent, infoText, label,
          messageConstraints, more, nameMore, nameText, nameVotesDown, nameVotesUp, picture,
          pictureParent, pin, seek, text, thumbnail, thumbnailParent);
    }
    // Reached only through a break. getResourceName converts the numeric id into
    // package:type/entry form, so the exception names the view rather than showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Shortcut with a null parent and no attaching, so the inflater applies no parent layout params
   * to the root.
   */
  @NonNull
  public static HistoryLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params. Attaching happens through
    // addView when attachToParent is true, which then needs a non-null parent; bind runs on the
    // root either way.
    View root = inflater.inflate(R.layout.history_landscape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
