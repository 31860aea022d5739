/*
 * Binds the end-shift dialog layout, a ConstraintLayout holding a logo, title, subtitle, countdown
 * text, a cancel button and two guidelines. Either inflate method creates the view tree and
 * delegates to bind, which looks up the seven children one by one and builds the binding only when
 * every lookup succeeds. The guidelines are required just like the visible views, so a layout
 * lacking either of them makes bind throw a NullPointerException that names the missing id.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrinex.pocindonesia.R;

public final class DialogEndShiftBinding implements ViewBinding {
  /**
   * getRoot returns this ConstraintLayout; the cast in bind requires the layout's top element to
   * be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton cancel;

  @NonNull
  public final AppCompatTextView countdown;

  /**
   * Guideline views are not drawn, but they are still required children and must be present for
   * bind to succeed.
   */
  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final AppCompatImageView logo;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatTextView title;

  private DialogEndShiftBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton cancel,
      @NonNull AppCompatTextView countdown, @NonNull Guideline leftGuideline,
      @NonNull AppCompatImageView logo, @NonNull Guideline rightGuideline,
      @NonNull AppCompatTextView subtitle, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.countdown = countdown;
    this.leftGuideline = leftGuideline;
    this.logo = logo;
    this.rightGuideline = rightGuideline;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEndShiftBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: no layout params come from a container and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEndShiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_end_shift, parent, false);
    // Requires a non-null parent when true; the view is added after inflation so bind still
    // receives the layout root rather than the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEndShiftBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookup order cancel, countdown, left_guideline, logo, right_guideline, subtitle, title
      // decides which id the exception reports; if only logo and title are absent, the message
      // names logo.
      id = R.id.cancel;
      AppCompatButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.countdown;
      AppCompatTextView countdown = ViewBindings.findChildViewById(rootView, id);
      if (countdown == null) {
        break missingId;
      }

      // The resource id is left_guideline while the field is leftGuideline; ids here are
      // snake_case and the fields are their camelCase forms, as with right_guideline below.
      id = R.id.left_guideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.logo;
      AppCompatImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.right_guideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.subtitle;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogEndShiftBinding((ConstraintLayout) rootView, cancel, countdown, leftGuideline,
          logo, rightGuideline, subtitle, title);
    }
    // Reached only through a break, with id holding the first missing view's id; getResourceName
    // turns it into the readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
