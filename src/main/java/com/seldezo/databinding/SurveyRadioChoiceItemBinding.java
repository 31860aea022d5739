/*
 * Holds one survey answer row: a ConstraintLayout root with a single radio button. inflate builds
 * the row without attaching it, optionally adds it to a parent, and passes it to bind. bind either
 * returns the holder or throws naming the radio button's ID when it is absent.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.Layouts;
import app.resources.ViewIds;

public final class SurveyRadioChoiceItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton choiceItem;

  private SurveyRadioChoiceItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton choiceItem) {
    this.rootView = rootView;
    this.choiceItem = choiceItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SurveyRadioChoiceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the row is returned standalone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SurveyRadioChoiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the call return the row itself. The addView below needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(Layouts.survey_radio_choice_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurveyRadioChoiceItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first view that is missing.
    int id;
    // There is only one required view, so the error message can only ever name choiceItem.
    missingId: {
      id = ViewIds.choiceItem;
      RadioButton choiceItem = ViewBindings.findChildViewById(rootView, id);
      if (choiceItem == null) {
        break missingId;
      }

      // Unlike the settings rows, this root must be a ConstraintLayout, or the cast throws
      // ClassCastException.
      return new SurveyRadioChoiceItemBinding((ConstraintLayout) rootView, choiceItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName throws Resources.NotFoundException if the ID has no resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
